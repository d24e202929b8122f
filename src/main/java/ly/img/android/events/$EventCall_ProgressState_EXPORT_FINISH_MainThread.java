/*
 * Binds the export-finish handler to one shared EventCall, whose call iterates the target itself
 * and passes every element to onProgressExportFinishOnMainThread on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_ProgressState_EXPORT_FINISH_MainThread<T> extends Iterable<Object> {

    EventCall progressStateExportFinishMainthreadCall = new EventCall<$EventCall_ProgressState_EXPORT_FINISH_MainThread<Object>>() {
        @Override
        public void call($EventCall_ProgressState_EXPORT_FINISH_MainThread<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls.
            for (Object item : target) {
                target.onProgressExportFinishOnMainThread(item);
            }
        }
    };

    public void onProgressExportFinishOnMainThread(T item);
}
