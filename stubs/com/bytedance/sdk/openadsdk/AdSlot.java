// Stand-in for the ad SDK that a real app supplies (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    /** The accepted size in dp, for express ads; in px, for image ads. */
    final float width;
    final float height;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String codeId;
        private float width;
        private float height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            // Dropped here; the SDK's slot keeps the deep-link flag.
            return this;
        }

        public Builder setAdCount(int adCount) {
            // Dropped here; the SDK's slot keeps the ad count.
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
