/*
 * Sends the overlay-invalid event: editorShowStateUiOverlayInvalidMainthreadCall iterates the
 * target and calls onUiOverlayInvalidMainThread once for every item, in iteration order. Nothing
 * is called when the target yields no items.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<T> extends Iterable<Object> {

    EventCall editorShowStateUiOverlayInvalidMainthreadCall = new EventCall<$EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<Object> target) {
            for (Object item : target) {
                target.onUiOverlayInvalidMainThread(item);
            }
        }
    };

    public void onUiOverlayInvalidMainThread(T item);
}
