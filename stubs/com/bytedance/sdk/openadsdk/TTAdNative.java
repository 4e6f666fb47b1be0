/*
 * Stand-in for the CSJ ad SDK's loader. Each load answers on the main looper after the call
 * returns: an error when the SDK has not started or there is no connected network, else a new
 * ad for the slot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TTAdNative {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();
        void onSplashLoadFail(CSJAdError csjAdError);
        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError);
        void onSplashRenderSuccess(CSJSplashAd splashAd);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /**
     * Answers a load on the main looper: the error when the SDK has not started or there is no
     * connected network, else the ad.
     */
    private void answer(Consumer<CSJAdError> onError, Runnable onLoad) {
        // Every answer here comes from the start flag and the device's connectivity, unlike the
        // SDK, which requests the ad from its servers and can fail for other reasons.
        mHandler.post(() -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (!TTAdSdk.isInitSuccess()) {
                onError.accept(new CSJAdError(2, "sdk not started"));
            } else if (networkInfo == null || !networkInfo.isConnected()) {
                onError.accept(new CSJAdError(3, "no network"));
            } else {
                onLoad.run();
            }
        });
    }

    /**
     * The timeout is ignored, and load and render succeed together in one posted task.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        answer(listener::onSplashLoadFail, () -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(mContext));
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(error -> listener.onError(error.getCode(), error.getMsg()), () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(error -> listener.onError(error.getCode(), error.getMsg()), () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answer(error -> listener.onError(error.getCode(), error.getMsg()), () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTFeedAd(mContext, adSlot));
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
