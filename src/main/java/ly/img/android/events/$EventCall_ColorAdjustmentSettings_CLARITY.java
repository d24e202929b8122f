/*
 * Sends the clarity event: colorAdjustmentSettingsClarityCall iterates the target and hands each
 * item to onClarity, once each and in iteration order. A target that yields nothing receives no
 * calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_ColorAdjustmentSettings_CLARITY<T> extends Iterable<Object> {

    EventCall colorAdjustmentSettingsClarityCall = new EventCall<$EventCall_ColorAdjustmentSettings_CLARITY<Object>>() {
        @Override
        public void call($EventCall_ColorAdjustmentSettings_CLARITY<Object> target) {
            for (Object item : target) {
                target.onClarity(item);
            }
        }
    };

    public void onClarity(T item);
}
