/*
 * Chooses "f16" or "f32" as the model precision for this device by reading /proc/cpuinfo. The
 * choice is made by comparing the value of the first "CPU part" line with a fixed set of part ids.
 * Every failure path falls back to "f32": a missing file, no such line, a line without a colon, an
 * unknown part, or a read error.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class PhoneTypeUtils {
    private static final String TAG = "MLLocalModelManager";
    private static final String TYPE_FP16 = "f16";
    private static final String TYPE_FP32 = "f32";
    /**
     * Filled once in the static block; getPhoneType only reads it, with exact string matches on
     * the trimmed value after the colon.
     */
    private static Set<String> SUPPORTED_CPU_PARTS = new HashSet<>();

    static {
        SUPPORTED_CPU_PARTS.add("0x803");
        SUPPORTED_CPU_PARTS.add("0x805");
        SUPPORTED_CPU_PARTS.add("0xd05");
        SUPPORTED_CPU_PARTS.add("0x802");
        SUPPORTED_CPU_PARTS.add("0x804");
        SUPPORTED_CPU_PARTS.add("0xd01");
        SUPPORTED_CPU_PARTS.add("0xd40");
        SUPPORTED_CPU_PARTS.add("0xd41");
        SUPPORTED_CPU_PARTS.add("0xd44");
        SUPPORTED_CPU_PARTS.add("0xd0a");
        SUPPORTED_CPU_PARTS.add("0xd0b");
        SUPPORTED_CPU_PARTS.add("0xd0d");

    }

    /**
     * 获取手机支持模型的精度类型 FP16、FP32
     */
    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        // Without the file there is nothing to match, so the wider f32 type is the default.
        if (!file.exists()) {
            return TYPE_FP32;
        }

        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
            String text;
            while ((text = bufferedReader.readLine()) != null) {
                // Only the first matching line is used; every branch below returns, so the other
                // cores' lines are never checked.
                if (text.contains("CPU part")) {
                    // For example, "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05", and
                    // trimming the second part gives "0xd05", which is in the set, so the result
                    // is f16.
                    String[] partsArray = text.trim().split(":");
                    // A line that contains the key but has no colon has no value to compare.
                    if (partsArray.length < 2) {
                        return TYPE_FP32;
                    }
                    String partName = partsArray[1].trim();

                    if (SUPPORTED_CPU_PARTS.contains(partName)) {
                        return TYPE_FP16;
                    } else {
                        return TYPE_FP32;
                    }
                }
            }
            // Reached when the file is read to its end with no "CPU part" line.
            return TYPE_FP32;
        } catch (IOException e) {
            SmartLog.e(TAG, "getPhoneType get stream failed: " + e.getMessage());
            return TYPE_FP32;
        } finally {
            // Each close has its own try, so a failure in one is logged and the other close still
            // runs.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    SmartLog.e(TAG, "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SmartLog.e(TAG, "getPhoneType close stream failed: " + e.getMessage());
                }
            }
        }
    }
}
