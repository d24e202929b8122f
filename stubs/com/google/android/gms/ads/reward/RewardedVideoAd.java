/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads 19.0.1 API), whose served AAR
 * cannot run its loads under Robolectric (its Dynamite ad module fails to instantiate and no load
 * ever reports back). The ad service is not reachable here: every load fails with a network
 * error, posted to the main thread.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The unit id and the request are ignored: every load reports a network error, so isLoaded
     * stays false.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
