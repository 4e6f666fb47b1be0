/*
 * A runnable harness rather than a check. It launches whichever activity the manifest names as
 * launcher, then runs the whitespace-separated steps of the calls system property in order. Each
 * step is either a public no-argument AndroidBridge method called by reflection, or "wait:MS",
 * which advances the main looper by MS milliseconds. After each step the looper is drained, the
 * step's return value is printed, and each child view of the Unity player is listed with its class
 * and size. Log output goes to standard out, so the stubs' log lines appear in between.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays Android and the game: launches the app, then makes the calls in -Dcalls as Unity does,
 * by name on AndroidBridge.getInstance(); "wait:MS" lets that much game time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An unset or blank property splits into one empty string, which the loop skips.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            Object result = null;
            if (call.startsWith("wait:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(call.substring(5))));
            } else {
                AndroidBridge bridge = AndroidBridge.getInstance();
                // getMethod finds only public methods without parameters, so a misspelled name
                // throws NoSuchMethodException and ends the run.
                result = bridge.getClass().getMethod(call).invoke(bridge);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("> " + call + " -> " + result);
            for (int i = 0; i < YYBUnityPlayerActivity.mUnityPlayer.getChildCount(); i++) {
                View view = YYBUnityPlayerActivity.mUnityPlayer.getChildAt(i);
                System.out.println("  " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
            }
        }
    }
}
