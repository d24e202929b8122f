/*
 * Rotates through cached ads by time: the same ad is returned until more than `period` has passed
 * since the stored periodic time, then the next one is used. The index and timestamp are stored in
 * `TotalAppCache` per placement, so rotation survives restarts. Ads whose app is installed are
 * skipped by advancing and recursing. `hasMissingApp` guarantees at least one ad qualifies, so the
 * loop ends.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;

import com.dalrezo.richads.networking.adcross.entity.Ad;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ErobicAdFatcher extends AdFatcher {

    public long period = 0;
    public TimeUnit periodUnit = TimeUnit.MINUTES;

    public ErobicAdFatcher(Context context, long period, TimeUnit timeUnit) {
        super(context);

        this.period = period;
        this.periodUnit = timeUnit;
    }

    @Override
    public Ad nextAd() {

        ads = cache.getCachedAds(placement);
        if (ads == null || ads.isEmpty()) return null;
        if (!hasMissingApp()) return null;

        final long periodMillis = periodUnit.toMillis(period);
        long lastPeriodicTime = cache.getPeriodicTime(placement);
        // No stored time means a first run, so the clock starts now and this call does not
        // advance.
        if (lastPeriodicTime == 0) {
            lastPeriodicTime = System.currentTimeMillis();
        }

        //Get last index
        int index = cache.getCurrentIndex(placement);

        // With a 5-minute period, a call 6 minutes after the stored time moves to the next ad and
        // restarts the clock.
        if (System.currentTimeMillis() - lastPeriodicTime > periodMillis) {
            index++;
            lastPeriodicTime = System.currentTimeMillis();
        }

        if (index >= ads.size()) index = 0;

        Ad returnVal = ads.get(index);

        if (isAppNotInstalled(returnVal)) {
            cache.setCurrentIndex(placement, index);
            cache.setPeriodicTime(placement, lastPeriodicTime);

            returnVal.setTag(placement);

            return returnVal;
        } else {
            // Stores `index` + 1 with the current time, so the recursive call reads the next ad
            // without advancing a second time.
            advanceIndex(index);
            return nextAd();
        }
    }

    @Override
    public Ad skipToNextAd() {
        int index = cache.getCurrentIndex(placement);
        advanceIndex(index);
        return nextAd();
    }

    @Override
    public void resetState() {
        cache.setCurrentIndex(placement, 0);
        cache.setPeriodicTime(placement, 0);
    }

    public final void advanceIndex(int currentIndex) {
        cache.setCurrentIndex(placement, currentIndex + 1);
        cache.setPeriodicTime(placement, System.currentTimeMillis());
    }
}
