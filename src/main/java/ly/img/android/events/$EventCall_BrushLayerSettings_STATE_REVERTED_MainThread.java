/*
 * Sends the reverted brush-state event: brushLayerSettingsStateRevertedMainthreadCall walks the
 * target's items and calls onBrushStateRevertedMainThread once for each, in iteration order. An
 * empty target leads to no calls.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_BrushLayerSettings_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall brushLayerSettingsStateRevertedMainthreadCall = new EventCall<$EventCall_BrushLayerSettings_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_BrushLayerSettings_STATE_REVERTED_MainThread<Object> target) {
            for (Object item : target) {
                target.onBrushStateRevertedMainThread(item);
            }
        }
    };

    public void onBrushStateRevertedMainThread(T item);
}
