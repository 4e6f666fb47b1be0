/*
 * End-to-end tests that launch YYBUnityPlayerActivity under Robolectric and drive the
 * AndroidBridge singleton as the game would, against the ad SDK stubs. The static helpers are
 * shared with AdsManagerTest. start sets connectivity before the activity is built, because the
 * stub loader reads connectivity only when its posted answer runs. idle drains the main looper so
 * that posted loads, renders and plays finish. pass advances the looper clock for delayed work,
 * such as the splash countdown and the banner refresh. Results are read from the logs: TTAdSdk
 * lines for ads played or shown, and Unity lines for rewards sent to the game.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The jobs, started as the game starts them: the launcher activity, then AndroidBridge's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {

    /**
     * The final idle lets the SDK start, the first loads and the splash all answer before the test
     * continues.
     */
    static YYBUnityPlayerActivity start(boolean online) {
        setOnline(RuntimeEnvironment.getApplication(), online);
        YYBUnityPlayerActivity activity = Robolectric.buildActivity(YYBUnityPlayerActivity.class).setup().get();
        idle();
        return activity;
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a connected Wi-Fi network or no active network at all; a null network is what the
        // stub loader treats as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(long millis) {
        // Runs every main-looper task that falls due within the given span, moving the looper
        // clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many ads the SDK logged as played or shown, whose log line starts so. */
    static int played(String ad) {
        return (int) ShadowLog.getLogsForTag("TTAdSdk").stream().filter(log -> log.msg.startsWith(ad)).count();
    }

    static int rewardsToGame() {
        // Counts rewards that reached the game by the exact Unity log line for
        // AndroidBridge.OnRewardComplete.
        return (int) ShadowLog.getLogsForTag("Unity").stream()
                .filter(log -> log.msg.equals("AndroidBridge.OnRewardComplete()")).count();
    }

    /**
     * Ad views must span the full width, sit at the bottom centre and be heightDp tall after
     * dp2px: 100 dp for the banner and 300 dp for the native ad.
     */
    static void assertAdView(View view, int heightDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(AdsManager.dp2px(view.getContext(), heightDp), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void startShowsThePlayerAndTheSplashUntilItCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must name this activity.
        assertEquals(YYBUnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        YYBUnityPlayerActivity activity = Robolectric.buildActivity(YYBUnityPlayerActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(YYBUnityPlayerActivity.mUnityPlayer, content.getChildAt(0));
        // Starting lets the main looper run, so the splash has rendered over the player, in place of the progress.
        ViewGroup splashContainer = (ViewGroup) content.getChildAt(1);
        assertEquals(1, splashContainer.getChildCount());
        // The progress bar is gone, and the splash view has taken its place.
        assertFalse(splashContainer.getChildAt(0) instanceof ProgressBar);
        assertEquals(1, played("splash ad shown"));
        // The stub closes the splash 5000 ms after it attaches. At 4900 ms the container is still
        // there; 100 ms later it has been removed, leaving only the player.
        pass(4900);
        assertEquals(2, content.getChildCount());
        pass(100);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void rewardedVideoReportsTheRewardAndLoadsTheNext() {
        start(true);
        // Each show plays a video loaded before it and reports one reward; the second show works
        // only because a new load followed the first.
        AndroidBridge.getInstance().showRewardedVideo();
        idle();
        assertEquals(1, rewardsToGame());
        AndroidBridge.getInstance().showRewardedVideo();
        idle();
        assertEquals(2, rewardsToGame());
    }

    @Test
    public void rewardedVideoWithNothingLoadedToastsAndStartsALoad() {
        YYBUnityPlayerActivity activity = start(false);
        // The offline start left no reward video cached, so this call toasts and starts a load;
        // going online before idle lets that load succeed.
        AndroidBridge.getInstance().showRewardedVideo();
        setOnline(activity, true);
        idle();
        assertEquals("正在加载广告！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, played("reward video"));
        assertEquals(0, rewardsToGame());
        AndroidBridge.getInstance().showRewardedVideo();
        idle();
        assertEquals(1, rewardsToGame());
    }

    @Test
    public void insertScreenShowsInterstitialsThenARewardVideoAtTen() {
        start(true);
        // clickedTimes is static and can carry over from other tests, so it is reset before
        // counting.
        AndroidBridge.clickedTimes = 0;
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 10; call++) {
            int interstitials = played("full-screen video");
            int rewardVideos = played("reward video");
            AndroidBridge.getInstance().OnInsertScreen();
            idle();
            shown.append(played("full-screen video") > interstitials ? "I" : played("reward video") > rewardVideos ? "R" : "-");
        }
        // Odd calls show nothing and even calls show an interstitial, until the tenth shows a
        // reward video instead. The counter is then back at 0, and that reward video sends no
        // reward to the game.
        assertEquals("-I-I-I-I-R", shown.toString());
        assertEquals(0, AndroidBridge.clickedTimes);
        assertEquals(0, rewardsToGame());
    }

    @Test
    public void bannerShowsAtTheBottomAndRefreshesUntilClosed() {
        start(true);
        UnityPlayer player = YYBUnityPlayerActivity.mUnityPlayer;
        AndroidBridge.getInstance().ShowBanner();
        idle();
        assertEquals(1, player.getChildCount());
        View banner = player.getChildAt(0);
        assertAdView(banner, 100);

        // After 15 s the banner has been replaced by a new view, and its slot has logged a second
        // show.
        pass(15000);
        assertEquals(1, player.getChildCount());
        assertNotSame(banner, player.getChildAt(0));
        assertEquals(2, played("feed ad 102459978"));

        AndroidBridge.getInstance().CloseBanner();
        idle();
        assertEquals(0, player.getChildCount());
        // Once the banner is closed, no refresh brings it back, even over 30 s.
        pass(30000);
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void nativeShowsOnceAndCloseLoadsTheNext() {
        start(true);
        UnityPlayer player = YYBUnityPlayerActivity.mUnityPlayer;
        AndroidBridge.getInstance().ShowNative();
        idle();
        assertEquals(1, player.getChildCount());
        View nativeView = player.getChildAt(0);
        assertAdView(nativeView, 300);

        // Already shown: this call only loads, so the next one shows a new ad in its place.
        AndroidBridge.getInstance().ShowNative();
        idle();
        assertSame(nativeView, player.getChildAt(0));
        AndroidBridge.getInstance().ShowNative();
        idle();
        assertEquals(1, player.getChildCount());
        // The third call replaced the old native view with a new one, and still only one view is
        // on the player.
        assertNotSame(nativeView, player.getChildAt(0));

        AndroidBridge.getInstance().CloseNative();
        idle();
        assertEquals(0, player.getChildCount());
        // After a close, the next call shows at once.
        AndroidBridge.getInstance().ShowNative();
        idle();
        assertEquals(1, player.getChildCount());
    }

    @Test
    public void getChannelReadsTheManifest() throws Exception {
        start(true);
        // The expected channel is the value in the manifest the test build uses.
        assertEquals("yyb", AndroidBridge.getInstance().getChannel());
    }
}
