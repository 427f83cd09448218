/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

/** Keeps the express size (dp) that the placeholder takes. */
public class AdSlot {
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) { return this; }

        public AdSlot build() { return slot; }
    }
}
