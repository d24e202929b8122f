/*
 * Declares a per-item hook and a shared EventCall that walks every item the target yields and
 * passes each one to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_HORIZONTAL_FLIP<T> extends Iterable<Object> {

    EventCall horizontalFlipCall = new EventCall<$EventCall_TransformSettings_HORIZONTAL_FLIP<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_HORIZONTAL_FLIP<Object>
                              target) {
            // The target itself is the source of items; an empty target produces no hook calls,
            // and order follows its iterator.
            for (Object item : target) {
                target.dispatchHorizontalFlip(item);
            }
        }
    };

    public void dispatchHorizontalFlip(T item);
}
