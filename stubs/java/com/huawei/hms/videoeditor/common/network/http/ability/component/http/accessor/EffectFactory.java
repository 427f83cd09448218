// Stand-in for the video-editor engine's effect factory: "wings" makes a WingsEffect, other names a plain effect.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.impl.WingsEffect;

import java.lang.ref.WeakReference;

public class EffectFactory {
    public static HVEEffect createEffect(WeakReference<HuaweiVideoEditor> editor, HVEEffect.Options options) {
        if ("wings".equals(options.getEffectName())) {
            return new WingsEffect(options);
        }
        return new HVEEffect(options, HVEEffect.HVEEffectType.NORMAL);
    }
}
