/*
 * Crash-reporting hook passed in through Options; when it is absent, callers log with
 * android.util.Log instead.
 */
package com.dalrezo.richads.networking.config;

public interface RxConfigCrashlytics {
   void log(int priority, String tag, String msg);
   void recordException(Throwable throwable);
}
