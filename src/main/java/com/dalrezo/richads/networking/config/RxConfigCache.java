/*
 * Stores the last fetched config JSON in the "app.rxconfig" preferences file, along with an expiry
 * time. It answers whether that copy is missing or stale. saveConfig stores an expiry computed
 * from amount and calendarField at save time, isExpired compares the current time with it, and
 * getCachedConfig replays the stored JSON as an RxJava Single.
 */
package com.dalrezo.richads.networking.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RxConfigCache {

    public Context context;

    public SharedPreferences prefs;
    /**
     * One editor is created at construction and reused for every save; each save ends with apply,
     * which writes to disk asynchronously.
     */
    public SharedPreferences.Editor editor;

    /**
     * Number of calendarField units that a saved config stays valid; the default constructor uses
     * 12 hours.
     */
    public int amount;
    public int calendarField;

    public RxConfigCache(Context context) {
        this(context, 12, Calendar.HOUR);
    }

    public RxConfigCache(Context context, int amount, int calendarField) {
        this.context = context;
        prefs = context.getSharedPreferences("app.rxconfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.amount = amount;
        this.calendarField = calendarField;
    }

    /**
     * Adds amount to the current time in the chosen unit. For example, with HOUR and 12, a save at
     * 08:00 expires at 20:00. Any other field throws, and it does so only when a config is saved,
     * not at construction.
     */
    public final Date computeExpiry() {

        Date date = new Date();

        switch (calendarField) {
            case Calendar.SECOND:
                return addSeconds(date, amount);

            case Calendar.MINUTE:
                return addMinutes(date, amount);

            case Calendar.HOUR:
                return addHours(date, amount);

            case Calendar.DAY_OF_MONTH:
                return addDays(date, amount);

            default:
                throw new RuntimeException("Invalid Schedule Timer, only: Calendar.SECOND/MINUTE/HOUR/DAY_OF_MONTH");
        }
    }

    public boolean isLastConfigEmpty() {
        return TextUtils.isEmpty(prefs.getString("last_appconfigs", ""));
    }

    public void saveConfig(JSONObject json) {

        if (json == null) {
            Log.e("RxConfigCache", "input data is null!");
            return;
        }

        long timestamp = new Date().getTime();

        // All three values go through one editor and one apply, so readers see the new JSON and
        // its new expiry together.
        editor.putLong("last_hit_timestamp", timestamp)
                .putLong("hit_valid_time", computeExpiry().getTime())
                .putString("last_appconfigs", json.toString())
                .apply();
    }

    public Single<JSONObject> getCachedConfig() {

         // The stored string is read when the Single is subscribed, not when this method is
         // called, so each subscription sees the latest save.
         return Single.create(new SingleOnSubscribe<JSONObject>() {
                             @Override
                             public void subscribe(SingleEmitter<JSONObject> emitter) throws JSONException {

                                 String json = prefs.getString("last_appconfigs", "");

                                 if (TextUtils.isEmpty(json)) {
                                     // An empty cache is reported as an error rather than as an
                                     // empty object, so the subscriber's onError runs.
                                     emitter.onError(new NullPointerException("Cache data is empty"));
                                     return;
                                 }

                                 // Malformed stored JSON throws JSONException out of subscribe,
                                 // and Single.create passes it to onError.
                                 JSONObject obj = new JSONObject(json);

                                 emitter.onSuccess(obj);
                             }
                         }
        );

    }

    /**
     * A missing expiry defaults to 0, so a cache that was never written always counts as expired.
     * Because of >=, an expiry equal to the current time also counts as expired.
     */
    public boolean isExpired() {

        long timestamp = new Date().getTime();

        long expired = prefs.getLong("hit_valid_time", 0);

        return timestamp >= expired;
    }

    public final Date addSeconds(final Date date, final int amount) {
        return addToDate(date, Calendar.SECOND, amount);
    }

    public final Date addMinutes(final Date date, final int amount) {
        return addToDate(date, Calendar.MINUTE, amount);
    }

    public final Date addHours(final Date date, final int amount) {
        return addToDate(date, Calendar.HOUR_OF_DAY, amount);
    }

    public final Date addDays(final Date date, final int amount) {
        return addToDate(date, Calendar.DAY_OF_MONTH, amount);
    }

    public final Date addToDate(final Date date, final int calendarField, final int amount) {

        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }

        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, amount);
        return c.getTime();
    }
}
