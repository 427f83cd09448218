/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
