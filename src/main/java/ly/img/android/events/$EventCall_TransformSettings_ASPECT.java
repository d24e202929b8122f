/*
 * Binds aspect changes to one shared EventCall, whose call iterates the target itself and passes
 * every element to onAspectChanged on that same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_TransformSettings_ASPECT<T> extends Iterable<Object> {

    EventCall transformSettingsAspectCall = new EventCall<$EventCall_TransformSettings_ASPECT<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ASPECT<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls.
            for (Object item : target) {
                target.onAspectChanged(item);
            }
        }
    };

    public void onAspectChanged(T item);
}
