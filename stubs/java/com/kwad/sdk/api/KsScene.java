/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int num) { return this; }

        public Builder setBackUrl(String url) { return this; }

        public Builder screenOrientation(int orientation) { return this; }

        public KsScene build() { return new KsScene(); }
    }
}
