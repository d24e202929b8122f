/*
 * Holds a shared EventCall for overlay blend-mode changes; its call loops over the target's own
 * elements and gives each one to onOverlayBlendMode on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_OverlaySettings_BLEND_MODE<T> extends Iterable<Object> {

    EventCall overlaySettingsBlendModeCall = new EventCall<$EventCall_OverlaySettings_BLEND_MODE<Object>>() {
        @Override
        public void call($EventCall_OverlaySettings_BLEND_MODE<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object.
            for (Object item : target) {
                target.onOverlayBlendMode(item);
            }
        }
    };

    public void onOverlayBlendMode(T item);
}
