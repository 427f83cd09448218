package com.huawei.hms.videoeditor.ai.download;

/**
 * Conditions of a model download; the default allows any network.
 */
public class AIModelDownloadStrategy {
    private AIModelDownloadStrategy() {
    }

    public static class Factory {
        public AIModelDownloadStrategy create() {
            return new AIModelDownloadStrategy();
        }
    }
}
