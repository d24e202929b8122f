/*
 * Pairs the onFocusModeMainThread handler with one shared EventCall, whose call iterates the
 * target and feeds each element back into that handler on the same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_FocusSettings_MODE_MainThread<T> extends Iterable<Object> {

    EventCall focusSettingsModeMainthreadCall = new EventCall<$EventCall_FocusSettings_MODE_MainThread<Object>>() {
        @Override
        public void call($EventCall_FocusSettings_MODE_MainThread<Object> target) {
            // An empty iterator ends the call without invoking the handler at all.
            for (Object item : target) {
                target.onFocusModeMainThread(item);
            }
        }
    };

    public void onFocusModeMainThread(T item);
}
