/*
 * Plain stand-in for the Audience Network SDK (com.facebook.ads), whose served AAR loads its code
 * from a dex asset at run time, which cannot run under Robolectric. The ad service is not
 * reachable here: every load fails with a network error, posted to the main thread.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
