/*
 * Sends the reverted editor-state event for the main thread:
 * editorShowStateStateRevertedMainthreadCall iterates the target and calls
 * onStateRevertedMainThread once per item, in order. An empty target causes no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorShowState_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall editorShowStateStateRevertedMainthreadCall = new EventCall<$EventCall_EditorShowState_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_STATE_REVERTED_MainThread<Object> target) {
            for (Object item : target) {
                target.onStateRevertedMainThread(item);
            }
        }
    };

    public void onStateRevertedMainThread(T item);
}
