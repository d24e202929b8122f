/*
 * Keeps the application context rather than the one passed in, so handing init an Activity does
 * not hold on to that Activity.
 */
package com.photoeditor.lib.crop.core.customcrop.config;

import android.content.Context;

/**
 * Settings holder of the crop module: keeps the application context that the crop settings use.
 */
public class Prefs {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
