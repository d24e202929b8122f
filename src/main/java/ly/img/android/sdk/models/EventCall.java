/*
 * Carries one event to a target object through call.
 */
package ly.img.android.sdk.models;

/**
 * Delivers one event to an event accessor, which hands it to each of its listeners. Every
 * $EventCall_* interface holds one as a constant.
 */
public abstract class EventCall<T> {
    public abstract void call(T target);
}
