/*
 * Classifies the device CPU as "f16" or "f32" by reading /proc/cpuinfo and checking the first "CPU
 * part" value against a fixed set of part identifiers. A missing file, a stream error, a "CPU
 * part" line with no value after the colon, or a file with no such line all give "f32". The set is
 * filled once in the static initializer and is only read afterwards.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class CpuTypeUtils {
    /**
     * Matched by exact string comparison with the trimmed text after the colon, so letter case and
     * the "0x" prefix must match what the file prints.
     */
    private static Set<String> fp16CpuParts = new HashSet<>();

    static {
        fp16CpuParts.add("0x803");
        fp16CpuParts.add("0x805");
        fp16CpuParts.add("0xd05");
        fp16CpuParts.add("0x802");
        fp16CpuParts.add("0x804");
        fp16CpuParts.add("0xd01");
        fp16CpuParts.add("0xd40");
        fp16CpuParts.add("0xd41");
        fp16CpuParts.add("0xd44");
        fp16CpuParts.add("0xd0a");
        fp16CpuParts.add("0xd0b");
        fp16CpuParts.add("0xd0d");
    }

    public static String getPhoneType() {
        String cpuInfoPath = "/proc/cpuinfo";
        File file = new File(cpuInfoPath);
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream fileInputStream = null;
        BufferedReader cpuReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            cpuReader = new BufferedReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
            String cpuPartKey = "CPU part";
            // Reads line by line until the first "CPU part" line decides the result or the end of
            // the file is reached.
            while (true) {
                String line = cpuReader.readLine();
                if (line != null) {
                    // only the first "CPU part" line decides the type
                    if (line.contains(cpuPartKey)) {
                        // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05".
                        // Element 1 trimmed is "0xd05", which is in the set, so the result is
                        // "f16".
                        String[] info = line.trim().split(":");
                        // "CPU part:" splits into a single element because split drops trailing
                        // empty strings, so it counts as f32.
                        if (info.length < 2) {
                            return "f32";
                        }
                        String cpuPart = info[1].trim();
                        if (fp16CpuParts.contains(cpuPart)) {
                            return "f16";
                        }
                        return "f32";
                    }
                } else {
                    // The end of the file was reached without any "CPU part" line, so the result
                    // is f32.
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                    }
                    try {
                        cpuReader.close();
                    } catch (IOException e) {
                        SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                    }
                    return "f32";
                }
            }
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + e.getMessage());
            return "f32";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
        }
    }
}
