/*
 * Pairs an app key with an analyzer setting so the pair can serve as a map key: an equal key and
 * an equal setting give equal holders.
 */
package com.huawei.hms.videoeditor.ai.common;

import com.huawei.hms.videoeditor.ai.internal.client.Objects;

/**
 * Cache key of an analyzer: the app's unique key together with the analyzer setting.
 */
public final class AppSettingHolder<T> {
    private final String appKey;
    private final T setting;

    private AppSettingHolder(String appKey, T setting) {
        this.appKey = appKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String appKey, T setting) {
        return new AppSettingHolder<>(appKey, setting);
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a holder, null included, is unequal. Only the two fields are
        // compared, not the type parameter.
        if (!(obj instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> other = (AppSettingHolder<?>) obj;
        return Objects.equal(appKey, other.appKey) && Objects.equal(setting, other.setting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(appKey, setting);
    }
}
