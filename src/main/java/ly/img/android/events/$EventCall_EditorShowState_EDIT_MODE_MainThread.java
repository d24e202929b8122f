/*
 * Sends the edit-mode event for the main thread: editorShowStateEditModeMainthreadCall walks the
 * target and calls onEditModeMainThread for each item in iteration order. Nothing is called when
 * the target is empty.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorShowState_EDIT_MODE_MainThread<T> extends Iterable<Object> {

    EventCall editorShowStateEditModeMainthreadCall = new EventCall<$EventCall_EditorShowState_EDIT_MODE_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_EDIT_MODE_MainThread<Object> target) {
            for (Object item : target) {
                target.onEditModeMainThread(item);
            }
        }
    };

    public void onEditModeMainThread(T item);
}
