/*
 * Mirrors the plain horizontal-flip call, but the shared EventCall sends each of the target's
 * items to the MainThread-named hook; nothing here switches threads.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread<T> extends Iterable<Object> {

    EventCall horizontalFlipMainThreadCall = new EventCall<$EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread<Object>
                              target) {
            // Items are visited in the target's iteration order, and none are visited when it is
            // empty.
            for (Object item : target) {
                target.dispatchHorizontalFlipMainThread(item);
            }
        }
    };

    public void dispatchHorizontalFlipMainThread(T item);
}
