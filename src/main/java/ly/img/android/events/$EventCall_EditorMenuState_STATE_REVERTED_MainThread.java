/*
 * Sends the reverted menu-state event: editorMenuStateStateRevertedMainthreadCall walks the
 * target's items and calls onMenuStateRevertedMainThread for each, once and in iteration order.
 * Nothing is called when the target yields no items.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorMenuState_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall editorMenuStateStateRevertedMainthreadCall = new EventCall<$EventCall_EditorMenuState_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorMenuState_STATE_REVERTED_MainThread<Object> target) {
            for (Object item : target) {
                target.onMenuStateRevertedMainThread(item);
            }
        }
    };

    public void onMenuStateRevertedMainThread(T item);
}
