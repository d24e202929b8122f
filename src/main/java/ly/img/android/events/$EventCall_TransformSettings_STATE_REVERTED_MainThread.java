/*
 * Same shape as the plain state-reverted call, except the shared EventCall routes each item from
 * the target to the MainThread-named hook; no thread switch is done here.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall stateRevertedMainThreadCall = new EventCall<$EventCall_TransformSettings_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_STATE_REVERTED_MainThread<Object>
                              target) {
            // Dispatch order is the iterator's, and an empty target produces no hook calls.
            for (Object item : target) {
                target.dispatchStateRevertedMainThread(item);
            }
        }
    };

    public void dispatchStateRevertedMainThread(T item);
}
