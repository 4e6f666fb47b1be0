/*
 * Connects a Unity player activity to the ad SDK (TTAdSdk). It sets up the SDK, then loads and
 * shows splash, full-screen interstitial, rewarded video and two native feed placements: a large
 * bottom panel and a smaller bottom banner. The interstitial, reward, native and banner kinds each
 * keep their last loaded ad in a field with a success flag. A load callback sets the flag, and a
 * show clears it to use the ad up; a show with no ready ad starts a load instead. Results go back
 * to callers through the small listener interfaces at the end, and native views are added to and
 * removed from the caller's ViewGroup.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public class AdsManager {

    private static final String TAG = "AdsManager";
    /**
     * Shared instance, created lazily by GetInatance; every ad field below lives on it.
     */
    private static AdsManager Instance;
    /**
     * Layout for native views added to the player: full width, pinned bottom-centre, 100dp high
     * for the banner and 300dp for the larger native panel, converted with dp2px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, boolean isBanner) {
        FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(activity, isBanner ? 100: 300));
        mlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return mlp;
    }
    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before the int cast; e.g. 100dp at
     * density 2.625 gives 262.5 + 0.5 = 263.0, so 263.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * SDK config: app id from YYBConstants, mediation enabled and multi-process support enabled.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(YYBConstants.APPID)
                .useMediation(true)
                .supportMultiProcess(true)
                .build();
    }
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Lazy accessor; the bridge reaches all ad state through this one object.
     */
    public static AdsManager GetInatance() {
        if (Instance == null) {
            Instance = new AdsManager();
        }
        return Instance;
    }

    /**
     * init registers the config, then start runs the SDK startup asynchronously. The listener gets
     * isInitSuccess() on success and false on failure. The load methods call
     * TTAdSdk.getAdManager(), so this should run first.
     */
    public void InitSDK(Context context, OnInitListener onInitListener)
    {
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                onInitListener.onInitComplete(TTAdSdk.isInitSuccess());
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                onInitListener.onInitComplete(false);
            }
        });
    }

    /*
        -------------------------------------------------------------------
                开屏广告   Splash
        -------------------------------------------------------------------
    */
    public void LoadSplashAndShow(Activity activity, ViewGroup container, OnSplashAdListener onSplashAdListener) {

        // Mediation request info for the splash slot; the empty braces only create an anonymous
        // subclass.
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo(
                "pangle", "888540976", YYBConstants.APPID, "") {

        };

        // Asks for a splash image the size of the whole screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102472170")
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(splashRequestInfo)
                        .build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The 3500 after the listener is the timeout given to loadSplashAd.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(){}
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                onSplashAdListener.onShowAdComplete();
                onSplashAdListener.onRemoveProgres();
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                onSplashAdListener.onShowAdComplete();
                onSplashAdListener.onRemoveProgres();
            }
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                onSplashAdListener.onRemoveProgres();// Remove the loading progress bar.
                Log.d(TAG, "splash render success");
                //设置开屏广告监听
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd splashAd) {}

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {}

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closetype) {
                        onSplashAdListener.onShowAdComplete();
                    }
                });
                // Clears the container first so the splash view is its only child.
                container.removeAllViews();
                container.addView(splashAd.getSplashView());
            }
        }, 3500);

    }

    /*
        -------------------------------------------------------------------
                插屏广告   Interstitial
        -------------------------------------------------------------------
    */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * True only between a load or cache callback and the next show; both this flag and the ad
     * field are checked before showing.
     */
    private boolean mInterLoadSuccess = false;
    /**
     * Loads a muted vertical full-screen video and returns nothing. The ad arrives through the
     * callbacks, and both the load and the cached-with-ad callbacks store it and mark it ready,
     * whichever comes first.
     */
    public void LoadInterstitialAD(Activity activity)
    {
        AdSlot interstitialAdSlot = new AdSlot.Builder()
                .setCodeId("102472066")//广告位id
                .setOrientation(TTAdConstant.VERTICAL)//设置横竖屏,
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)//player muted
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(interstitialAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mInterLoadSuccess = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                mInterLoadSuccess = true;
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                mInterLoadSuccess = true;
            }
        });
    }

    /**
     * If no ad is ready, this call only starts a load and shows nothing, so the caller has to ask
     * again later. Otherwise it shows the ad, clears the flag and reloads when the ad closes, so
     * the next call normally finds an ad ready.
     */
    public void ShowInterstitialAD(Activity activity) {
        if (mTTFullScreenVideoAd == null || !mInterLoadSuccess) {
            LoadInterstitialAD(activity);
        } else {
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    LoadInterstitialAD(activity);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
            mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            // Cleared right after showing so the same ad is not shown twice; the field keeps the
            // old ad until a new load replaces it.
            mInterLoadSuccess = false;
        }
    }
    /*
        -------------------------------------------------------------------
                激励视频   Reward
        -------------------------------------------------------------------
    */
    private TTRewardVideoAd mTTRewardVideoAd;
    private boolean mRewardLoadSuccess = false;
    /**
     * Loads a vertical rewarded video with reward name and amount 100 passed to mediation; the
     * ready flag works the same way as for the interstitial.
     */
    public void LoadRewardVideoAD(Activity activity)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102471597")
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")
                        .setRewardAmount(100)
                        .build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mRewardLoadSuccess = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                mRewardLoadSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                mRewardLoadSuccess = true;
            }
        });


    }
    /**
     * Same ready check as ShowInterstitialAD, but when no ad is ready it also shows a long toast
     * saying the ad is loading. The reward listener is reached only from onRewardArrived, never on
     * close or skip.
     */
    public void ShowRewardVideoAD(Activity activity, OnRewardAdListener onRewardAdListener) {
        if (mTTRewardVideoAd == null || !mRewardLoadSuccess) {
            LoadRewardVideoAD(activity);
            Toast.makeText(activity, "正在加载广告！", Toast.LENGTH_LONG).show();
        } else {
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    //激励视频展示
                }

                @Override
                public void onAdVideoBarClick() {
                    //激励视频Bar被点击
                }

                @Override
                public void onAdClose() {
                    //加载下一条广告
                    LoadRewardVideoAD(activity);
                }

                @Override
                public void onVideoComplete() {
                    //激励视频播放结束
                }

                @Override
                public void onVideoError() {
                    //激励视频播放时页面错误
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                           int errorCode, String errorMsg) {
                    //激励结果
                }

                @Override
                public void onSkippedVideo() {
                    //用户跳过激励视频的回调
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    // An invalid reward is dropped silently; onRewardVerify is empty, so this is
                    // the only path to onRewardComplete.
                    if (isRewardValid) {
                        onRewardAdListener.onRewardComplete();
                    }
                }
            });
            mTTRewardVideoAd.showRewardVideoAd(activity);
            mRewardLoadSuccess = false;
        }
    }

    /*
        -------------------------------------------------------------------
                原生广告   Native
        -------------------------------------------------------------------
    */
    private TTFeedAd mNativeAd;
    /**
     * Native panel view currently attached to the player, kept so RemoveNativeAdView can detach
     * it.
     */
    private View mNativeAdView = null;
    private boolean mNativeLoadSuccess = false;
    /**
     * Loads one feed ad and shows it as soon as it arrives. onNativeComplete fires on error and on
     * every load callback, even an empty list, before anything is displayed, so it means the
     * request ended, not that an ad was shown.
     */
    public void LoadNativeAndShow(Activity activity, ViewGroup unityPlayer, OnNativeAdListener onNativeAdListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102471596") //广告位id
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels, 0)
                .setAdCount(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Native onError" + code + "|" + message);
                mNativeLoadSuccess = false;
                onNativeAdListener.onNativeComplete();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                onNativeAdListener.onNativeComplete();
                if(ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                mNativeLoadSuccess = true;
                mNativeAd = ads.get(0);
                // The flag is set before this call because ShowNative checks it and then clears
                // it.
                ShowNative(activity, unityPlayer);
            }
        });
    }

    /**
     * Same request as LoadNativeAndShow, but it only stores the ad for a later ShowNative call, so
     * the ad can be loaded before it is needed.
     */
    public void LoadNative(Activity activity, ViewGroup unityPlayer, OnNativeAdListener onNativeAdListener)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102471596") //广告位id
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels, 0)
                .setAdCount(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Native onError" + code + "|" + message);
                mNativeLoadSuccess = false;
                onNativeAdListener.onNativeComplete();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Log.e(TAG, "Native onFeedAdLoad" + (ads == null ? 0 : ads.size()));
                onNativeAdListener.onNativeComplete();
                if(ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                mNativeLoadSuccess = true;
                mNativeAd = ads.get(0);
            }
        });
    }

    /**
     * Needs an ad stored by LoadNative or LoadNativeAndShow. With none, it starts a load with an
     * empty listener and returns, so that call shows nothing. Otherwise it uses up the flag,
     * removes the previous panel, and for express ads attaches the ad view when rendering
     * succeeds. A non-express ad is used up without any view being added.
     */
    public void ShowNative(Activity activity, ViewGroup unityPlayer)
    {
        if(!mNativeLoadSuccess || mNativeAd == null) {
            Log.d(TAG, "请先加载广告");
            LoadNative(activity, unityPlayer, new OnNativeAdListener() {
                @Override
                public void onNativeComplete() {

                }
            });
            return;
        }
        mNativeLoadSuccess = false;
        RemoveNativeAdView(unityPlayer, false);
        MediationNativeManager mediationManager = mNativeAd.getMediationManager();
        if (mediationManager != null && mediationManager.isExpress()) {
            mNativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // Attaches the ad's own view, not the callback's view argument, with the 300dp
                    // bottom layout.
                    if (mNativeAd != null) {
                        mNativeAdView = mNativeAd.getAdView();
                        unityPlayer.addView(mNativeAdView, getUnifiedBannerLayoutParams(activity, false));
                    }
                }

                @Override
                public void onAdShow() {}

                @Override
                public void onAdClick() {}

                @Override
                public void onRenderFail(View view, String msg, int code) {}
            });
            mNativeAd.render();
        }
    }
    /**
     * Separate ad, view and flag for the banner, so it can sit alongside the larger native panel
     * without either one replacing the other.
     */
    private TTFeedAd mNativeAd_Banner;
    private View mNativeAdView_Banner = null;
    private boolean mNativeLoadSuccess_Banner = false;

    /**
     * Loads one ad from the banner slot and shows it straight away; on error it only clears the
     * flag, since there is no listener to tell.
     */
    public void LoadNativeAndShow_Banner(Activity activity, UnityPlayer unityPlayer)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102459978") //广告位id
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels, 0)
                .setAdCount(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                mNativeLoadSuccess_Banner = false;
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if(ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                mNativeLoadSuccess_Banner = true;
                mNativeAd_Banner = ads.get(0);
                ShowNative_Banner(activity, unityPlayer);
            }
        });
    }

    /**
     * Unlike ShowNative, a missing ad just returns without loading; new banners come from
     * LoadNativeAndShow_Banner. The old banner is removed before the new one renders, so nothing
     * shows in between.
     */
    public void ShowNative_Banner(Activity activity, UnityPlayer unityPlayer)
    {
        if(!mNativeLoadSuccess_Banner || mNativeAd_Banner == null) {
            Log.d(TAG, "请先加载广告");
            return;
        }
        mNativeLoadSuccess_Banner = false;
        RemoveNativeAdView(unityPlayer, true);
        MediationNativeManager mediationManager = mNativeAd_Banner.getMediationManager();
        if (mediationManager != null && mediationManager.isExpress()) {

            mNativeAd_Banner.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    if (mNativeAd_Banner != null) {
                        mNativeAdView_Banner = mNativeAd_Banner.getAdView();
                        unityPlayer.addView(mNativeAdView_Banner, getUnifiedBannerLayoutParams(activity, true));
                    }
                }

                @Override
                public void onAdShow() {}

                @Override
                public void onAdClick() {}

                @Override
                public void onRenderFail(View view, String msg, int code) {}
            });
            mNativeAd_Banner.render();
        }
    }

    /**
     * Detaches and nulls the tracked view for the chosen kind; a second call does nothing because
     * the field is already null.
     */
    public void RemoveNativeAdView(ViewGroup unityPlayer, boolean isBanner) {
        if (isBanner) {
            if (mNativeAdView_Banner != null) {
                unityPlayer.removeView(mNativeAdView_Banner);
                mNativeAdView_Banner = null;
            }
        } else {
            if (mNativeAdView != null) {
                unityPlayer.removeView(mNativeAdView);
                mNativeAdView = null;
            }
        }
    }
    /**
     * onRemoveProgres fires once loading ends, whether it failed or rendered; onShowAdComplete
     * fires once the splash failed or was closed.
     */
    interface OnSplashAdListener {
        void onShowAdComplete();
        void onRemoveProgres();
    }

    interface OnInitListener {
        void onInitComplete(boolean success);
    }
    interface OnRewardAdListener {
        void onRewardComplete();
    }
    /**
     * Signals that a native load request ended, whether or not an ad arrived.
     */
    interface OnNativeAdListener {
        void onNativeComplete();
    }
}
