/*
 * Holds a shared EventCall for focus-mode changes; its call walks the target as an Iterable and
 * passes each element to the target's onFocusMode.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FocusSettings_MODE<T> extends Iterable<Object> {

    EventCall focusSettingsModeCall = new EventCall<$EventCall_FocusSettings_MODE<Object>>() {
        @Override
        public void call($EventCall_FocusSettings_MODE<Object> target) {
            // Elements are visited in the iterator's order, one handler call per element,
            // duplicates included.
            for (Object item : target) {
                target.onFocusMode(item);
            }
        }
    };

    public void onFocusMode(T item);
}
