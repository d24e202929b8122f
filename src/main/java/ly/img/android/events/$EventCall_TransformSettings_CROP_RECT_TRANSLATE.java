/*
 * Holds a shared EventCall for a moved crop rect; its call loops over the target's own elements
 * and gives each one to onCropRectTranslate on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_TransformSettings_CROP_RECT_TRANSLATE<T> extends Iterable<Object> {

    EventCall transformSettingsCropRectTranslateCall = new EventCall<$EventCall_TransformSettings_CROP_RECT_TRANSLATE<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_CROP_RECT_TRANSLATE<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object, with no copying.
            for (Object item : target) {
                target.onCropRectTranslate(item);
            }
        }
    };

    public void onCropRectTranslate(T item);
}
