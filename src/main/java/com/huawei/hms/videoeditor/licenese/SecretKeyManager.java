/*
 * Keeps a hex key and a hex IV per appId in a preference store named after that appId. When
 * autoCreate is set, random values are created on the first read.
 */
package com.huawei.hms.videoeditor.licenese;

import android.content.Context;

import com.huawei.hms.videoeditor.licenese.helper.PreferenceStore;

import java.security.SecureRandom;

/**
 * 本地 license 文件的加密密钥与 IV（十六进制），按 appId 保存
 */
public class SecretKeyManager {
    private static final String SECRET_KEY = "secretKey";
    private static final String SECRET_IV = "secretIv";

    private final PreferenceStore store;
    private final boolean autoCreate;

    /**
     * @param autoCreate 没有密钥时是否生成新的随机密钥
     */
    public SecretKeyManager(Context context, String appId, boolean autoCreate) {
        this.store = new PreferenceStore(context, "HuaweiLic_" + appId);
        this.autoCreate = autoCreate;
    }

    /**
     * 丢弃旧密钥，下次取用时生成新的
     */
    public void resetSecretKey() {
        store.clear();
    }

    public String getSecretKey() {
        // Creates 32 random bytes, stored as 64 hex characters.
        return get(SECRET_KEY, 32);
    }

    public String getSecretIv() {
        // Creates 12 random bytes, stored as 24 hex characters.
        return get(SECRET_IV, 12);
    }

    /**
     * Synchronized so that two threads reading an empty entry on the same instance don't both
     * generate and store different values. Without autoCreate, an empty entry stays empty and is
     * returned as it is.
     */
    private synchronized String get(String name, int length) {
        String value = store.preferences.getString(name, "");
        if (value.isEmpty() && autoCreate) {
            byte[] bytes = new byte[length];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // The mask gives the unsigned byte value, so -1 is written as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            value = builder.toString();
            store.editor.putString(name, value).apply();
        }
        return value;
    }
}
