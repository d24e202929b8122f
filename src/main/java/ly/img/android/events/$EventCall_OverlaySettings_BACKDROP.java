/*
 * Pairs onOverlayBackdrop with one shared EventCall, whose call iterates the target and feeds each
 * element back into that handler on the same target object.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_OverlaySettings_BACKDROP<T> extends Iterable<Object> {

    EventCall overlaySettingsBackdropCall = new EventCall<$EventCall_OverlaySettings_BACKDROP<Object>>() {
        @Override
        public void call($EventCall_OverlaySettings_BACKDROP<Object> target) {
            // An empty iterator ends the call without invoking the handler at all.
            for (Object item : target) {
                target.onOverlayBackdrop(item);
            }
        }
    };

    public void onOverlayBackdrop(T item);
}
