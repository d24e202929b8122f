/*
 * Builds a Retrofit client for PowerAdsAPI with Gson conversion and posts an asynchronous ad
 * request whose result goes to the caller's callback. A new Retrofit instance is built on every
 * getApi call, with MainApp.getAppTag supplying the base URL.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.service;

import android.app.Activity;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBeans;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.service.api.PowerAdsAPI;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.dalrezo.richads.networking.basesdk.app.MainApp;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PowerAdsService {
    /**
     * Holds the callback passed to the most recent fetchAds call.
     */
    public Callback<?> callback;

    public final PowerAdsAPI getApi() {
        return createApi(PowerAdsAPI.class, MainApp.getAppTag());
    }

    public final <S> S createApi(Class<S> cls, String str) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(str);
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build().create(cls);
    }

    public void fetchAds(Activity activity, Callback<PowerAdsBeans> callback2) {
        this.callback = callback2;
        // Sends PowerAdsUtils.digitEight as store_id and the activity's package name; enqueue
        // returns at once and the callback runs later.
        getApi().requestAds(PowerAdsUtils.digitEight, activity.getPackageName()).enqueue((Callback<PowerAdsBeans>) this.callback);
    }
}
