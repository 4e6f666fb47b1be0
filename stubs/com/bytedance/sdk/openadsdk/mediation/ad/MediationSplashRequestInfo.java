/*
 * Stand-in for the CSJ ad SDK's fallback splash request; the stand-in loads no fallback.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String network, String slotId, String appId, String appKey) {
    }
}
