/*
 * Declares a per-item hook and a shared EventCall that iterates the given target and hands each
 * yielded item to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_ORIENTATION_OFFSET<T> extends Iterable<Object> {

    EventCall orientationOffsetCall = new EventCall<$EventCall_TransformSettings_ORIENTATION_OFFSET<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ORIENTATION_OFFSET<Object>
                              target) {
            // Each item goes out once, in the target's iteration order, and an empty target causes
            // no calls.
            for (Object item : target) {
                target.dispatchOrientationOffset(item);
            }
        }
    };

    public void dispatchOrientationOffset(T item);
}
