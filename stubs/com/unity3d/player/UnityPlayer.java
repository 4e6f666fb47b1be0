/*
 * Stand-in for Unity's player view; the engine itself is not rebuilt here. It is a plain
 * FrameLayout that the activity shows, and UnitySendMessage logs what it would hand to the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
