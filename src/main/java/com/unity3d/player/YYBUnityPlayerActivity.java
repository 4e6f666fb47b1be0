/*
 * Launches the game: the Unity player becomes the content view, a full-screen container holding a
 * centred spinner is laid over it, and the ad SDK is started through AdsManager. Only a successful
 * start loads interstitial, reward video and native ads ahead of use, but the splash load into the
 * container follows either way. The splash listener drops the spinner once the splash has rendered
 * and detaches the whole container when the splash ends. The activity and player are published in
 * static fields, which the tests and UnityHostExample read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class YYBUnityPlayerActivity extends Activity {

    public static YYBUnityPlayerActivity mMainActivity;
    public static UnityPlayer mUnityPlayer;

    /**
     * Shows the Unity player, starts the ad SDK, and shows the splash ad in a container over the
     * player, with a loading progress until the splash renders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        final FrameLayout splashContainer = new FrameLayout(this);
        final ProgressBar progressBar = new ProgressBar(this);
        splashContainer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Must follow setContentView: the container is stacked above the player in the content
        // frame, so the splash covers the game until it is removed.
        addContentView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        AdsManager.GetInatance().InitSDK(this, new AdsManager.OnInitListener() {
            @Override
            public void onInitComplete(boolean success) {
                if (success) {
                    AdsManager.GetInatance().LoadInterstitialAD(YYBUnityPlayerActivity.this);
                    AdsManager.GetInatance().LoadRewardVideoAD(YYBUnityPlayerActivity.this);
                    AdsManager.GetInatance().LoadNative(YYBUnityPlayerActivity.this, mUnityPlayer, new AdsManager.OnNativeAdListener() {
                        @Override
                        public void onNativeComplete() {

                        }
                    });
                }
                AdsManager.GetInatance().LoadSplashAndShow(YYBUnityPlayerActivity.this, splashContainer, new AdsManager.OnSplashAdListener() {
                    @Override
                    public void onShowAdComplete() {
                        ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                    }

                    @Override
                    public void onRemoveProgres() {
                        splashContainer.removeView(progressBar);
                    }
                });
            }
        });
    }

    /**
     * Tells the game that the reward video granted its reward.
     */
    public void backToCSharp() {
        // Sends OnRewardComplete, with an empty argument, to the Unity object named AndroidBridge.
        UnityPlayer.UnitySendMessage("AndroidBridge", "OnRewardComplete", "");
    }
}
