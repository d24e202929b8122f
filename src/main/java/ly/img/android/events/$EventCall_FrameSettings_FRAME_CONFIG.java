/*
 * Holds a shared EventCall for frame-config changes; its call loops over the target's own elements
 * and gives each one to onFrameConfig on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FrameSettings_FRAME_CONFIG<T> extends Iterable<Object> {

    EventCall frameSettingsFrameConfigCall = new EventCall<$EventCall_FrameSettings_FRAME_CONFIG<Object>>() {
        @Override
        public void call($EventCall_FrameSettings_FRAME_CONFIG<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object.
            for (Object item : target) {
                target.onFrameConfig(item);
            }
        }
    };

    public void onFrameConfig(T item);
}
