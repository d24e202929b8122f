/*
 * Callbacks for one config request; RxConfigClient calls onStart on subscription and then one of
 * onSuccess or onFailure.
 */
package com.dalrezo.richads.networking.config;

import org.json.JSONObject;

public interface RxConfigListener {

  void onStart();
  void onSuccess(JSONObject data);
  void onFailure(Throwable error, int code);

}
