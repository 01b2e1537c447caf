// Stand-in for the ad SDK that a real app supplies (see TTAdSdk): a video ad (VideoAd) that
// verifies the reward once the video has played to its end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends VideoAd {
    public interface RewardAdInteractionListener extends VideoAd.Listener {
        void onAdVideoBarClick();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        videoListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        show(activity);
    }

    @Override
    void onVideoComplete() {
        super.onVideoComplete();
        ((RewardAdInteractionListener) videoListener).onRewardVerify(true, 1, "", 0, "");
    }
}
