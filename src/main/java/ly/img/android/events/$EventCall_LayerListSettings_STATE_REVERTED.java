/*
 * Binds onLayerListStateReverted to one shared EventCall, whose call iterates the target itself
 * and passes every element to that handler on the same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_LayerListSettings_STATE_REVERTED<T> extends Iterable<Object> {

    EventCall layerListSettingsStateRevertedCall = new EventCall<$EventCall_LayerListSettings_STATE_REVERTED<Object>>() {
        @Override
        public void call($EventCall_LayerListSettings_STATE_REVERTED<Object> target) {
            // Elements are plain Objects because the constant is typed for T = Object; an empty
            // target makes no calls.
            for (Object item : target) {
                target.onLayerListStateReverted(item);
            }
        }
    };

    public void onLayerListStateReverted(T item);
}
