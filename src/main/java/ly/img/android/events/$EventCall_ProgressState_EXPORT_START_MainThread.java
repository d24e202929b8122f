/*
 * Pairs onExportStartMainThread with one shared EventCall, whose call iterates the target and
 * feeds each element back into that handler on the same target object.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_ProgressState_EXPORT_START_MainThread<T> extends Iterable<Object> {

    EventCall progressStateExportStartMainthreadCall = new EventCall<$EventCall_ProgressState_EXPORT_START_MainThread<Object>>() {
        @Override
        public void call($EventCall_ProgressState_EXPORT_START_MainThread<Object> target) {
            // An empty iterator ends the call without invoking the handler at all.
            for (Object item : target) {
                target.onExportStartMainThread(item);
            }
        }
    };

    public void onExportStartMainThread(T item);
}
