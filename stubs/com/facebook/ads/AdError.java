/*
 * Plain stand-in for the Audience Network SDK (com.facebook.ads), whose served AAR loads its code
 * from a dex asset at run time, which cannot run under Robolectric. The ad service is not
 * reachable here: every load fails with a network error, posted to the main thread.
 */
package com.facebook.ads;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final AdError NETWORK_ERROR = new AdError(NETWORK_ERROR_CODE, "Network Error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
