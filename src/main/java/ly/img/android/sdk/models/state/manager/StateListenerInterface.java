/*
 * A listener receives each message a StateObservable sends through this callback.
 */
package ly.img.android.sdk.models.state.manager;

/**
 * Observes a StateObservable and gets its state messages (event offset plus enum ordinal).
 */
public interface StateListenerInterface {
    void onStateChanged(StateObservable observable, int message);
}
