/*
 * Static access to the app Context that PESDK holds: the context itself, its package name, named
 * shared preferences and the fixed version string.
 */
package ly.img.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the licence code reads from the app PESDK.init was given.
 */
public final class PESDK_STATIC_METHODS {

    /**
     * Version of this engine, sent with the licence's usage report.
     */
    public static final String VERSION = "1";

    private PESDK_STATIC_METHODS() {
    }

    /**
     * @return the app's Context
     */
    public static Context c() {
        return PESDK.getAppContext();
    }

    /**
     * @return the app identifier (package name) a licence must cover
     */
    public static String f() {
        Context context = PESDK.getAppContext();
        // Checks for a missing context, so the identifier comes back as an empty string instead of
        // throwing.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Passes name and mode unchanged to Context.getSharedPreferences on the same app context.
     */
    public static SharedPreferences g(String name, int mode) {
        return PESDK.getAppContext().getSharedPreferences(name, mode);
    }

    /**
     * @return the engine's version
     */
    public static String h() {
        return VERSION;
    }
}
