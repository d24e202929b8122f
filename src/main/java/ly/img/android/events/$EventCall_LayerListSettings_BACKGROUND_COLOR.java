/*
 * Holds a shared EventCall for a changed layer-list background color; its call walks the target as
 * an Iterable and hands each element to onLayerListBackgroundColor.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the thread that sent the event).
 */
public interface $EventCall_LayerListSettings_BACKGROUND_COLOR<T> extends Iterable<Object> {

    EventCall layerListSettingsBackgroundColorCall = new EventCall<$EventCall_LayerListSettings_BACKGROUND_COLOR<Object>>() {
        @Override
        public void call($EventCall_LayerListSettings_BACKGROUND_COLOR<Object> target) {
            // Elements are visited in the iterator's order, one handler call per element,
            // duplicates included.
            for (Object item : target) {
                target.onLayerListBackgroundColor(item);
            }
        }
    };

    public void onLayerListBackgroundColor(T item);
}
