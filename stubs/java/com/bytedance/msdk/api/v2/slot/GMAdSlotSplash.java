/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }

        public Builder setSplashButtonType(int type) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public Builder setTimeOut(int ms) { return this; }

        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
