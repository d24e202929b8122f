/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads 19.0.1 API), whose served AAR
 * cannot run its loads under Robolectric (its Dynamite ad module fails to instantiate and no load
 * ever reports back). The ad service is not reachable here: every load fails with a network
 * error, posted to the main thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Reports the failed load of an ad on the main thread, as the SDK does. */
    static void failLater(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }
}
