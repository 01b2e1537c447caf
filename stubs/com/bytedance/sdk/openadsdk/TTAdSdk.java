// Stand-in for the ad SDK that a real app supplies: a plain, offline replacement with only the
// members that MyAdPlugin and its activities call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** The config of the last init, read by the ads' loads; public so that a test can read it too. */
    public static TTAdConfig config;
    private static Context initializedApp;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initializedApp = context.getApplicationContext();
    }

    static boolean isInitialized(Context context) {
        return config != null && initializedApp == context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
