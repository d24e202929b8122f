/*
 * Exposes the weak callback set's addIfAbsent and remove under the callback names used by
 * listeners.
 */
package ly.img.android.sdk.utils;

/**
 * A set of callbacks, each held once and weakly, so that registering never keeps a listener alive.
 */
public class CallSet<T> extends WeakCallSet<T> {

    public void addCallback(T callback) {
        addIfAbsent(callback);
    }

    public void removeCallback(T callback) {
        remove(callback);
    }
}
