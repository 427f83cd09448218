/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public static class Builder {
        public Builder setAppId(String appId) { return this; }

        public Builder setAppName(String appName) { return this; }

        public Builder setDebug(boolean debug) { return this; }

        public Builder setOpenAdnTest(boolean test) { return this; }

        public Builder setPublisherDid(String did) { return this; }

        public Builder setPangleOption(GMPangleOption option) { return this; }

        public GMAdConfig build() { return new GMAdConfig(); }
    }
}
