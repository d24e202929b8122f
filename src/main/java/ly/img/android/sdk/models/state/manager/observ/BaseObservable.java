package ly.img.android.sdk.models.state.manager.observ;

/**
 * Base of the StateHandler, the holder all state observables of one editor report to.
 */
public abstract class BaseObservable {
}
