/*
 * Sends the focus gradient-radius event: focusSettingsGradientRadiusCall iterates the target and
 * calls onFocusGradientRadius once per item, in iteration order. A target that yields no items
 * receives no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FocusSettings_GRADIENT_RADIUS<T> extends Iterable<Object> {

    EventCall focusSettingsGradientRadiusCall = new EventCall<$EventCall_FocusSettings_GRADIENT_RADIUS<Object>>() {
        @Override
        public void call($EventCall_FocusSettings_GRADIENT_RADIUS<Object> target) {
            for (Object item : target) {
                target.onFocusGradientRadius(item);
            }
        }
    };

    public void onFocusGradientRadius(T item);
}
