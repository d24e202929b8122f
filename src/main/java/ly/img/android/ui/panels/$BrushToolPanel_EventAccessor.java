/*
 * Relays history and brush-layer events to a BrushToolPanel on the main thread, and replays the
 * matching updates for a panel registered after those events were flagged. History events lead to
 * updateHistoryButtons with the state read at call time. Brush revert and color events lead to
 * updateBrushOptions. add first registers the panel through the base set, then posts up to two
 * runnables, history before brush options.
 */
package ly.img.android.ui.panels;

/**
 * Forwards history callbacks to updateHistoryButtons(getHistoryState()) and both BrushLayerSettings callbacks, onBrushStateRevertedMainThread and onBrushColorMainThread, to updateBrushOptions.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $BrushToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_BrushLayerSettings_STATE_REVERTED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_BrushLayerSettings_COLOR_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.BrushToolPanel> {

    @Override
    public void onHistoryStateRevertedMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onRedoMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onBrushStateRevertedMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        // Both brush callbacks take this same path, so a change to updateBrushOptions affects
        // revert and color events alike.
        panel.updateBrushOptions();
    }

    @Override
    public void onBrushColorMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.updateBrushOptions();
    }

    @Override
    public void onHistoryCreatedMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onUndoMainThread(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public synchronized void add(final java.lang.Object o) {
        // The cast runs before registering, so a non-BrushToolPanel throws before super.add and is
        // never added. The local is final so the runnables can capture the panel.
        final ly.img.android.ui.panels.BrushToolPanel panel = (ly.img.android.ui.panels.BrushToolPanel) o;
        super.add(o);

        // Any of the three flags posts a single history refresh. getHistoryState is evaluated when
        // the runnable runs on the main thread, not when add is called.
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryButtons(getHistoryState());
                }
            });
        }
        // A single flag replays updateBrushOptions, even though two callbacks lead to it.
        if (stateFlags[100]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateBrushOptions();
                }
            });
        }
    }

}
