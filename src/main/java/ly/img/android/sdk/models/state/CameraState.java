/*
 * Carries no data; onPreviewReady only sends PREVIEW_READY through the inherited sendEvent.
 */
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.StateObservable;

/**
 * The state of the camera screen: whether the preview is running.
 */
public class CameraState extends StateObservable<CameraState.Event> {

    public enum Event {
        STATE_REVERTED,
        PREVIEW_READY
    }

    public CameraState() {
        super(Event.class);
    }

    public void onPreviewReady() {
        sendEvent(Event.PREVIEW_READY);
    }
}
