/*
 * Sends the tool-stack change event: editorMenuStateToolStackChangedMainthreadCall iterates the
 * target and passes each item to onToolStackChangedMainThread, once each and in iteration order.
 * An empty target leads to no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<T> extends Iterable<Object> {

    EventCall editorMenuStateToolStackChangedMainthreadCall = new EventCall<$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<Object> target) {
            for (Object item : target) {
                target.onToolStackChangedMainThread(item);
            }
        }
    };

    public void onToolStackChangedMainThread(T item);
}
