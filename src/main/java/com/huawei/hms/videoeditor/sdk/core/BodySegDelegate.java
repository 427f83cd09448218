package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.engine.ai.SegmentationEngine;

/**
 * Holds an optional SegmentationEngine for one asset; analytics of its runs use analyticsTag.
 */
public class BodySegDelegate {
    final HVEVisibleAsset asset;

    final String analyticsTag;

    SegmentationEngine engine;

    public BodySegDelegate(HVEVisibleAsset asset, String analyticsTag) {
        this.asset = asset;
        this.analyticsTag = analyticsTag;
    }
}
