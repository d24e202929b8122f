/*
 * Sends the colour-adjustment preview-dirty event: colorAdjustmentSettingsPreviewDirtyCall walks
 * the target and calls onPreviewDirty for every item in iteration order. When the target yields no
 * items, nothing happens.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY<T> extends Iterable<Object> {

    EventCall colorAdjustmentSettingsPreviewDirtyCall = new EventCall<$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY<Object>>() {
        @Override
        public void call($EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY<Object> target) {
            for (Object item : target) {
                target.onPreviewDirty(item);
            }
        }
    };

    public void onPreviewDirty(T item);
}
