/*
 * Stand-in for the CSJ ad SDK's splash ad: a plain solid-colour view. Once shown it tells its
 * listener, and closes after a 5-second countdown on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class CSJSplashAd {

    private final View mSplashView;
    private SplashAdListener mListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd splashAd);
        void onSplashAdClick(CSJSplashAd splashAd);
        void onSplashAdClose(CSJSplashAd splashAd, int closeType);
    }

    CSJSplashAd(Context context) {
        mSplashView = new View(context);
        mSplashView.setBackgroundColor(Color.DKGRAY);
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Log.i("TTAdSdk", "splash ad shown");
                mListener.onSplashAdShow(CSJSplashAd.this);
                // Close type 1: the countdown ran out.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Log.i("TTAdSdk", "splash ad closed");
                    mListener.onSplashAdClose(CSJSplashAd.this, 1);
                }, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        return mSplashView;
    }
}
