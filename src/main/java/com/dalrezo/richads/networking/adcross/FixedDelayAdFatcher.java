/*
 * Rotates through cached ads by request count: each ad is returned `delay` times in a row before
 * the index moves on. The count and index are stored per placement in `TotalAppCache`. Ads already
 * installed are skipped through `advanceIndex` and recursion, which ends because `hasMissingApp`
 * confirmed at least one candidate.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;

import com.dalrezo.richads.networking.adcross.entity.Ad;

import java.security.InvalidParameterException;
import java.util.List;

public class FixedDelayAdFatcher extends AdFatcher {
    public int delay;

    public FixedDelayAdFatcher(Context context, int delay) {
        super(context);

        // A delay of zero or less would make every call advance.
        if (delay <= 0) {
            throw new InvalidParameterException("Invalid Fixed Delay Value. Must be > 0");
        }

        this.delay = delay;
    }

    @Override
    public Ad nextAd() {
        ads = cache.getCachedAds(placement);
        if (ads == null || ads.isEmpty()) return null;
        if (!hasMissingApp()) return null;

        int requestCount = cache.getRequestCount(placement);
        int currentIndex = cache.getCurrentIndex(placement);

        // With delay 3, the first three calls return ad 0 with counts 1, 2 and 3. The fourth sees
        // 3 >= 3, moves to ad 1 and saves a count of 1.
        if (requestCount >= delay) {
            currentIndex++;
            requestCount = 0;
        }

        if (currentIndex >= ads.size()) currentIndex = 0;

        Ad ad = ads.get(currentIndex);
        if (isAppNotInstalled(ad)) {

            cache.setCurrentIndex(placement, currentIndex);
            cache.setRequestCount(placement, requestCount + 1);

            ad.setTag(placement);

            return ad;
        } else {
            // Resets the count so the skipped-to ad starts its own run of `delay` showings.
            advanceIndex(currentIndex);
            return nextAd();
        }
    }

    @Override
    public Ad skipToNextAd() {
        advanceIndex(cache.getCurrentIndex(placement));
        return nextAd();
    }

    @Override
    public void resetState() {
        cache.setCurrentIndex(placement, 0);
        cache.setRequestCount(placement, 0);
    }

    public final void advanceIndex(int currentIndex) {
        cache.setCurrentIndex(placement, currentIndex + 1);
        cache.setRequestCount(placement, 0);
    }
}
