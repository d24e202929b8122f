/*
 * Debounces a stream of updates: every updateTimeOut stores the newest target and moves the single
 * timeOut runnable to the given delay, so the callback fires once, on the main thread, after the
 * updates stop. Example: updates at 0, 100 and 200 ms, each with 300 ms, give one call at 500 ms
 * with the target of the last update.
 */
package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its callback once on the main thread when a time-out runs out; each update restarts the
 * time-out, so a burst of updates gives one call, with the last target.
 */
public class TimeOutObject<T> {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Callback<T> callback;
    public T target;

    /**
     * Reads the target under the object lock because updateTimeOut may write it from another
     * thread; with a null callback the time-out does nothing.
     */
    public final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            T current;
            synchronized (TimeOutObject.this) {
                current = target;
            }
            if (callback != null) {
                callback.onTimeOut(current);
            }
        }
    };

    public TimeOutObject<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * (Re)starts the time-out of the given milliseconds for the target.
     */
    public void updateTimeOut(int milliseconds, T target) {
        synchronized (this) {
            this.target = target;
        }
        // Removing the pending call first is what restarts the wait instead of adding a second
        // call.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, milliseconds);
    }

    public interface Callback<T> {
        void onTimeOut(T target);
    }
}
