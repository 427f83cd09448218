/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * Setters ignore their arguments, so build yields a blank slot, while GroMore's slot keeps them.
 */
public class GMAdSlotNative {
    public static class Builder {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }

        public Builder setAdmobNativeAdOptions(Object options) { return this; }

        public Builder setAdStyleType(int type) { return this; }

        public Builder setImageAdSize(int width, int height) { return this; }

        public Builder setAdCount(int count) { return this; }

        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
