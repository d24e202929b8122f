/*
 * Holds a shared EventCall for a reverted layer-list state; its call walks the target as an
 * Iterable and hands each element to onLayerListStateRevertedOnMainThread.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_LayerListSettings_STATE_REVERTED_MainThread<T> extends Iterable<Object> {

    EventCall layerListSettingsStateRevertedMainthreadCall = new EventCall<$EventCall_LayerListSettings_STATE_REVERTED_MainThread<Object>>() {
        @Override
        public void call($EventCall_LayerListSettings_STATE_REVERTED_MainThread<Object> target) {
            // Elements are visited in the iterator's order, one handler call per element,
            // duplicates included.
            for (Object item : target) {
                target.onLayerListStateRevertedOnMainThread(item);
            }
        }
    };

    public void onLayerListStateRevertedOnMainThread(T item);
}
