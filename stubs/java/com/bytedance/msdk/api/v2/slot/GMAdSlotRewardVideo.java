/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

/**
 * Setters ignore their arguments, so build yields a blank slot, while GroMore's slot keeps these
 * settings, reward name and amount too.
 */
public class GMAdSlotRewardVideo {
    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }

        public Builder setCustomData(Map<String, String> data) { return this; }

        public Builder setRewardName(String name) { return this; }

        public Builder setRewardAmount(int amount) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setUseSurfaceView(boolean use) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
