/*
 * Turns an RxAppRequest into a config result; RxConfigApp uses RxConfigClient, and the returned
 * observer lets a caller dispose of the pending request.
 */
package com.dalrezo.richads.networking.config;

import io.reactivex.SingleObserver;

import org.json.JSONObject;

public interface RxConfigRequester {
  SingleObserver<JSONObject> request(RxAppRequest appRequest, RxConfigListener listener);
}
