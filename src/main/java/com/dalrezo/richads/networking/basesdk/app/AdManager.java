/*
 * Static interstitial control shared by all screens. init loads the ad once per process, and the
 * AdListener loads a new one each time one is closed. showAd, showAds and maybeShowSecondAd all
 * advance one shared counter, so calls from different screens count toward the same turn.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.config.RxConfigNode;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's interstitials: one AdMob interstitial (config keys gad_it_edit / gad_it_edit_live of
 * the secondary node) loaded once and reloaded after each show. The show calls count the user's
 * actions and show the ad on every n-th one when it is loaded; otherwise nothing happens.
 */
public class AdManager {

    /**
     * Shared across activities and built with the application context, so it keeps no activity
     * alive.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Counts every showAd call in the process, including calls that end up showing nothing.
     */
    public static int actionCount;

    public static void loadGadInterstitials(Activity activity) {
        RxConfigNode config = RxConfigApp.getInstance() == null ? null : RxConfigApp.getInstance().getSecondaryNode();
        // A missing config, or a live flag set to false, means no ad at all. The flag counts as
        // true when absent.
        if (config == null || !config.getBoolean(GlobalConstant.gadItEditLiveKey, true)) return;
        String adUnitId = config.getDecryptedString(GlobalConstant.gadItEditKey);
        // Like the splash interstitial: no id configured, no ad loaded.
        if (TextUtils.isEmpty(adUnitId)) return;
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad as soon as one is dismissed, so a later qualifying action can
                // show it.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void init(Activity activity) {
        // Once the ad object exists, later calls do nothing, whatever state its load is in.
        if (interstitialAd == null) loadGadInterstitials(activity);
    }

    public static void initAds(Activity activity) {
        init(activity);
    }

    /** Counts one action; on every n-th one shows the interstitial if it is loaded. */
    public static boolean showAd(Activity activity, int every) {
        actionCount++;
        // With every = 3, the 3rd, 6th and 9th calls try to show; every of 1 or less tries on each
        // call. If a multiple is reached while no ad is loaded, that turn shows nothing.
        if (every > 1 && actionCount % every != 0) return false;
        return showNow();
    }

    public static boolean showAds(Activity activity, int every) {
        return showAd(activity, every);
    }

    public static boolean maybeShowSecondAd(Activity activity, int every) {
        return showAd(activity, every);
    }

    /** Shows the interstitial now if one is loaded (the done screen). */
    public static boolean showThirdAdVariant() {
        return showNow();
    }

    private static boolean showNow() {
        // An ad that was never created or is not loaded yet gives false at once, with no waiting.
        if (interstitialAd == null || !interstitialAd.isLoaded()) return false;
        interstitialAd.show();
        return true;
    }
}
