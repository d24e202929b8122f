/*
 * Declares a per-item hook and a shared EventCall that iterates the given target and passes every
 * yielded item to that hook.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

public interface $EventCall_TransformSettings_PREVIEW_DIRTY<T> extends Iterable<Object> {

    EventCall previewDirtyCall = new EventCall<$EventCall_TransformSettings_PREVIEW_DIRTY<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_PREVIEW_DIRTY<Object>
                              target) {
            // Nothing is dispatched for an empty target; order is the iterator's.
            for (Object item : target) {
                target.dispatchPreviewDirty(item);
            }
        }
    };

    public void dispatchPreviewDirty(T item);
}
