/*
 * Persists cross-promotion state in a private SharedPreferences file. Each key is a fixed prefix
 * joined to the placement name, so placements never share values. It stores the raw ad JSON with
 * its save time, plus the rotation index, periodic timestamp and request count that the fetchers
 * read and write on every call. Writes use `apply`, which commits in the background.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrezo.richads.networking.adcross.entity.Ad;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TotalAppCache {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private static final String KEY_CACHE_PERIOD = "key_cache_period";
    private static final String KEY_CACHE_TIME = "key_cache_time";
    private static final String KEY_CACHE_DATA = "key_cache_data";

    private static final String K_CURRENT_INDEX = "k_current_index";
    private static final String K_PERIODIC_TIME = "k_periodic_time";
    private static final String K_REQUEST_COUNT = "k_request_count";

    public TotalAppCache(Context context) {

        this.prefs = context.getSharedPreferences("cross_promotion_cache", Context.MODE_PRIVATE);
        // One editor is reused for every write.
        editor = prefs.edit();
    }

    public final long getCachePeriod() {
        // Defaults to one hour when no period has been stored.
        return prefs.getLong(KEY_CACHE_PERIOD, TimeUnit.HOURS.toMillis(1));
    }

    public int getCurrentIndex(String placement) {
        return prefs.getInt(K_CURRENT_INDEX + placement, 0);
    }

    public List<Ad> getCachedAds(String placement) {
        // Returns whatever `Util.parseAds` gives; callers check for both null and empty.
        return Util.parseAds(prefs.getString(KEY_CACHE_DATA + placement, ""));
    }

    public final long getCacheTime(String placement) {
        return prefs.getLong(KEY_CACHE_TIME + placement, 0);
    }

    public long getPeriodicTime(String placement) {
        return prefs.getLong(K_PERIODIC_TIME + placement, 0);
    }

    public int getRequestCount(String placement) {
        return prefs.getInt(K_REQUEST_COUNT + placement, 0);
    }

    public boolean isCacheExpired(String placement) {
        long lastCacheTime = getCacheTime(placement);

        // A placement that was never saved has time 0, so it always counts as expired.
        return (System.currentTimeMillis() - lastCacheTime) > getCachePeriod();
    }

    /**
     * Saving data also stamps the time, which restarts the expiry window.
     */
    public void saveAds(String placement, String json) {
        editor
                .putString(KEY_CACHE_DATA + placement, json)
                .putLong(KEY_CACHE_TIME + placement, System.currentTimeMillis())
                .apply();
    }

    public void setCurrentIndex(String placement, int index) {
        editor.putInt(K_CURRENT_INDEX + placement, index).apply();
    }

    public void setPeriodicTime(String placement, long time) {
        editor.putLong(K_PERIODIC_TIME + placement, time).apply();
    }

    public void setRequestCount(String placement, int requestCount) {
        editor.putInt(K_REQUEST_COUNT + placement, requestCount).apply();
    }
}
