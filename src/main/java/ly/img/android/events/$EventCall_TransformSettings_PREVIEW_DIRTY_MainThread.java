/*
 * Same shape as the plain preview-dirty call, but the shared EventCall routes each item from the
 * target to the MainThread-named hook; no thread switch occurs here.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_PREVIEW_DIRTY_MainThread<T> extends Iterable<Object> {

    EventCall previewDirtyMainThreadCall = new EventCall<$EventCall_TransformSettings_PREVIEW_DIRTY_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_PREVIEW_DIRTY_MainThread<Object>
                              target) {
            // Items are dispatched once each, in iterator order, and none for an empty target.
            for (Object item : target) {
                target.dispatchPreviewDirtyMainThread(item);
            }
        }
    };

    public void dispatchPreviewDirtyMainThread(T item);
}
