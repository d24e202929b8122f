/*
 * Holds a shared EventCall for focus-position changes; its call loops over the target's own
 * elements and gives each to onFocusPosition on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FocusSettings_POSITION<T> extends Iterable<Object> {

    EventCall focusSettingsPositionCall = new EventCall<$EventCall_FocusSettings_POSITION<Object>>() {
        @Override
        public void call($EventCall_FocusSettings_POSITION<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object.
            for (Object item : target) {
                target.onFocusPosition(item);
            }
        }
    };

    public void onFocusPosition(T item);
}
