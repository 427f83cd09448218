/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES, GAME_GIFT_BONUS
    }
}
