/*
 * Chooses the floating-point precision of the model, "f16" or "f32", by reading the CPU part id
 * from /proc/cpuinfo and looking it up in a fixed set of part ids. Only the first line that
 * contains "CPU part" is examined. A missing file, a malformed line, an unknown id or a read error
 * all give "f32".
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class ModelAccuracyUtils {
    private static final String TAG = "MLLocalModelManager";
    // CPU part ids of devices that use the f16 model
    private static Set<String> f16CpuPartIds = new HashSet<>();

    static {
        // The set is filled once, when the class loads. Lookups are exact, case-sensitive string
        // matches, so each entry must be written exactly as the id text that follows the colon in
        // cpuinfo.
        f16CpuPartIds.add("0x803");
        f16CpuPartIds.add("0x805");

        f16CpuPartIds.add("0xd05");

        f16CpuPartIds.add("0x802");
        f16CpuPartIds.add("0x804");

        f16CpuPartIds.add("0xd01");
        f16CpuPartIds.add("0xd40");
        f16CpuPartIds.add("0xd41");
        f16CpuPartIds.add("0xd44");

        f16CpuPartIds.add("0xd0a");
        f16CpuPartIds.add("0xd0b");
        f16CpuPartIds.add("0xd0d");
    }

    /**
     * get phone float type f16/f32, default is f32
     *
     * @return String
     */
    public static String getModelAccuracyLevel() {
        File file = new File("/proc/cpuinfo");
        boolean isF16Type = false;
        // If there is no cpuinfo file, the method returns "f32" before it opens any stream.
        if (!file.exists()) {
            return "f32";
        }
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // The loop stops at the first matching line even when that line cannot be parsed,
                // so any later "CPU part" lines are never read.
                if (line.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05". After
                    // trimming, "0xd05" is in the set, so the method returns "f16".
                    String[] parts = line.trim().split(":");
                    // A line with no colon gives only one field. The loop then breaks with
                    // isF16Type still false, which yields "f32".
                    if (parts.length < 2) {
                        break;
                    }
                    String cpuPart = parts[1].trim();
                    isF16Type = f16CpuPartIds.contains(cpuPart);
                    break;
                }
            }
            if (isF16Type) {
                return "f16";
            }
            return "f32";

        } catch (IOException exception) {
            // A read failure is only logged here. Control then passes through the finally block
            // and reaches the "f32" fallback at the end.
            SmartLog.e(TAG, "getPhoneType get stream failed: " + exception.getMessage());
        } finally {
            // Both streams are closed in the finally block whether the method returned or failed.
            // Each close has its own try, so a failure to close one does not stop the other from
            // being closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    SmartLog.e(TAG, "getPhoneType close stream failed: " + exception.getMessage());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    SmartLog.e(TAG, "getPhoneType close stream failed: " + exception.getMessage());
                }
            }
        }
        return "f32";
    }
}
