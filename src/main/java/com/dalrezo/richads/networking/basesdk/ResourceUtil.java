/*
 * Resolves a view id from its resource name through GlobalConstant.getIdResId; callers should
 * check for 0 before findViewById.
 */
package com.dalrezo.richads.networking.basesdk;

import android.content.Context;

import com.dalrezo.richads.networking.utils.GlobalConstant;

/**
 * Resource lookups by name for the app's screens. Returns 0 when no view id has that name.
 */
public class ResourceUtil {

    public static int getViewId(Context context, String name) {
        return GlobalConstant.getIdResId(context, name);
    }
}
