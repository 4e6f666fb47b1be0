/*
 * Stand-in for the CSJ ad SDK's reward video: showing it plays it through on the main looper and
 * grants the slot's reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class TTRewardVideoAd {

    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onSkippedVideo();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // Plays through at once and always grants the slot's reward, whereas in the SDK the video
        // runs its length and may be skipped or closed early.
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationAdSlot reward = mAdSlot.getMediationAdSlot();
            Bundle extraInfo = new Bundle();
            extraInfo.putString("rewardName", reward.getRewardName());
            extraInfo.putInt("rewardAmount", reward.getRewardAmount());
            Log.i("TTAdSdk", "reward video " + mAdSlot.getCodeId() + " played");
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, reward.getRewardAmount(), reward.getRewardName(), 0, "");
            mListener.onRewardArrived(true, reward.getRewardAmount(), extraInfo);
            mListener.onAdClose();
        });
    }
}
