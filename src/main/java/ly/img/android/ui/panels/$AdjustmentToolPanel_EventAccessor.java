package ly.img.android.ui.panels;

/**
 * Forwards each implemented event callback to the AdjustmentToolPanel it receives. The four
 * history callbacks all call T(getHistoryState()). j4 is the only one that calls V.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $AdjustmentToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.AdjustmentToolPanel> {

    @Override
    public void H1(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.T(getHistoryState());
    }

    @Override
    public void j4(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.V();
        panel.V();
    }

    @Override
    public void f(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.T(getHistoryState());
    }

    @Override
    public void S3(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.T(getHistoryState());
    }

    @Override
    public void E(ly.img.android.ui.panels.AdjustmentToolPanel panel) {
        panel.T(getHistoryState());
    }

    // The cast comes before super.add, so an argument of another type throws ClassCastException
    // and is never registered. panel is final because the anonymous runnables capture it.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.AdjustmentToolPanel panel = (ly.img.android.ui.panels.AdjustmentToolPanel) o;
        super.add(o);

        // These three flags guard the same T(getHistoryState()) call that H1, f, S3 and E make. Any one of them
        // set gives a single replay, not one per flag.
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.T(getHistoryState());
                }
            });
        }
        if (stateFlags[33]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.V();
                }
            });
        }
    }

}
