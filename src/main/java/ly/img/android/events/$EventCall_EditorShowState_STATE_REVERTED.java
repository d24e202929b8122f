/*
 * Sends the reverted editor-state event: editorShowStateStateRevertedCall iterates the target and
 * calls onStateReverted once per item, in iteration order. Nothing is called when the target is
 * empty.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_EditorShowState_STATE_REVERTED<T> extends Iterable<Object> {

    EventCall editorShowStateStateRevertedCall = new EventCall<$EventCall_EditorShowState_STATE_REVERTED<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_STATE_REVERTED<Object> target) {
            for (Object item : target) {
                target.onStateReverted(item);
            }
        }
    };

    public void onStateReverted(T item);
}
