/*
 * Carries no options: every instance equals every other and all share one hash code, so any two
 * settings are interchangeable wherever equality or hashing is used.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import java.util.Arrays;

public class AIFacePrivacyAnalyzerSetting {

    private AIFacePrivacyAnalyzerSetting() {

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AIFacePrivacyAnalyzerSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public static class Factory {
        public AIFacePrivacyAnalyzerSetting create() {
            return new AIFacePrivacyAnalyzerSetting();
        }
    }
}
