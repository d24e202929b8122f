/*
 * Writes a config JSON into preferences: each top-level key names a section whose file,
 * "app.rxconfig." plus the name, is cleared and refilled. Nested objects are flattened into
 * underscore-joined keys, and each value is stored with the preferences type that matches its JSON
 * type. RxConfigNode reads these files back.
 */
package com.dalrezo.richads.networking.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RxConfigParser {

    public Context context;

    public RxConfigParser(Context context) {
        this.context = context;
    }

    /**
     * Keeps only String elements, dropping numbers, booleans and nested values; duplicates
     * collapse because the result is a set, and a null array gives an immutable empty set.
     */
    public final Set<String> toStringSet(JSONArray array) {

        if(array == null) return Collections.emptySet();

        Set<String> set = new HashSet<>();

        for (int i = 0; i < array.length(); i++) {

            try
            {
                Object value = array.get(i);
                if(value instanceof String)
                set.add((String) value);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return set;
    }

    public void parse(JSONObject object) {
        if (object == null) {
            Log.e("RxConfigParser", "Json data is null");
            return;
        }

        try {

            Iterator<String> iterator = object.keys();

            while (iterator.hasNext())
                saveSection(object, iterator.next());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveSection(JSONObject object, String name) {

        // optJSONObject returns null when the value is not an object; writeObject then throws, the
        // catch below swallows it, and the file is left empty after the clear.
        JSONObject section = object.optJSONObject(name);

        // The clear is applied at once, so keys from an earlier config that the new section lacks
        // do not survive, even when writing fails.
        SharedPreferences.Editor editor = context.getSharedPreferences("app.rxconfig." + name, Context.MODE_PRIVATE).edit().clear();
        editor.apply();

        try {
                writeObject(section, null, editor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            editor.apply();
        }
    }

    public final void writeObject(JSONObject object, String parent, SharedPreferences.Editor editor) {

        Iterator<String> keys = object.keys();
        while (keys.hasNext()){

            try {
                String key = keys.next();
                Object val = object.get(key);

                    // For example, a section {"banner":{"id":"x","on":true}} is stored as
                    // banner_id = "x" and banner_on = true.
                    writeValue(object, (TextUtils.isEmpty(parent) ? "" : parent + "_") + key, val, editor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void writeValue(JSONObject object, String name, Object value, SharedPreferences.Editor editor) {
        
        // object is only the containing object and is checked only for null; the type of value
        // alone decides how it is stored.
        if(object == null) return;

        // Values of any other type, such as JSONObject.NULL, are skipped without writing a key.
        if (value instanceof JSONObject) {
            try { writeObject((JSONObject) value, name, editor); }
            catch (Exception e) { e.printStackTrace(); }
        }

        else if(value instanceof Integer) editor.putInt(name, (Integer) value);

        else if(value instanceof String) editor.putString(name, (String) value);

        else if(value instanceof Boolean) editor.putBoolean(name, (Boolean) value);

        else if(value instanceof Long) editor.putLong(name, (Long) value);

        else if((value instanceof Float) || value instanceof Double)
        {
            // JSON decimals parse as Double, so the Float cast usually throws ClassCastException,
            // and the catch then stores the value narrowed to float precision.
            try {
                editor.putFloat(name, (Float) value);

            } catch (Exception e) {
                e.printStackTrace();
                editor.putFloat(name, ((Double) value).floatValue());

            }
        }
        else if(value instanceof JSONArray) editor.putStringSet(name, this.toStringSet((JSONArray) value));
    }

}
