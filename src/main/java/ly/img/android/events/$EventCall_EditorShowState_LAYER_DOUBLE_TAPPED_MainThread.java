/*
 * Sends the layer double-tap event: editorShowStateLayerDoubleTappedMainthreadCall iterates the
 * target and passes each item to onLayerDoubleTappedMainThread, once each and in iteration order.
 * Nothing is called when the target yields no items.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread<T> extends Iterable<Object> {

    EventCall editorShowStateLayerDoubleTappedMainthreadCall = new EventCall<$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread<Object>>() {
        @Override
        public void call($EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread<Object> target) {
            for (Object item : target) {
                target.onLayerDoubleTappedMainThread(item);
            }
        }
    };

    public void onLayerDoubleTappedMainThread(T item);
}
