/*
 * Wraps the ad feed response: Gson fills adItems from the ad_items array, and getAdItems returns
 * that list unchanged.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.service.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PowerAdsBeans extends BaseResponse {
    /**
     * Stays null when the response has no ad_items key.
     */
    @SerializedName("ad_items")
    public ArrayList<PowerAdsBean> adItems;

    public ArrayList<PowerAdsBean> getAdItems() {
        return this.adItems;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RestBean [ad_items=");
        sb.append(this.adItems);
        sb.append("]");
        return sb.toString();
    }
}
