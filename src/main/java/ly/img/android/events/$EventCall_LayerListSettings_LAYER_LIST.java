/*
 * Pairs onLayerList with one shared EventCall, whose call iterates the target and feeds each
 * element back into that handler on the same target object.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_LayerListSettings_LAYER_LIST<T> extends Iterable<Object> {

    EventCall layerListSettingsLayerListCall = new EventCall<$EventCall_LayerListSettings_LAYER_LIST<Object>>() {
        @Override
        public void call($EventCall_LayerListSettings_LAYER_LIST<Object> target) {
            // An empty iterator ends the call without invoking the handler at all.
            for (Object item : target) {
                target.onLayerList(item);
            }
        }
    };

    public void onLayerList(T item);
}
