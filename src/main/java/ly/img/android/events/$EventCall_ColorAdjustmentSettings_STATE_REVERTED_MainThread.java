/*
 * Sends the reverted colour-adjustment state event for the main thread:
 * colorAdjustmentSettingsStateRevertedMainthreadCall iterates the target and calls
 * onColorStateRevertedMainThread once per item, in order. An empty target gets no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall colorAdjustmentSettingsStateRevertedMainthreadCall = new EventCall<$EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread<Object> target) {
            for (Object item : target) {
                target.onColorStateRevertedMainThread(item);
            }
        }
    };

    public void onColorStateRevertedMainThread(T item);
}
