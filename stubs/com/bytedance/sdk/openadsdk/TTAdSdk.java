/*
 * Stand-in for the CSJ ad SDK (served by no registry here; ad services are not rebuilt).
 * The SDK starts when it was given a non-empty app id, and hands out ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig sConfig;
    private static boolean sStarted = false;

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sStarted = false;
    }

    public static void start(Callback callback) {
        String appId = sConfig == null ? null : sConfig.getAppId();
        sStarted = appId != null && !appId.isEmpty();
        if (sStarted) {
            callback.success();
        } else {
            callback.fail(1, "no app id");
        }
    }

    public static boolean isInitSuccess() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
