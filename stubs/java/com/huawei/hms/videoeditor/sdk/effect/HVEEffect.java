// Stand-in for the video-editor engine's effect: its options, type, index and end time.
package com.huawei.hms.videoeditor.sdk.effect;

public class HVEEffect {
    public enum HVEEffectType {
        NORMAL, WINGS
    }

    public static class Options {
        private final String effectName;
        private final String effectId;
        private final String effectPath;

        public Options(String effectName, String effectId, String effectPath) {
            this.effectName = effectName;
            this.effectId = effectId;
            this.effectPath = effectPath;
        }

        public String getEffectName() {
            return effectName;
        }
    }

    private final Options options;
    private final HVEEffectType effectType;
    private int index;
    private long endTime;

    public HVEEffect(Options options, HVEEffectType effectType) {
        this.options = options;
        this.effectType = effectType;
    }

    public HVEEffectType getEffectType() {
        return effectType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
