/*
 * Sends the reverted colour-adjustment state event: colorAdjustmentSettingsStateRevertedCall
 * iterates the target and calls onColorStateReverted once per item, in iteration order. An empty
 * target causes no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_ColorAdjustmentSettings_STATE_REVERTED<T> extends Iterable<Object> {

    EventCall colorAdjustmentSettingsStateRevertedCall = new EventCall<$EventCall_ColorAdjustmentSettings_STATE_REVERTED<Object>>() {
        @Override
        public void call($EventCall_ColorAdjustmentSettings_STATE_REVERTED<Object> target) {
            for (Object item : target) {
                target.onColorStateReverted(item);
            }
        }
    };

    public void onColorStateReverted(T item);
}
