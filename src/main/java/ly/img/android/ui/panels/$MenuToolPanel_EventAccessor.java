package ly.img.android.ui.panels;

/**
 * History callbacks call R(getHistoryState()) directly. TOOL_STACK_CHANGED and the menu-state revert go through
 * w4, whose callback calls O(getEditorMenuState()).
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $MenuToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.MenuToolPanel> {
    // Assigned by the instance initializer below. It is public and non-final, so reassigning it
    // changes what X2, H3 and the add replay do.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel> w4;
    @Override
    public void H1(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.R(getHistoryState());
    }

    @Override
    public void f(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.R(getHistoryState());
    }
          {
            // An instance initializer runs on every construction, so each accessor gets its own
            // TimeOutObject and callback.
            ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel>();
            object.h(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.MenuToolPanel>() {
                @Override
                public void a(ly.img.android.ui.panels.MenuToolPanel panel) {
                    panel.O(getEditorMenuState());
                }
            });
            w4 = object;
          }

    @Override
    public void X2(ly.img.android.ui.panels.MenuToolPanel panel) {
        // X2, H3 and the add replay all pass 30. Keep them equal so each path calls w4.i the same
        // way.
        w4.i(30, panel);
    }

    @Override
    public void S3(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.R(getHistoryState());
    }

    @Override
    public void H3(ly.img.android.ui.panels.MenuToolPanel panel) {
        w4.i(30, panel);
    }

    @Override
    public void E(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.R(getHistoryState());
    }

    // The cast precedes super.add, so a non-MenuToolPanel throws ClassCastException unregistered.
    // The w4 replay is posted before the R(getHistoryState()) replay.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.MenuToolPanel panel = (ly.img.android.ui.panels.MenuToolPanel) o;
        super.add(o);

        if (stateFlags[65]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    w4.i(30, panel);
                }
            });
        }
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.R(getHistoryState());
                }
            });
        }
    }

}
