/*
 * Declares success and failure notifications that carry no payload.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui;

public interface PowerAdsCallBack {
    void onFailure();

    void onSuccess();
}
