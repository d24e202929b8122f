/*
 * Sends the edit-mode event: editorShowStateEditModeCall iterates the target and calls onEditMode
 * once per item, in iteration order. A target that yields no items gets no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_EditorShowState_EDIT_MODE<T> extends Iterable<Object> {

    EventCall editorShowStateEditModeCall = new EventCall<$EventCall_EditorShowState_EDIT_MODE<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_EDIT_MODE<Object> target) {
            for (Object item : target) {
                target.onEditMode(item);
            }
        }
    };

    public void onEditMode(T item);
}
