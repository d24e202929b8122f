/*
 * Turns progress-state events into ProgressView calls. Export start and finish update the export
 * state, progress events update the progress value, and a revert runs both. add registers a view
 * and posts the same updates on the main thread for flags already set.
 */
package ly.img.android.sdk.views;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START_MainThread;
import ly.img.android.events.$EventCall_ProgressState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

@Deprecated
public class $ProgressView_EventAccessor extends $EventSet
        implements $EventCall_ProgressState_EXPORT_PROGRESS_MainThread<ProgressView>,
            $EventCall_ProgressState_EXPORT_START_MainThread<ProgressView>,
            $EventCall_ProgressState_EXPORT_FINISH_MainThread<ProgressView>,
            $EventCall_ProgressState_STATE_REVERTED_MainThread<ProgressView> {

    @Override
    public void onProgressExportFinishOnMainThread(ProgressView callee) {
        callee.updateExportState(getProgressState());
    }

    @Override
    public void onProgressExportProgressOnMainThread(ProgressView callee) {
        callee.updateProgress(getProgressState());
    }

    @Override
    public void onExportStartMainThread(ProgressView callee) {
        callee.updateExportState(getProgressState());
    }

    @Override
    public synchronized void add(final Object object) {
        // The cast comes before registration, so a wrong type throws before super.add and stays
        // unregistered.
        final ProgressView progressView = (ProgressView) object;
        super.add(progressView);
        // Deliver the flagged events to the newly added view on the main thread
        if (stateFlags[76] || stateFlags[77]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    progressView.updateExportState(getProgressState());
                }
            });
        }
        if (stateFlags[78]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // getProgressState is read when the runnable executes.
                    progressView.updateProgress(getProgressState());
                }
            });
        }
    }

    @Override
    public void onProgressStateRevertedMainThread(ProgressView callee) {
        // Each call fetches the progress state afresh, so after a revert the view refreshes both
        // its export state and its progress.
        callee.updateExportState(getProgressState());
        callee.updateProgress(getProgressState());
    }
}
