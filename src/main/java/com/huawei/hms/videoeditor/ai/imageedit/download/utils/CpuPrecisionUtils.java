/*
 * Chooses a precision label for models by reading the CPU part value from /proc/cpuinfo. A static
 * set, filled once when the class loads, holds the part codes that select "f16". getCpuPrecision
 * compares the first "CPU part" value in the file against that set and returns "f16" on a match,
 * otherwise "f32".
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * 根据 /proc/cpuinfo 中的 CPU part 判断模型使用 fp16 还是 fp32
 */
public class CpuPrecisionUtils {
    // 使用 fp16 的 CPU part 集合
    private static Set<String> halfPrecisionCpuParts = new HashSet<>();

    static {
        // Values are matched as exact strings against the trimmed text after the colon, so case
        // and the 0x prefix must match what the file prints.
        halfPrecisionCpuParts.add("0x803");
        halfPrecisionCpuParts.add("0x805");
        halfPrecisionCpuParts.add("0xd05");
        halfPrecisionCpuParts.add("0x802");
        halfPrecisionCpuParts.add("0x804");
        halfPrecisionCpuParts.add("0xd01");

        halfPrecisionCpuParts.add("0xd40");
        halfPrecisionCpuParts.add("0xd41");
        halfPrecisionCpuParts.add("0xd44");

        halfPrecisionCpuParts.add("0xd0a");
        halfPrecisionCpuParts.add("0xd0b");
        halfPrecisionCpuParts.add("0xd0d");
    }

    public static String getCpuPrecision() {
        // Returned unchanged when the file is missing, has no CPU part line, has an unlisted part,
        // or fails to read.
        String precision = "f32"; // 默认为fp32

        File cpuinfoFile = new File("/proc/cpuinfo");
        if (!cpuinfoFile.exists()) {
            return precision;
        }

        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(cpuinfoFile);
            reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));

            String line;
            while ((line = reader.readLine()) != null) {
                // 查找CPU part信息，只看第一条
                if (line.contains("CPU part")) {
                    // For a line like "CPU part\t: 0xd05", the second piece after splitting on the
                    // colon is " 0xd05", which trims to a set member and yields "f16".
                    String[] parts = line.trim().split(":");
                    if (parts.length >= 2) {
                        String cpuPart = parts[1].trim();
                        // 检查是否属于使用 fp16 的 CPU 型号
                        if (halfPrecisionCpuParts.contains(cpuPart)) {
                            precision = "f16";
                        }
                    }
                    // Stops at the first CPU part line even when it did not match, so parts listed
                    // for later cores are never checked.
                    break;
                }
            }
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + ex.getMessage());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + ex.getMessage());
                }
            }
        }

        return precision;
    }
}
