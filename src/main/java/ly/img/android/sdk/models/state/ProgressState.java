/*
 * Holds the export's running flag and its progress fraction, and sends an event after each change
 * so observers read the fields when the event arrives. A run calls notifyExportStart, then any
 * number of setExportProgress calls, then notifyExportFinish.
 */
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.StateObservable;

/**
 * The state of the export: whether it runs and how far it is.
 */
public class ProgressState extends StateObservable<ProgressState.Event> {

    public enum Event {
        STATE_REVERTED,
        EXPORT_START,
        EXPORT_PROGRESS,
        EXPORT_FINISH
    }

    public boolean exportRunning = false;
    public float exportProgress = 0f;

    public ProgressState() {
        super(Event.class);
    }

    public void notifyExportStart() {
        exportRunning = true;
        exportProgress = 0f;
        sendEvent(Event.EXPORT_START);
    }

    /**
     * @param progress 0..1
     */
    public void setExportProgress(float progress) {
        // Only the fraction changes here; exportRunning stays as notifyExportStart set it.
        exportProgress = progress;
        sendEvent(Event.EXPORT_PROGRESS);
    }

    public void notifyExportFinish() {
        exportRunning = false;
        exportProgress = 1f;
        sendEvent(Event.EXPORT_FINISH);
    }

    public boolean isExportRunning() {
        return exportRunning;
    }

    public float getExportProgress() {
        return exportProgress;
    }
}
