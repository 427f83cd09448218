/*
 * Encrypts and decrypts cache text with one key per files path. getKey creates or reads the hex
 * key. encrypt and decrypt take that key, parse it into bytes and build a fresh cipher on every
 * call. Failures are logged and turned into null or an empty string instead of being thrown.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.util.Base64;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of cached responses: AES-GCM under a hex key, the 12-byte IV before the cipher text,
 * all in Base64. The key is made once and kept in "http_cache.key" under the files path.
 */
final class CacheCipher {
    private static final int IV_LENGTH = 12;

    private CacheCipher() {
    }

    /**
     * Synchronized so that concurrent first calls don't each write a different key.
     */
    static synchronized String getKey() {
        File file = new File(AppContextHolder.getFilesPath(), "http_cache.key");
        try {
            if (!file.isFile()) {
                // The 16 bytes are saved as 32 hex characters, which cipher turns back into an
                // AES-128 key.
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), hex(key).getBytes(StandardCharsets.US_ASCII));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        } catch (IOException e) {
            SmartLog.e("CacheCipher", "cache key unavailable: " + e.getMessage());
            return "";
        }
    }

    static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            // A new random IV on every call keeps GCM from reusing an IV under the same key. The
            // result is the cipher text followed by the 16-byte tag.
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: a 2-byte plain text seals to 18 bytes, so the output is 30 bytes and its
            // Base64 form is 40 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            SmartLog.e("CacheCipher", "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /** The plain text, or null when the data is not a cipher text of this key. */
    static String decrypt(String data, String key) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // Input shorter than 12 bytes gets a zero-padded IV and a negative length. A wrong key
            // or altered data fails the tag check. Both cases end in null below.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH))
                .doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            SmartLog.e("CacheCipher", "decrypt failed: " + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] keyBytes = new byte[key.length() / 2];
        for (int i = 0; i < keyBytes.length; i++) {
            // Each byte comes from two hex characters; for example, "ff" parses to 255 and casts
            // to -1. An odd trailing character is dropped by the halving above.
            keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a byte with %x prints its unsigned value, so -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
