/*
 * Relays history and color-adjustment events to an AdjustmentToolPanel on the main thread, and
 * replays them for a panel registered later through add so it catches up. Every history event
 * leads to updateHistoryButtons with the state getHistoryState returns at call time. The color
 * revert leads to updateSlider. add registers through the base set first, then posts one runnable
 * per group of set flags, history before slider.
 */
package ly.img.android.ui.panels;

/**
 * Forwards each implemented event callback to the AdjustmentToolPanel it receives. The four
 * history callbacks all call updateHistoryButtons(getHistoryState()). onColorStateRevertedMainThread is the only one that calls updateSlider.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $AdjustmentToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel> {

    @Override
    public void onHistoryStateRevertedMainThread(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        // The history state is fetched from this set on each call rather than cached, so the
        // buttons reflect the state at dispatch time.
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onColorStateRevertedMainThread(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.updateSlider();
        panel.updateSlider();
    }

    @Override
    public void onRedoMainThread(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onHistoryCreatedMainThread(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onUndoMainThread(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public synchronized void add(final java.lang.Object o) {
        // The cast comes before super.add, so an object of another type throws ClassCastException
        // and is never registered. The local is final so the anonymous runnables below can capture
        // it.
        final ly.img.android.ui.panels.AdjustmentToolPanel panel = (ly.img.android.ui.panels.AdjustmentToolPanel) o;
        super.add(o);

        // These three flags guard the same updateHistoryButtons(getHistoryState()) call that onHistoryStateRevertedMainThread, onRedoMainThread, onHistoryCreatedMainThread and onUndoMainThread make. Any one of them
        // set gives a single replay, not one per flag.
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // getHistoryState runs inside the runnable, so the buttons get the state
                    // current when the main thread runs it, not the state at the moment add was
                    // called.
                    panel.updateHistoryButtons(getHistoryState());
                }
            });
        }
        // This check is independent of the history check above. With flag 33 and any history flag
        // set, two runnables are posted, and the history one comes first.
        if (stateFlags[33]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateSlider();
                }
            });
        }
    }

}
