/*
 * Stand-in for the Fast Android Networking RxJava2 request (see Rx2AndroidNetworking): the body as
 * a Single, fetched through ANRequest when subscribed.
 */
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;

import io.reactivex.Single;

public class Rx2ANRequest extends ANRequest {

    public Rx2ANRequest(GetRequestBuilder builder) {
        super(builder);
    }

    public Single<String> getStringSingle() {
        return Single.fromCallable(this::executeForString);
    }

    public static class GetRequestBuilder extends ANRequest.GetRequestBuilder<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
