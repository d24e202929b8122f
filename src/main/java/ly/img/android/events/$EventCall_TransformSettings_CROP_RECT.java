/*
 * Pairs onCropRectChanged with one shared EventCall, whose call iterates the target and feeds each
 * element back into that handler on the same target object.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_TransformSettings_CROP_RECT<T> extends Iterable<Object> {

    EventCall transformSettingsCropRectCall = new EventCall<$EventCall_TransformSettings_CROP_RECT<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_CROP_RECT<Object> target) {
            // An empty iterator ends the call without invoking the handler at all.
            for (Object item : target) {
                target.onCropRectChanged(item);
            }
        }
    };

    public void onCropRectChanged(T item);
}
