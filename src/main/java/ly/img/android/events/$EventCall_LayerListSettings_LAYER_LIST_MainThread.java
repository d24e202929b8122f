/*
 * Holds a shared EventCall for layer-list changes; its call loops over the target's own elements
 * and gives each one to onLayerListOnMainThread on that target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_LayerListSettings_LAYER_LIST_MainThread<T> extends Iterable<Object> {

    EventCall layerListSettingsLayerListMainthreadCall = new EventCall<$EventCall_LayerListSettings_LAYER_LIST_MainThread<Object>>() {
        @Override
        public void call($EventCall_LayerListSettings_LAYER_LIST_MainThread<Object> target) {
            // Each element reaches the handler as the same object the iterator returned, cast to
            // nothing beyond Object.
            for (Object item : target) {
                target.onLayerListOnMainThread(item);
            }
        }
    };

    public void onLayerListOnMainThread(T item);
}
