/*
 * Declares a single result notification with no arguments.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui;

public interface PowerAdsHandlerCallback {
    void onResult();
}
