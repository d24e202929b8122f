/*
 * Mirrors the plain orientation-offset call, with the shared EventCall sending each item from the
 * target to the MainThread-named hook; this code performs no thread switch itself.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread<T> extends Iterable<Object> {

    EventCall orientationOffsetMainThreadCall = new EventCall<$EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread<Object>
                              target) {
            // An empty target makes no hook calls; order follows the target's iterator.
            for (Object item : target) {
                target.dispatchOrientationOffsetMainThread(item);
            }
        }
    };

    public void dispatchOrientationOffsetMainThread(T item);
}
