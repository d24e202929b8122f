/*
 * Sends per-placement analytics events to Firebase Analytics. Event names embed the placement
 * given at construction.
 */
package com.dalrezo.richads.networking.adcross;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CpAnalytics {

    public FirebaseAnalytics firebaseAnalytics;
    public String placementName;

    public CpAnalytics(Context context, String placement) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.placementName = placement;
    }

    public void logEvent(String name) {
        logEventWithBundle(name, null);
    }

    public void logEventWithBundle(String name, Bundle data) {
        firebaseAnalytics.logEvent(name, data);
    }

    /**
     * For placement "home" this logs "cp_nt_home_click"; error and success events follow the same
     * pattern with no bundle attached.
     */
    public void logClick() {
        logEvent(String.format("cp_nt_%s_click", placementName));
    }

    public void logError() {
        logEvent(String.format("cp_nt_%s_error", placementName));
    }

    public void logSuccess() {
        logEvent(String.format("cp_nt_%s_success", placementName));
    }
}
