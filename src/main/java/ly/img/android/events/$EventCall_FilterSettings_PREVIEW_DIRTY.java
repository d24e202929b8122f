/*
 * Sends the filter preview-dirty event: filterSettingsPreviewDirtyCall walks the target and calls
 * onFilterPreviewDirty for every item, in iteration order. A target that yields nothing receives
 * no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_FilterSettings_PREVIEW_DIRTY<T> extends Iterable<Object> {

    EventCall filterSettingsPreviewDirtyCall = new EventCall<$EventCall_FilterSettings_PREVIEW_DIRTY<Object>>() {
        @Override
        public void call($EventCall_FilterSettings_PREVIEW_DIRTY<Object> target) {
            for (Object item : target) {
                target.onFilterPreviewDirty(item);
            }
        }
    };

    public void onFilterPreviewDirty(T item);
}
