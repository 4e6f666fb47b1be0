package com.unity3d.player;

public class YYBConstants {
    /**
     * The app's id on the ad platform.
     */
    public static final String APPID = "5000000";
}
