/*
 * Decides whether to report "f16" or "f32" by reading the CPU part id from /proc/cpuinfo and
 * looking it up in a fixed set of ids that the static block fills in. A missing file, an
 * IOException, no "CPU part" line or a line with nothing after the colon all give "f32".
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.StringBuilderUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class PhoneTypeUtils {
    // "CPU part" ids from /proc/cpuinfo for which "f16" is reported
    private static Set<String> supportedCpuParts = new HashSet<>();

    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        String line;
        FileInputStream is = null;
        BufferedReader bufferedReader = null;
        try {
            is = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            // Only the first line containing "CPU part" is examined, because every branch inside
            // returns or breaks; later cores' lines are never read.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05". The
                    // second piece trims to "0xd05", which is in the set, so "f16" is returned.
                    String[] arrayOfString = line.trim().split(":");
                    // With no value after the colon, the loop stops and the method falls through
                    // to "f32".
                    if (arrayOfString.length < 2) {
                        break;
                    }
                    if (supportedCpuParts.contains(arrayOfString[1].trim())) {
                        return "f16";
                    }

                    return "f32";
                }
            }
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager",
                StringBuilderUtils.newBuilder("getPhoneType get stream failed: ").append(e.getMessage()).toString());
        } finally {
            // Each close has its own try, so a failure closing one still lets the other be
            // attempted. This finally block also runs on the early returns above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager",
                        StringBuilderUtils.newBuilder("getPhoneType close stream failed: ")
                            .append(e.getMessage())
                            .toString());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager",
                        StringBuilderUtils.newBuilder("getPhoneType close stream failed: ")
                            .append(e.getMessage())
                            .toString());
                }
            }
        }
        // Reached when no "CPU part" line exists, the line is malformed, or reading throws an
        // IOException.
        return "f32";
    }

    static {
        // The set is filled once, during class initialisation, before getPhoneType can run.
        supportedCpuParts.add("0x803");
        supportedCpuParts.add("0x805");
        supportedCpuParts.add("0xd05");
        supportedCpuParts.add("0x802");
        supportedCpuParts.add("0x804");
        supportedCpuParts.add("0xd01");
        supportedCpuParts.add("0xd40");
        supportedCpuParts.add("0xd41");
        supportedCpuParts.add("0xd44");
        supportedCpuParts.add("0xd0a");
        supportedCpuParts.add("0xd0b");
        supportedCpuParts.add("0xd0d");
    }
}
