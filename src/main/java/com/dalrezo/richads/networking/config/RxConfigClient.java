/*
 * Answers one config request from the cache or from the network and reports the result to an
 * RxConfigListener. When a cache exists and has not expired, request replays it. Otherwise
 * buildRequest validates the RxAppRequest and issues a GET whose Base64 body is AES-decrypted with
 * the app code into JSON. retryPolicy retries failed attempts, and a successful result is saved to
 * the cache. Both paths call onStart on subscription.
 */
package com.dalrezo.richads.networking.config;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public final class RxConfigClient implements RxConfigRequester {

  public RxConfigCache cache = null;

  public RxConfigClient(RxConfigCache cache) {
    this.cache = cache;
  }

  @Override
  public SingleObserver<JSONObject> request(final RxAppRequest request, final RxConfigListener listener) {

    DisposableSingleObserver singleObserver;

    Single<JSONObject> singleObservable;

    // A null cache and an expired cache both lead to the network, even when stored JSON still
    // exists.
    if(cache != null && !cache.isExpired()) {

      singleObservable =  cache.getCachedConfig()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                  if(listener != null) listener.onStart();
                }
              })
              ;

      // This observer does not save, because the JSON came from the cache and saving it again
      // would push the expiry forward.
      singleObserver = new DisposableSingleObserver<JSONObject>() {
        @Override
        public void onError(Throwable e) {
          if(listener != null) listener.onFailure(e, getErrorCode(e));
        }

        @Override
        public void onSuccess(JSONObject json) {

          if(json == null)
          {
            Log.e("RxConfigClient", "Data is null");
            return;
          }

          if(listener != null) listener.onSuccess(json);

          if(RxConfigApp.getInstance() != null && RxConfigApp.getInstance().getCrashlytics() != null)
            RxConfigApp.getInstance().getCrashlytics().log(Log.INFO, "RxConfigClient", "Get configs from cache...");

          else Log.i("RxConfigClient", "Get configs from cache...");
        }
      };
    }
    else {

      singleObservable =  buildRequest(request)
              .retryWhen(retryPolicy())
              .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                  if(listener != null) listener.onStart();
                }
              });

      singleObserver = new DisposableSingleObserver<JSONObject>() {
        @Override
        public void onSuccess(JSONObject json) {

          if(listener != null) listener.onSuccess(json);

          // Saving resets the expiry, so later requests within the validity window are answered
          // from the cache.
          if(cache != null) cache.saveConfig(json);
        }

        @Override
        public void onError(Throwable e) {

          if(listener != null) listener.onFailure(e, getErrorCode(e));
        }
      };
    }

    // Subscribing here starts the work at once; the returned observer is also a Disposable, so a
    // caller may dispose it to drop the result.
    singleObservable.subscribe(singleObserver);

    return singleObserver;
  }

  /**
   * Returns the error code carried by AndroidNetworking errors; every other failure, including
   * validation and decryption errors, reports -1.
   */
  public final int getErrorCode(Throwable e)
  {
    if(e instanceof ANError)
    {
      return  ((ANError) e).getErrorCode();
    }

    return -1;
  }

  /**
   * Checks run in order, and the first failure becomes a Single.error, so only one problem is
   * reported per call. An empty language is not an error and is filled in from the default locale.
   */
  public Single<JSONObject> buildRequest(final RxAppRequest request) {

    Throwable err = null;

    if (request == null) {
      err = new NullPointerException("RxAppRequest is null");
    } else if (TextUtils.isEmpty(request.getAppId())) {
      err = new RxInvalidRequestParams("App Id is empty");

    } else if (TextUtils.isEmpty(request.getAppCode())) {
      err = new RxInvalidRequestParams("App Code is invalid");
    } else if (TextUtils.isEmpty(request.getVerName())) {
      err = new RxInvalidRequestParams("App Version Name is empty");
    }

    else if (request.getVerCode() == null) {
      err = new RxInvalidRequestParams("App Version Code is null");
    } else {
      if (TextUtils.isEmpty(request.getLang()))
        request.setLang(Locale.getDefault().getLanguage());

      try {

          // The endpoint address is kept Base64-encoded in GlobalConstant.Y and decoded on every
          // request; any failure here becomes an "Invalid Url" error below.
          String url = new String(android.util.Base64.decode(GlobalConstant.Y, Base64.DEFAULT), "UTF-8");

        return Rx2AndroidNetworking.get(url)
                .setTag("RxConfigClient")
                .setPriority(Priority.HIGH)
                .addHeaders("User-Agent", System.getProperty("http.agent"))
                .addQueryParameter("appId", request.getAppId())
                .addQueryParameter("appCode", request.getAppCode())
                .addQueryParameter("verCode", "" + request.getVerCode())
                .addQueryParameter("verName", request.getVerName())
                .addQueryParameter("lang", request.getLang())
                .addQueryParameter("ts", ((request.getTimestamp() == null) ? (new Date()).getTime() : request.getTimestamp().longValue()) + "")
                .build().getStringSingle()
                .map(new Function<String, JSONObject>() {
                  @Override
                  public JSONObject apply(String base64) {
                    try {
                      return new JSONObject(new String(RxCipher.decrypt(base64, request.getAppCode()), "UTF-8"));
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    return null;
                  }
                })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
                ;

      } catch (Exception ex) {
       err = new UnsupportedEncodingException("Invalid Url");
      }
    }

    // Reached only after a validation or URL failure, and err has been set in that branch.
    return Single.error(err);
  }

  /**
   * Builds the retryWhen handler: canRetry checks each failed attempt, which either ends the chain
   * with that error or waits 10 seconds and resubscribes.
   */
  public final Function<Flowable<Throwable>, Publisher<?>> retryPolicy() {

    return new Function<Flowable<Throwable>, Publisher<?>>() {
      @Override
      public Publisher<?> apply(Flowable<Throwable> observable) {

        final Predicate<Throwable> canRetry = new Predicate<Throwable>() {

          // A new predicate, and so a new counter, is made for each subscription to retryWhen.
          // Failures seen at counts 0, 1 and 2 are retried, and the fourth failure is final, so a
          // request gets at most four tries.
          int attempts = 0;

          @Override
          public boolean test(Throwable throwable) {

            boolean can = attempts++ < 3;

            // network errors retry up to three times; other errors only while a cached config exists
            if(!(throwable instanceof ANError)) can = can && !cache.isLastConfigEmpty();

            return can;
          }
        };

        return observable
                .flatMap(new Function<Throwable, Publisher<?>>() {
                  @Override
                  public Publisher<?> apply(Throwable e) throws Exception {
                    if(!canRetry.test(e)) return Flowable.error(e);
                    // The timer's emission triggers a resubscription to the request; the emitted
                    // value itself is ignored.
                    return Flowable.timer(10, TimeUnit.SECONDS);
                  }
                });
      }
    };
  }

}
