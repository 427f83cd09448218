/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

/** The older splash ad; the stand-in never makes one (splashes come as CSJSplashAd). */
public interface TTSplashAd {
    int[] getSplashClickEyeSizeToDp();

    void splashClickEyeAnimationFinish();

    void setSplashClickEyeListener(ISplashClickEyeListener listener);
}
