/*
 * Holds a shared EventCall for a created history; its call loops over the target's own elements
 * and gives each one to onHistoryCreated on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_HistoryState_HISTORY_CREATED<T> extends Iterable<Object> {

    EventCall historyStateHistoryCreatedCall = new EventCall<$EventCall_HistoryState_HISTORY_CREATED<Object>>() {
        @Override
        public void call($EventCall_HistoryState_HISTORY_CREATED<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object.
            for (Object item : target) {
                target.onHistoryCreated(item);
            }
        }
    };

    public void onHistoryCreated(T item);
}
