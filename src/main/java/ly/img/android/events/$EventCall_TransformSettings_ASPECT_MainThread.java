/*
 * Holds a shared EventCall for aspect changes; its call walks the target as an Iterable and hands
 * each element to onAspectChangedMainThread on that same target.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventCall;

/**
 * Implemented by the event accessors whose listeners take this event (on the main thread).
 */
public interface $EventCall_TransformSettings_ASPECT_MainThread<T> extends Iterable<Object> {

    EventCall transformSettingsAspectMainthreadCall = new EventCall<$EventCall_TransformSettings_ASPECT_MainThread<Object>>() {
        @Override
        public void call($EventCall_TransformSettings_ASPECT_MainThread<Object> target) {
            // Elements are visited in the iterator's order, one handler call per element,
            // duplicates included.
            for (Object item : target) {
                target.onAspectChangedMainThread(item);
            }
        }
    };

    public void onAspectChangedMainThread(T item);
}
