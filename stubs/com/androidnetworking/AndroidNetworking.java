/*
 * Stand-in for the Fast Android Networking library (com.amitshekhar.android:android-networking),
 * which no Maven registry serves. Only the members this app calls; the HTTP work is done by OkHttp.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Does nothing here; the library sets up its shared client and request queue.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
