package com.Lorbenix.PhotoEditor360.QueenAds;

import android.text.TextUtils;
import android.util.Log;

public class PowerAdsLog {
    public static String tag = "POWER_ADS =========>";
    public static boolean enabled;

    public static void log(String mTag, String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.d(tag + " " + mTag + ": ", message);

    }
}
