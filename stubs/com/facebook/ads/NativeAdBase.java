/*
 * Plain stand-in for the Audience Network SDK (com.facebook.ads), whose served AAR loads its code
 * from a dex asset at run time, which cannot run under Robolectric. The ad service is not
 * reachable here: every load fails with a network error, posted to the main thread.
 */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;

    protected NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    /**
     * Always null in this stub, as no ad ever loads, so hasCallToAction is always false.
     */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
