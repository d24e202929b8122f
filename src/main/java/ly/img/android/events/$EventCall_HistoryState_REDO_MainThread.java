/*
 * Holds a shared EventCall for redo; its call walks the target as an Iterable and hands each
 * element to onRedoMainThread on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_HistoryState_REDO_MainThread<T> extends Iterable<Object> {

    EventCall historyStateRedoMainthreadCall = new EventCall<$EventCall_HistoryState_REDO_MainThread<Object>>() {
        @Override
        public void call($EventCall_HistoryState_REDO_MainThread<Object> target) {
            // Elements are visited in the iterator's order, one handler call per element,
            // duplicates included.
            for (Object item : target) {
                target.onRedoMainThread(item);
            }
        }
    };

    public void onRedoMainThread(T item);
}
