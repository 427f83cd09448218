// Stand-in for the video-editor engine's wings effect: holds the wings image path and the engine it draws with.
package com.huawei.hms.videoeditor.sdk.effect.impl;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.engine.ai.WingsEngine;

public class WingsEffect extends HVEEffect {
    private String path;
    private WingsEngine wingsEngine;

    public WingsEffect(Options options) {
        super(options, HVEEffectType.WINGS);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public WingsEngine getWingsEngine() {
        return wingsEngine;
    }

    public void setWingsEngine(WingsEngine wingsEngine) {
        this.wingsEngine = wingsEngine;
    }
}
