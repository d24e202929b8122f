/*
 * Mirrors the plain rotation call, with the shared EventCall handing each item from the target to
 * the MainThread-named hook; nothing here switches threads.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_ROTATION_MainThread<T> extends Iterable<Object> {

    EventCall rotationMainThreadCall = new EventCall<$EventCall_TransformSettings_ROTATION_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ROTATION_MainThread<Object>
                              target) {
            // Each item is dispatched once, in iterator order; an empty target dispatches nothing.
            for (Object item : target) {
                target.dispatchRotationMainThread(item);
            }
        }
    };

    public void dispatchRotationMainThread(T item);
}
