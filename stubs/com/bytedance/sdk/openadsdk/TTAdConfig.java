// Stand-in for the ad SDK that a real app supplies (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public final String appId;
    public final String appName;
    /** The networks on which a download starts with no confirmation; empty: confirm on every one. */
    public final int[] directDownloadNetworkType;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        directDownloadNetworkType = builder.directDownloadNetworkType;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private int[] directDownloadNetworkType = new int[0];

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            this.directDownloadNetworkType = networkTypes;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
