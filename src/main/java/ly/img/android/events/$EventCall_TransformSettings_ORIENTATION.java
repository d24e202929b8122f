/*
 * Declares a per-item hook and a shared EventCall that iterates the given target and passes each
 * item it yields to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_ORIENTATION<T> extends Iterable<Object> {

    EventCall orientationCall = new EventCall<$EventCall_TransformSettings_ORIENTATION<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ORIENTATION<Object>
                              target) {
            // An empty target yields no hook calls; items go out in iterator order.
            for (Object item : target) {
                target.dispatchOrientation(item);
            }
        }
    };

    public void dispatchOrientation(T item);
}
