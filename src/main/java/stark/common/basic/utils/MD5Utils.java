/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 16 lowercase hex characters.
 */
package stark.common.basic.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * 16位 MD5：32位小写十六进制结果的第 9 到 24 位
     */
    public static String strToMd5By16(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two digits, so byte -1 becomes
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            // The substring covers digest bytes 4 through 11.
            return sb.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
