/*
 * Binds onHistoryCreatedMainThread to one shared EventCall, whose call iterates the target itself
 * and passes every element to that handler on the same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_HistoryState_HISTORY_CREATED_MainThread<T> extends Iterable<Object> {

    EventCall historyStateHistoryCreatedMainthreadCall = new EventCall<$EventCall_HistoryState_HISTORY_CREATED_MainThread<Object>>() {
        @Override
        public void call($EventCall_HistoryState_HISTORY_CREATED_MainThread<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls at all.
            for (Object item : target) {
                target.onHistoryCreatedMainThread(item);
            }
        }
    };

    public void onHistoryCreatedMainThread(T item);
}
