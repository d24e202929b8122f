package ly.img.android.ui.panels;

/**
 * History callbacks call updateHistoryButtons(getHistoryState()) directly. TOOL_STACK_CHANGED and the menu-state revert go through
 * menuStateTimeOut, whose callback calls updateVisibility(getEditorMenuState()).
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $MenuToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.MenuToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.MenuToolPanel> {
    // Assigned by the instance initializer below. It is public and non-final, so reassigning it
    // changes what onMenuStateRevertedMainThread, onToolStackChangedMainThread and the add replay do.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel> menuStateTimeOut;
    @Override
    public void onHistoryStateRevertedMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onRedoMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }
          {
            // An instance initializer runs on every construction, so each accessor gets its own
            // TimeOutObject and callback.
            ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.MenuToolPanel>();
            object.setCallback(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.MenuToolPanel>() {
                @Override
                public void onTimeOut(ly.img.android.ui.panels.MenuToolPanel panel) {
                    panel.updateVisibility(getEditorMenuState());
                }
            });
            menuStateTimeOut = object;
          }

    @Override
    public void onMenuStateRevertedMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        // onMenuStateRevertedMainThread, onToolStackChangedMainThread and the add replay all pass 30. Keep them equal so each path calls menuStateTimeOut.updateTimeOut the same
        // way.
        menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onHistoryCreatedMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onToolStackChangedMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onUndoMainThread(ly.img.android.ui.panels.MenuToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    // The cast precedes super.add, so a non-MenuToolPanel throws ClassCastException unregistered.
    // The menuStateTimeOut replay is posted before the updateHistoryButtons(getHistoryState()) replay.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.MenuToolPanel panel = (ly.img.android.ui.panels.MenuToolPanel) o;
        super.add(o);

        if (stateFlags[65]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    menuStateTimeOut.updateTimeOut(30, panel);
                }
            });
        }
        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryButtons(getHistoryState());
                }
            });
        }
    }

}
