package com.huawei.hms.videoeditor.ai.imageedit;

/**
 * Settings of an image edit analyzer. The edit itself is chosen per frame by AIImageParameter.
 */
public class AIImageEditAnalyzerSetting {
}
