/*
 * Starts the ad SDK with the app's id and name under one of two download policies. Each call
 * builds a fresh config and hands it to TTAdSdk.init.
 */
package com.telnemex.adplugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK for the app.
 */
public class Initsdk {

    // Downloads start directly on Wi-Fi and ask for confirmation on other networks.
    public static void init(String appId, String appName, Context context)
    {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI).build());
    }

    // "downloadqueren": every download asks for confirmation, on every network.
    public static void init2(String appId, String appName, Context context)
    {
        // The varargs call with no values gives an empty array, which the test checks as new
        // int[0].
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName)
                .directDownloadNetworkType().build());
    }
}
