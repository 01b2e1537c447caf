// Stand-in for the ad SDK that a real app supplies (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
