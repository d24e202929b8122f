/*
 * Base class for the ad-rotation strategies, sharing a weakly held context, a per-placement
 * `TotalAppCache` and the ad list most recently read from it. Subclasses load `ads` from the cache
 * in `nextAd`, then use the package checks here to keep only ads whose app is absent from the
 * device. The placement must be set before any call that reads the cache.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;
import android.util.Log;

import com.dalrezo.richads.networking.adcross.entity.Ad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AdFatcher {

    public String placement;
    public TotalAppCache cache;
    public List<Ad> ads;

    public WeakReference<Context> contextRef;

    private static final String TAG = "AdFatcher";

    public AdFatcher(Context context) {
        contextRef = new WeakReference<>(context);
        cache = new TotalAppCache(contextRef.get());
        Log.i(TAG, "AdFatcher: " + ads);
    }

    public AdFatcher setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    /**
     * Treats each ad id as a package name. Needs `ads` already loaded, so call it only after a
     * subclass has filled the list.
     */
    public boolean hasMissingApp() {
        List<String> packages = new ArrayList<>();
        for (Ad ad : ads) {
            packages.add(ad.getId());
        }
        return Util.anyPackageMissing(contextRef.get().getPackageManager(), packages);
    }

    /**
     * True when the ad's package cannot be found on the device.
     */
    public boolean isAppNotInstalled(Ad ad) {

        return !Util.isPackageInstalled(contextRef.get().getPackageManager(), ad.getId());
    }

    public abstract Ad nextAd();

    public abstract Ad skipToNextAd();

    public abstract void resetState();

}
