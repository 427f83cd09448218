/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) { return this; }

        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
