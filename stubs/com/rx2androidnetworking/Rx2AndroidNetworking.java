/*
 * Stand-in for the Fast Android Networking RxJava2 adapter (com.amitshekhar.android:
 * rx2-android-networking), which no Maven registry serves. Only the members this app calls.
 */
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }
}
