/*
 * Stand-in for the CSJ ad SDK's express render listener.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);
    void onAdShow();
    void onAdClick();
    void onRenderFail(View view, String msg, int code);
}
