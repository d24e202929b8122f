/*
 * Plain stand-in for the Google Mobile Ads SDK (play-services-ads 19.0.1 API), whose served AAR
 * cannot run its loads under Robolectric (its Dynamite ad module fails to instantiate and no load
 * ever reports back). The ad service is not reachable here: every load fails with a network
 * error, posted to the main thread.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    /**
     * None of these setters keeps anything, so no view is tied to the ad as it is in the SDK.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
