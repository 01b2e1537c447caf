// Stand-in for the ad SDK that a real app supplies (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int NETWORK_STATE_WIFI = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
