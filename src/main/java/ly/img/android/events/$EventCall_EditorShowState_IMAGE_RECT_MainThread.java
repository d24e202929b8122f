/*
 * Sends the image-rect event for the main thread: editorShowStateImageRectMainthreadCall walks the
 * target and calls onImageRectMainThread for every item, in iteration order. An empty target
 * causes no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorShowState_IMAGE_RECT_MainThread<T> extends Iterable<Object> {

    EventCall editorShowStateImageRectMainthreadCall = new EventCall<$EventCall_EditorShowState_IMAGE_RECT_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_IMAGE_RECT_MainThread<Object> target) {
            for (Object item : target) {
                target.onImageRectMainThread(item);
            }
        }
    };

    public void onImageRectMainThread(T item);
}
