/*
 * Loads and shows one full-screen video ad for a caller that starts it for result. onCreate asks
 * the SDK to load the slot, and the load callback keeps the ad and attaches its close listener.
 * The cached callback then shows it. A load error and a close both end the activity through
 * finishVideo, so the caller always reads the outcome from the extra and never from the result
 * code.
 */
package com.telnemex.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Shows the full-screen video ad whose code id is the extra "codeId", then ends with RESULT_OK
 * and the reply in the extra "msg": "close" when the ad closes, "error" when it fails to load.
 */
public class FullScreenVideoActivity extends Activity {
    /**
     * Set in onFullScreenVideoAdLoad and read in onFullScreenVideoCached, so showing the ad
     * depends on the load callback having come first.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));

        AdSlot adSlot = new AdSlot.Builder().setCodeId(getIntent().getStringExtra("codeId")).build();
        TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                finishVideo("error");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onAdClose() {
                        finishVideo("close");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // The ad is shown only once the video is cached, not when it loads, with this
                // activity as its host.
                mttFullVideoAd.showFullScreenVideoAd(FullScreenVideoActivity.this);
            }
        });
    }

    private void finishVideo(String msg) {
        // RESULT_OK is set even for "error", so a caller that only checks the result code would
        // take a failed load for a shown ad.
        setResult(RESULT_OK, new Intent().putExtra("msg", msg));
        finish();
    }
}
