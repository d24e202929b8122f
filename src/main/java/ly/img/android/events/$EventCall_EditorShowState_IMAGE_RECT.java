/*
 * Sends the image-rect event: editorShowStateImageRectCall iterates the target and calls
 * onImageRect once per item, in iteration order. A target that yields nothing receives no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_EditorShowState_IMAGE_RECT<T> extends Iterable<Object> {

    EventCall editorShowStateImageRectCall = new EventCall<$EventCall_EditorShowState_IMAGE_RECT<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_IMAGE_RECT<Object> target) {
            for (Object item : target) {
                target.onImageRect(item);
            }
        }
    };

    public void onImageRect(T item);
}
