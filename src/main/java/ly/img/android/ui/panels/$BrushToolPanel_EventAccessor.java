package ly.img.android.ui.panels;

/**
 * Forwards history callbacks to W(getHistoryState()) and both BrushLayerSettings callbacks, Q4 and L0, to c0.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $BrushToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_BrushLayerSettings_STATE_REVERTED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_BrushLayerSettings_COLOR_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.BrushToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.BrushToolPanel> {

    @Override
    public void H1(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.W(getHistoryState());
    }

    @Override
    public void f(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.W(getHistoryState());
    }

    @Override
    public void Q4(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.c0();
    }

    @Override
    public void L0(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.c0();
    }

    @Override
    public void S3(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.W(getHistoryState());
    }

    @Override
    public void E(ly.img.android.ui.panels.BrushToolPanel panel) {
        panel.W(getHistoryState());
    }

    // The cast runs before super.add, so a wrong type fails with ClassCastException before
    // anything is registered. panel is final because both anonymous runnables capture it.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.BrushToolPanel panel = (ly.img.android.ui.panels.BrushToolPanel) o;
        super.add(o);

        // The flag set matches the other panel accessors that replay their history handler. Keep
        // them aligned when indices change.
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.W(getHistoryState());
                }
            });
        }
        // A single flag replays c0, even though two callbacks lead to it.
        if (stateFlags[100]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.c0();
                }
            });
        }
    }

}
