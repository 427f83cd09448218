/*
 * Holds the media parameters of an analyzer: path, channel count, format, rate and duration.
 * Instances are built through the nested Factory, whose setters return the builder so calls can be
 * chained. Unset builder fields stay 0 or null, so new Factory().create() yields the all-default
 * setting. The class does not override equals or hashCode, so two settings with equal values are
 * different objects. For that reason they form different analyzer cache keys in createAnalyzer.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

public class AIVideoSelectionAnalyzerSetting {
    public int channelCount;
    public int mediaDuration;
    public int mediaFormat;
    public String mediaPath;
    public int mediaRate;

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getMediaDuration() {
        return this.mediaDuration;
    }

    public int getMediaFormat() {
        return this.mediaFormat;
    }

    public String getMediaPath() {
        return this.mediaPath;
    }

    public int getMediaRate() {
        return this.mediaRate;
    }

    /**
     * The constructor is private, so instances come only from Factory.create, which passes its
     * arguments in this exact order: path, channels, format, rate, duration.
     */
    private AIVideoSelectionAnalyzerSetting(String mediaPath, int channelCount, int mediaFormat, int mediaRate, int mediaDuration) {
        this.mediaPath = mediaPath;
        this.channelCount = channelCount;
        this.mediaFormat = mediaFormat;
        this.mediaRate = mediaRate;
        this.mediaDuration = mediaDuration;
    }

    public static class Factory {
        public int channelCount;
        public int mediaDuration;
        public int mediaFormat;
        public String mediaPath;
        public int mediaRate;

        /**
         * Each call builds a new setting from the current builder values, so later setter calls do
         * not change settings that were already created.
         */
        public AIVideoSelectionAnalyzerSetting create() {
            return new AIVideoSelectionAnalyzerSetting(this.mediaPath, this.channelCount, this.mediaFormat, this.mediaRate, this.mediaDuration);
        }

        public Factory setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Factory setMediaDuration(int mediaDuration) {
            this.mediaDuration = mediaDuration;
            return this;
        }

        public Factory setMediaFormat(int mediaFormat) {
            this.mediaFormat = mediaFormat;
            return this;
        }

        public Factory setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
            return this;
        }

        public Factory setMediaRate(int mediaRate) {
            this.mediaRate = mediaRate;
            return this;
        }
    }
}
