/*
 * Binds frame-scale handling to one shared EventCall, whose call iterates the target itself and
 * passes every element to onFrameScale on that same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FrameSettings_FRAME_SCALE<T> extends Iterable<Object> {

    EventCall frameSettingsFrameScaleCall = new EventCall<$EventCall_FrameSettings_FRAME_SCALE<Object>>() {
        @Override
        public void call($EventCall_FrameSettings_FRAME_SCALE<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls.
            for (Object item : target) {
                target.onFrameScale(item);
            }
        }
    };

    public void onFrameScale(T item);
}
