/*
 * Reads and writes single values in the app's default SharedPreferences, looking them up again on
 * every call through the context that BaseApplication.getInstance2 returns.
 */
package com.Lorbenix.PhotoEditor360.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.Lorbenix.PhotoEditor360.BaseApplication;

public class PhotoshoperSharedPref {
    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance2());
    }

    public static void putString2(String key, String value) {
        // commit writes to storage before it returns, so each put blocks the calling thread until
        // the write ends. Its success flag is not passed back to the caller.
        getDefaultPrefs().edit().putString(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        getDefaultPrefs().edit().putInt(key, value).commit();
    }

    public static int getInt2(String key, int defaultValue) {
        // Returns defaultValue when the key is absent. A key stored with a different type throws
        // ClassCastException, and the same holds for the other getters.
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        return getDefaultPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean2(String key,
                                         boolean defaultValue) {
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).commit();
    }
}
