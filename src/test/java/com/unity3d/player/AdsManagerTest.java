/*
 * Robolectric checks of AdsManager's rules, using AndroidBridgeTest's helpers. start launches the
 * activity online or offline, setOnline flips the shadowed network, idle drains the main looper,
 * and played counts TTAdSdk log lines by prefix. The tests cover dp2px rounding, interstitials
 * playing once with a miss starting a load, load errors still reaching the native listener,
 * LoadNativeAndShow showing without a second call, and the banner and native views being closed
 * separately.
 */
package com.unity3d.player;

import static com.unity3d.player.AndroidBridgeTest.idle;
import static com.unity3d.player.AndroidBridgeTest.played;
import static com.unity3d.player.AndroidBridgeTest.setOnline;
import static com.unity3d.player.AndroidBridgeTest.start;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void dp2pxRoundsToTheNearestPixel() {
        // Under Robolectric's default density of 1, 0.5 dp must give 1 px and 0.49 dp must give 0,
        // so the conversion rounds half up rather than truncating.
        assertEquals(1, AdsManager.dp2px(RuntimeEnvironment.getApplication(), 0.5f));
        assertEquals(0, AdsManager.dp2px(RuntimeEnvironment.getApplication(), 0.49f));
    }

    @Test
    public void interstitialShownOnceIsNotShownAgainAndAMissStartsALoad() {
        YYBUnityPlayerActivity activity = start(true);
        // The interstitial cached at start plays here; going offline before idle makes any load
        // that follows the play fail, so nothing is cached afterwards.
        AdsManager.GetInatance().ShowInterstitialAD(activity);
        setOnline(activity, false);
        idle();
        assertEquals(1, played("full-screen video"));

        // With nothing cached, this show plays nothing but starts a load; going online before idle
        // lets that load succeed, so the third show plays it.
        AdsManager.GetInatance().ShowInterstitialAD(activity);
        setOnline(activity, true);
        idle();
        assertEquals(1, played("full-screen video"));
        AdsManager.GetInatance().ShowInterstitialAD(activity);
        idle();
        assertEquals(2, played("full-screen video"));
    }

    @Test
    public void loadErrorsReachTheListeners() {
        YYBUnityPlayerActivity activity = start(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Offline, the splash load fails too, and the splash container is already gone, leaving
        // only the player.
        assertEquals(1, content.getChildCount());

        int[] completed = {0};
        // The feed load answers with a network error, yet the listener still runs once.
        AdsManager.GetInatance().LoadNativeAndShow(activity, YYBUnityPlayerActivity.mUnityPlayer, () -> completed[0]++);
        idle();
        assertEquals(1, completed[0]);

        setOnline(activity, true);
        // Re-initialising with an empty app id makes the stub's start fail, so the next load
        // errors with "sdk not started" even though the network is back.
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId("").build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        AdsManager.GetInatance().LoadNativeAndShow(activity, YYBUnityPlayerActivity.mUnityPlayer, () -> completed[0]++);
        idle();
        assertEquals(2, completed[0]);
        // Neither failed load left a view on the player.
        assertEquals(0, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
    }

    @Test
    public void loadNativeAndShowShowsAtOnce() {
        YYBUnityPlayerActivity activity = start(true);
        int[] completed = {0};
        AdsManager.GetInatance().LoadNativeAndShow(activity, YYBUnityPlayerActivity.mUnityPlayer, () -> completed[0]++);
        idle();
        assertEquals(1, completed[0]);
        // The ad view is on the player after the render, with no separate show call.
        assertEquals(1, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
    }

    @Test
    public void bannerAndNativeViewsAreTrackedApart() {
        start(true);
        AndroidBridge.getInstance().ShowBanner();
        AndroidBridge.getInstance().ShowNative();
        idle();
        assertEquals(2, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
        AndroidBridge.getInstance().CloseNative();
        idle();
        // Closing the native ad removes only its own view. The banner's slot has still logged just
        // one show, so the banner was neither closed nor reloaded.
        assertEquals(1, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
        assertEquals(1, played("feed ad 102459978"));
        AndroidBridge.getInstance().CloseBanner();
        idle();
        assertEquals(0, YYBUnityPlayerActivity.mUnityPlayer.getChildCount());
    }
}
