/*
 * Binds overlay-intensity handling to one shared EventCall, whose call iterates the target itself
 * and passes every element to onOverlayIntensity on that same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_OverlaySettings_INTENSITY<T> extends Iterable<Object> {

    EventCall overlaySettingsIntensityCall = new EventCall<$EventCall_OverlaySettings_INTENSITY<Object>>() {
        @Override
        public void call($EventCall_OverlaySettings_INTENSITY<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls.
            for (Object item : target) {
                target.onOverlayIntensity(item);
            }
        }
    };

    public void onOverlayIntensity(T item);
}
