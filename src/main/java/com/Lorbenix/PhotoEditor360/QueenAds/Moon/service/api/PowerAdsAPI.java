/*
 * Declares a single form-encoded POST that requests the ad list, sends store_id and package_name
 * fields, and parses the reply into PowerAdsBeans.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.service.api;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBeans;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PowerAdsAPI {
    @FormUrlEncoded
    @POST("/googleplay/total_store_ads/total_ads_api.php")
    Call<PowerAdsBeans> requestAds(@Field("store_id") String str, @Field("package_name") String str2);
}
