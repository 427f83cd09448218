/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotFullVideo {
    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public GMAdSlotFullVideo build() { return new GMAdSlotFullVideo(); }
    }
}
