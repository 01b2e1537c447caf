// Stand-in for the ad SDK that a real app supplies (see TTAdSdk): a video ad (VideoAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends VideoAd {
    public interface FullScreenVideoAdInteractionListener extends VideoAd.Listener {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        videoListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }
}
