package ly.img.android.ui.panels;

/**
 * f2 and onStateRevertedMainThread call R with no argument. The history callbacks call S(getHistoryState()). X2 and H3 go through w4,
 * whose callback here calls N(getEditorMenuState()) rather than O as in the menu and sticker accessors.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $TextOptionToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.TextOptionToolPanel> {
    // Assigned in the instance initializer below on every construction. It is public and
    // non-final, so reassigning it affects X2, H3 and add.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel> w4;

    @Override
    public void f2(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.R();
    }

    @Override
    public void f(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.S(getHistoryState());
    }

    {
      // Unlike the other accessors, this callback calls N rather than O. Keep this in mind if the
      // handlers are unified.
      ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel>();
      object.h(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.TextOptionToolPanel>() {
	    @Override
	    public void a(ly.img.android.ui.panels.TextOptionToolPanel panel) {
	      panel.N(getEditorMenuState());
	                }
		    });
      w4 = object;
    }

    @Override
    public void X2(ly.img.android.ui.panels.TextOptionToolPanel panel) {
      // X2, H3 and the add replay all pass 30. Keep the three values in step.
      w4.i(30, panel);
    }

    @Override
    public void onStateRevertedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.R();
    }

    @Override
    public void S3(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.S(getHistoryState());
    }

    // The simple type name resolves because this accessor shares the panel's package.
    @Override
    public void H3(TextOptionToolPanel panel) {
      w4.i(30, panel);
    }

    @Override
    public void H1(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.S(getHistoryState());
    }

    @Override
    public void E(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.S(getHistoryState());
    }

    // The cast precedes super.add, so a wrong type is never registered. add has no replay for R,
    // so a newly added panel gets only the S and w4 replays.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.TextOptionToolPanel panel = (ly.img.android.ui.panels.TextOptionToolPanel) o;
        super.add(o);

        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.S(getHistoryState());
                }
            });
        }
        if (stateFlags[65]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    w4.i(30, panel);
                }
            });
        }
    }

}
