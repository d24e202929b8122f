/*
 * Writes debug-level messages to Android's log, each tag prefixed with PESDK_ so all the engine's
 * output can be filtered together; the overloads differ only in how they format the values.
 */
package ly.img.android.sdk.utils;

import android.graphics.Rect;
import android.util.Log;

import java.util.Arrays;

/**
 * Debug output of the engine, to the log under "PESDK_" plus the given tag.
 */
public final class Trace {

    private Trace() {
    }

    public static void log(String tag, String message) {
        Log.d("PESDK_" + tag, message);
    }

    public static void log(String tag, String message, int value) {
        Log.d("PESDK_" + tag, message + " " + value);
    }

    /**
     * Arrays.toString prints each array whole, for example [a, b] [1, 2]; names and values are not
     * paired up.
     */
    public static void log(String tag, String[] names, int[] values) {
        Log.d("PESDK_" + tag, Arrays.toString(names) + " " + Arrays.toString(values));
    }

    public static void out(String tag, Rect first, Rect second) {
        Log.d("PESDK_" + tag, first + " " + second);
    }
}
