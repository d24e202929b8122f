/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads 19.0.1 API), whose served AAR
 * cannot run its loads under Robolectric (its Dynamite ad module fails to instantiate and no load
 * ever reports back). The ad service is not reachable here: every load fails with a network
 * error, posted to the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every load reports a network error and onAdLoaded is never called, so isLoaded stays false,
     * unlike the SDK after a load that succeeds.
     */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
