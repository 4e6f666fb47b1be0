/*
 * Stand-in for the CSJ ad SDK's feed (native) ad, always an express one: rendering builds a
 * plain solid-colour view, one colour a slot, and hands it over on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {

    private final Context mContext;
    private final AdSlot mAdSlot;
    private MediationExpressRenderListener mListener;
    private View mAdView;

    TTFeedAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
    }

    public MediationNativeManager getMediationManager() {
        return () -> true;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mListener = listener;
    }

    public void render() {
        final View adView = new View(mContext);
        // A blank view in a colour taken from the code id's hash, where the SDK renders the ad's
        // own content.
        adView.setBackgroundColor(0xFF000000 | mAdSlot.getCodeId().hashCode());
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Log.i("TTAdSdk", "feed ad " + mAdSlot.getCodeId() + " shown");
                mListener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        mAdView = adView;
        new Handler(Looper.getMainLooper()).post(() -> mListener.onRenderSuccess(adView,
                mAdSlot.getImgAcceptedWidth(), mAdSlot.getImgAcceptedHeight(), true));
    }

    public View getAdView() {
        return mAdView;
    }
}
