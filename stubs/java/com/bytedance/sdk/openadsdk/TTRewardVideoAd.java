/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import adstub.StubAd;

/** Showing plays nothing: the ad opens, grants REWARD_AMOUNT and closes at once. */
public class TTRewardVideoAd {
    public static final int REWARD_AMOUNT = 1;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        StubAd.post(() -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(true, REWARD_AMOUNT, "reward", 0, ""),
                () -> listener.onAdClose());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
