/*
 * Declares a per-item hook and a shared EventCall that iterates the given target and passes each
 * yielded item to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_ROTATION<T> extends Iterable<Object> {

    EventCall rotationCall = new EventCall<$EventCall_TransformSettings_ROTATION<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ROTATION<Object>
                              target) {
            // An empty target results in no hook calls; dispatch order follows the iterator.
            for (Object item : target) {
                target.dispatchRotation(item);
            }
        }
    };

    public void dispatchRotation(T item);
}
