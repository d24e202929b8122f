/*
 * Read access to one config section stored in preferences file "app.rxconfig." plus the node name,
 * which RxConfigParser writes with nested keys joined by underscores. getDecryptedString decrypts
 * values through RxCipher, using the app code of the current RxConfigApp.
 */
package com.dalrezo.richads.networking.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class RxConfigNode {

    public SharedPreferences prefs;
    public  WeakReference<Context> contextRef;

    public RxConfigNode(Context context, String name) {

        contextRef = new WeakReference<>(context);

        context = contextRef.get();

        // With a collected context or an empty name, prefs stays null; isEmpty2 then returns true
        // through its catch.
        if(context != null && !TextUtils.isEmpty(name))
        {
            this.prefs = context.getSharedPreferences("app.rxconfig." + name, Context.MODE_PRIVATE);
        }
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return prefs.getBoolean(key, defValue);
    }

    public String getDecryptedString(String key)
    {
        String value = prefs.getString(key, "");

        // A missing or empty key gives "" rather than null.
        if(TextUtils.isEmpty(value)) return "";

        try {
            // Every occurrence of "E." is removed and the ends are trimmed before decoding; any
            // failure, including a missing RxConfigApp instance, returns "".
            return new String(RxCipher.decrypt(value.replace("E.", "").trim(), RxConfigApp.getInstance().getAppCode()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getInt(String key, int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue)
    {
        return prefs.getString(key, defValue);
    }

    /**
     * True when the file has no keys or when reading it fails.
     */
    public boolean isEmpty2()
    {
        try {
            return prefs.getAll().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
