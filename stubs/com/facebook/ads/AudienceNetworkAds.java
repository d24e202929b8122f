/*
 * Plain stand-in for the Audience Network SDK (com.facebook.ads), whose served AAR loads its code
 * from a dex asset at run time, which cannot run under Robolectric. The ad service is not
 * reachable here: every load fails with a network error, posted to the main thread.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        // Set at once in this stub; the SDK initializes asynchronously.
        initialized = true;
    }
}
