/*
 * The splash calls requestUpdate as its update check. It does nothing, so the caller always goes
 * on as if no update were available.
 */
package com.dalrezo.richads.networking.basesdk;

import android.app.Activity;

/**
 * Plain stand-in for the store's in-app update check, a store service that is not rebuilt here:
 * it finds no update, so the splash goes on as it would with the app up to date.
 */
public class GallantSDK {

    public static void requestUpdate(Activity activity) {
    }
}
