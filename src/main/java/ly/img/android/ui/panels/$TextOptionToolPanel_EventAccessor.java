package ly.img.android.ui.panels;

/**
 * onLayerDoubleTappedMainThread and onStateRevertedMainThread call showPanel with no argument. The history callbacks call updateHistoryButtons(getHistoryState()). onMenuStateRevertedMainThread and onToolStackChangedMainThread go through menuStateTimeOut,
 * whose callback here calls updateVisibility(getEditorMenuState()).
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $TextOptionToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.TextOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.TextOptionToolPanel> {
    // Assigned in the instance initializer below on every construction. It is public and
    // non-final, so reassigning it affects onMenuStateRevertedMainThread, onToolStackChangedMainThread and add.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel> menuStateTimeOut;

    @Override
    public void onLayerDoubleTappedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.showPanel();
    }

    @Override
    public void onRedoMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    {
      // Unlike the other accessors, this callback calls updateVisibility rather than O. Keep this in mind if the
      // handlers are unified.
      ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.TextOptionToolPanel>();
      object.setCallback(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.TextOptionToolPanel>() {
	    @Override
	    public void onTimeOut(ly.img.android.ui.panels.TextOptionToolPanel panel) {
	      panel.updateVisibility(getEditorMenuState());
	                }
		    });
      menuStateTimeOut = object;
    }

    @Override
    public void onMenuStateRevertedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
      // onMenuStateRevertedMainThread, onToolStackChangedMainThread and the add replay all pass 30. Keep the three values in step.
      menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onStateRevertedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.showPanel();
    }

    @Override
    public void onHistoryCreatedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    // The simple type name resolves because this accessor shares the panel's package.
    @Override
    public void onToolStackChangedMainThread(TextOptionToolPanel panel) {
      menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onHistoryStateRevertedMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    @Override
    public void onUndoMainThread(ly.img.android.ui.panels.TextOptionToolPanel panel) {
        panel.updateHistoryButtons(getHistoryState());
    }

    // The cast precedes super.add, so a wrong type is never registered. add has no replay for showPanel,
    // so a newly added panel gets only the updateHistoryButtons and menuStateTimeOut replays.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.TextOptionToolPanel panel = (ly.img.android.ui.panels.TextOptionToolPanel) o;
        super.add(o);

        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryButtons(getHistoryState());
                }
            });
        }
        if (stateFlags[65]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    menuStateTimeOut.updateTimeOut(30, panel);
                }
            });
        }
    }

}
