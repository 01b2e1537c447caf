/*
 * Loads and shows one splash ad for a caller that starts it for result. onCreate loads the slot
 * with a 3.5 s limit, and the load callback puts the ad's view in the frame and listens for skip
 * and countdown end. Every outcome goes through finishSplash. The "msg" extra tells the outcomes
 * apart (load error, timeout, missing view, skip, time over), while the result code stays
 * RESULT_OK.
 */
package com.telnemex.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash ad whose code id is the extra "splashId", then ends with RESULT_OK and the
 * reply in the extra "msg", which MyAdPlugin.onActivityResult passes on.
 */
public class SplashActivity extends Activity {
    /**
     * The load time limit, 3500 ms, handed to loadSplashAd with the listener.
     */
    private static final int AD_TIME_OUT = 3500;

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(getIntent().getStringExtra("splashId"))
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                finishSplash("error2");
            }

            @Override
            @MainThread
            public void onTimeout() {
                finishSplash("timeout3");
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad leaves the activity open: no reply is set and no listener is attached.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                if (view != null) {
                    container.addView(view);
                } else {
                    // With no view the activity finishes at once, but the listener below is still
                    // attached to the ad.
                    finishSplash("null4");
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        finishSplash("skip5");
                    }

                    @Override
                    public void onAdTimeOver() {
                        finishSplash("timeout6");
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    private void finishSplash(String msg) {
        setResult(RESULT_OK, new Intent().putExtra("msg", msg));
        finish();
    }
}
