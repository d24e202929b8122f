/*
 * Entry point for loading a cross-promotion ad for one placement. Configure it through the chained
 * setters, then call `load`. That method picks a fetcher and serves a cached ad if the cache is
 * fresh; otherwise it fetches JSON from the remote endpoint, stores it and serves the first
 * eligible ad. Results and failures arrive only through `Listener`, and `nextAd` works only after
 * a successful load.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dalrezo.richads.networking.adcross.entity.Ad;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FullAppExtend {

    /**
     * Keys into `fatchers`; `fatcherType` is matched against these.
     */
    private static final String FATCHER_FIXED_DELAY = "fixed_delay";
    private static final String FATCHER_PERIODIC = "periodic";

    public Context context;
    public String placement;
    public Listener listener;
    public TotalAppCache cache;
    public AdFatcher fatcher;
    public Map<String, AdFatcher> fatchers;
    public boolean enabled;
    public String fatcherType;
    public CpAnalytics analytics;

    /**
     * Set only when the listener has been given an ad; it gates `nextAd`.
     */
    public boolean adLoaded = false;

    public FullAppExtend(Context context) {
        this.context = context;
        this.cache = new TotalAppCache(context);
        this.enabled = true;
        this.fatchers = new HashMap<>();
    }

    public static FullAppExtend create(Context context) {
        return new FullAppExtend(context);
    }

    public FullAppExtend setFatcherType(String fatcher) {
        this.fatcherType = fatcher;
        return this;
    }

    public FullAppExtend setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public FullAppExtend addFixedDelayFatcher(FixedDelayAdFatcher fatcher) {
        this.fatchers.put(FATCHER_FIXED_DELAY, fatcher);
        return this;
    }

    public FullAppExtend addPeriodicFatcher(ErobicAdFatcher fatcher) {
        this.fatchers.put(FATCHER_PERIODIC, fatcher);
        return this;
    }

    public FullAppExtend setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public FullAppExtend setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces a null listener with a no-op, so callbacks never need a null check.
     */
    public final Listener ensureListener() {
        if (listener == null) {
            listener = new Listener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdError(AdError error) {

                }
            };
        }

        return listener;
    }

    public final void resetLoaded() {
        adLoaded = false;
    }


    /**
     * Errors come back through the listener rather than as exceptions: code 3 when disabled, code
     * 4 when the placement is empty.
     */
    public void load() {

        resetLoaded();

        if (!enabled) {
            ensureListener().onAdError(new AdError("Placement is disabled", 3));
            return;
        }

        if (TextUtils.isEmpty(placement)) {
            ensureListener().onAdError(new AdError("Placement name must be set", 4));
            return;
        }
        analytics = new CpAnalytics(context, placement);

        // An unset type falls back to fixed delay.
        if (TextUtils.isEmpty(fatcherType)) {
            fatcherType = FATCHER_FIXED_DELAY;
        }

        // Fetchers added through the setters are kept. Otherwise a default is created: periodic
        // uses 5 minutes, and any other string gets a fixed delay of 3 stored under that string.
        if (!fatchers.containsKey(fatcherType)) {
            switch (fatcherType) {
                case FATCHER_FIXED_DELAY:
                default:
                    fatchers.put(fatcherType, new FixedDelayAdFatcher(context, 3));
                    break;
                case FATCHER_PERIODIC:
                    fatchers.put(FATCHER_PERIODIC, new ErobicAdFatcher(context, 5,
                            TimeUnit.MINUTES));
                    break;
            }
        }

        fatcher = fatchers.get(fatcherType);
        fatcher.setPlacement(placement);
        Ad ad = fatcher.nextAd();
        // The fetcher's ad is used only while the cache is still fresh. An expired cache or no
        // eligible ad triggers a network request.
        boolean isExpired = cache.isCacheExpired(placement);

        if (!isExpired && ad != null) {
            adLoaded = true;
            ensureListener().onAdLoaded(ad);
        } else {
            requestAds();
        }
    }

    public void logClick() {
        if (analytics != null) {
            analytics.logClick();
        }
    }

    public void logError() {
        if (analytics != null) {
            analytics.logError();
        }
    }

    public void logSuccess() {
        if (analytics != null) {
            analytics.logSuccess();
        }
    }

    /**
     * Error code 5 before any successful load, because `fatcher` may not be set yet.
     */
    public Ad nextAd() {
        if (!adLoaded) {
            ensureListener().onAdError(new AdError("Ad has not been loaded", 5));
            return null;
        }
        return fatcher.skipToNextAd();
    }

    /**
     * Runs asynchronously and relies on `fatcher` and `placement` already being set by `load`. The
     * `t` flag is added only for builds `Util.isDebugBuild` treats as debug.
     */
    public final void requestAds() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", context.getPackageName());
            params.put("p", placement);
            if (Util.isDebugBuild(context)) {
                params.put("t", "true");
            }

            // The endpoint URL is stored Base64-encoded in a constant and decoded as UTF-8 here.
            ANRequest.GetRequestBuilder request = AndroidNetworking.get(new String(Base64.decode(GlobalConstant.ADS_ENDPOINT, Base64.DEFAULT), "UTF-8"));

            request.addQueryParameter(params);
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String res) {

                    if (!TextUtils.isEmpty(res) && !res.trim().isEmpty()) {

                        // An empty JSON array is reported as an error and not saved, so the old
                        // cache stays in place.
                        if (res.equals("[]")) {
                            ensureListener().onAdError(new AdError("Response is Ads empty", 0));
                            return;
                        }
                        cache.saveAds(placement, res);
                        // A new ad list invalidates the stored index and counters, so rotation
                        // restarts at the first ad.
                        fatcher.resetState();
                        Ad ad = fatcher.nextAd();
                        if (ad != null) {
                            adLoaded = true;
                            ensureListener().onAdLoaded(ad);
                        } else {
                            ensureListener().onAdError(new AdError("Ads empty", 0));
                        }
                    } else {
                        ensureListener().onAdError(new AdError("Response is blank!", 2));
                    }
                }

                @Override
                public void onError(ANError error) {
                    Log.i("", "onError: ");
                    // Network failures pass on the library's own detail text and code.
                    ensureListener().onAdError(new AdError(error.getErrorDetail(), error.getErrorCode()));
                }
            });

        } catch (Throwable exception) {
            // Any failure while building the request leaves the method unchecked, including
            // checked exceptions.
            throw rethrow(exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a `throws` clause; the return
        // type only satisfies `throw rethrow(...)`.
        throw (T) thrown;
    }

    public interface Listener {

        void onAdLoaded(Ad ad);

        void onAdError(AdError error);
    }
}
