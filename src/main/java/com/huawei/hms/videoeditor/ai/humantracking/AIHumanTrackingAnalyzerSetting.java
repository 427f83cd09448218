/*
 * Carries no options: equals is true for any instance of this class and hashCode is a constant, so
 * all settings compare equal and hash alike. Instances come only from Factory.create, which goes
 * through the marker constructor with null.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import java.util.Arrays;

public class AIHumanTrackingAnalyzerSetting {
    private AIHumanTrackingAnalyzerSetting() {
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof AIHumanTrackingAnalyzerSetting);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }

    AIHumanTrackingAnalyzerSetting(SettingConstructorMarker marker) {
    }

    public static class Factory {
        public AIHumanTrackingAnalyzerSetting create() {
            return new AIHumanTrackingAnalyzerSetting(null);
        }
    }
}
