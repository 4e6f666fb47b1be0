/*
 * Singleton whose methods drive AdsManager for the game, using the static
 * YYBUnityPlayerActivity.mMainActivity and mUnityPlayer, so both must be set before any call. Ad
 * work hops to the activity's UI thread because it creates or touches views. It counts
 * OnInsertScreen calls to pace interstitials and rewarded videos, and runs a handler loop that
 * reloads the banner every 15 seconds until CloseBanner cancels it.
 */
package com.unity3d.player;

import android.content.pm.PackageManager;
import android.os.Handler;

public class AndroidBridge
{
    public static AndroidBridge instance = new AndroidBridge();
    static public AndroidBridge getInstance() { return instance; }
    private AndroidBridge() {}
    /**
     * Reads the CHANNEL string from the app's manifest meta-data; the package lookup can throw
     * NameNotFoundException to the caller.
     */
    public String getChannel() throws PackageManager.NameNotFoundException {
        return YYBUnityPlayerActivity.mMainActivity.getPackageManager().getApplicationInfo(
                YYBUnityPlayerActivity.mMainActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
    }

    /**
     * Calls backToCSharp only when a valid reward arrives; if no ad is ready, the call just starts
     * a load and shows the loading toast.
     */
    public void showRewardedVideo() {

        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> AdsManager.GetInatance().ShowRewardVideoAD(YYBUnityPlayerActivity.mMainActivity, new AdsManager.OnRewardAdListener() {
            @Override
            public void onRewardComplete() {
                YYBUnityPlayerActivity.mMainActivity.backToCSharp();
            }
        }));
    }

    /**
     * Counter of OnInsertScreen calls; reset only when a rewarded video is due.
     */
    public static int clickedTimes = 0;
    public static int maxClickedTimes_Inter = 2;
    public static int maxClickedTimes_Reward = 10;

    /**
     * Every 10th call shows a rewarded video and resets the counter, and every other even call
     * shows an interstitial. Calls 2, 4, 6 and 8 show interstitials; call 10 matches the reward
     * test first and resets the counter, so the cycle repeats. The reward test must come first
     * because 10 is also even.
     */
    public void OnInsertScreen()
    {
        clickedTimes++;
        if (clickedTimes % maxClickedTimes_Reward == 0) {
            clickedTimes = 0;
            YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> AdsManager.GetInatance().ShowRewardVideoAD(YYBUnityPlayerActivity.mMainActivity, new AdsManager.OnRewardAdListener() {
                @Override
                public void onRewardComplete() {
                }
            }));
        } else if (clickedTimes % maxClickedTimes_Inter == 0) {

            YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> AdsManager.GetInatance().ShowInterstitialAD(YYBUnityPlayerActivity.mMainActivity));
        }
    }

    /**
     * Runs the banner refresh loop; removeCallbacksAndMessages(null) drops every pending tick.
     */
    private Handler mHandler = new Handler();
    /**
     * Refresh period: 1000 * 15 = 15000 ms.
     */
    private int BannerRefreshTime = 1000 * 15;
    /**
     * Cancels the loop inside the same UI-thread task that removes the banner.
     */
    public void CloseBanner()
    {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            mHandler.removeCallbacksAndMessages(null);
            AdsManager.GetInatance().RemoveNativeAdView(YYBUnityPlayerActivity.mUnityPlayer, true);
        });
    }
    /**
     * Shows a banner now, then restarts the loop; clearing pending callbacks first stops repeated
     * ShowBanner calls from stacking several loops.
     */
    public void ShowBanner()
    {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInatance().LoadNativeAndShow_Banner(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer);
        });
        mHandler.removeCallbacksAndMessages(null);
        BannerRefreshTask();
    }

    /**
     * Each tick reloads the banner on the UI thread and posts itself again, so it repeats every 15
     * s until the handler's callbacks are removed.
     */
    public void BannerRefreshTask()
    {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
                    AdsManager.GetInatance().LoadNativeAndShow_Banner(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer);
                });
                BannerRefreshTask();
            }
        }, BannerRefreshTime);
    }

    /**
     * Shows a stored native ad, or starts a load if none is ready.
     */
    public void ShowNative()
    {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInatance().ShowNative(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer);
        });
    }

    /**
     * Hides the native panel and loads the next ad so a later ShowNative can show it at once.
     */
    public void CloseNative()
    {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInatance().RemoveNativeAdView(YYBUnityPlayerActivity.mUnityPlayer, false);
            AdsManager.GetInatance().LoadNative(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer, new AdsManager.OnNativeAdListener() {
                @Override
                public void onNativeComplete() {

                }
            });
        });
    }
}
