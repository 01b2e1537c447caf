// Stand-in for the ad SDK that a real app supplies (see TTAdSdk): a video ad shows a Dialog for
// the video's length. Closing the dialog closes the ad, skipped if the end was not reached.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

class VideoAd extends Ad {
    /**
     * Every video lasts this fixed time here, unlike real ads, whose length comes from their own
     * media.
     */
    static final long VIDEO_MILLIS = 5000;

    interface Listener {
        void onAdShow();

        void onVideoComplete();

        void onSkippedVideo();

        void onAdClose();
    }

    Listener videoListener;
    private boolean complete;

    void show(Activity activity) {
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(33, 33, 120));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        Runnable end = () -> {
            complete = true;
            onVideoComplete();
        };
        dialog.setOnDismissListener(d -> {
            main.removeCallbacks(end);
            if (!complete) {
                videoListener.onSkippedVideo();
            }
            videoListener.onAdClose();
        });
        dialog.show();
        videoListener.onAdShow();
        main.postDelayed(end, VIDEO_MILLIS);
    }

    void onVideoComplete() {
        videoListener.onVideoComplete();
    }
}
