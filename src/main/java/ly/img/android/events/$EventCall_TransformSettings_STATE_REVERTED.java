/*
 * Declares a per-item hook and a shared EventCall that iterates the given target and passes each
 * item it yields to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_STATE_REVERTED<T> extends Iterable<Object> {

    EventCall stateRevertedCall = new EventCall<$EventCall_TransformSettings_STATE_REVERTED<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_STATE_REVERTED<Object>
                              target) {
            // An empty target produces no calls; items follow the target's iteration order.
            for (Object item : target) {
                target.dispatchStateReverted(item);
            }
        }
    };

    public void dispatchStateReverted(T item);
}
