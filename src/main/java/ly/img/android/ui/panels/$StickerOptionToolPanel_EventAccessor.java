/*
 * Relays history and editor-menu events to a StickerOptionToolPanel on the main thread, and
 * replays them for a panel registered later through add. History events refresh the history
 * options with the state read at call time, and most of them also refresh the seek bar. Menu
 * events go through the shared menuStateTimeOut, whose callback reads the editor menu state only
 * when it fires. add registers the panel, then posts up to three separate runnables in a fixed
 * order: history options, menu timeout, seek bar.
 */
package ly.img.android.ui.panels;

/**
 * onHistoryStateRevertedMainThread, onRedoMainThread and onUndoMainThread call updateHistoryOptions(getHistoryState()) and then updateSeekBar. onHistoryCreatedMainThread calls only updateHistoryOptions. onMenuStateRevertedMainThread and onToolStackChangedMainThread go through menuStateTimeOut, whose callback
 * calls updateQuickOptionListVisibility(getEditorMenuState()).
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $StickerOptionToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel> {
    // Set by the instance initializer for every instance. It is public and non-final, so replacing
    // it changes the onMenuStateRevertedMainThread, onToolStackChangedMainThread and add paths together.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel> menuStateTimeOut;
    @Override
    public void onHistoryStateRevertedMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        // The seek bar is refreshed after the history options. The add replay keeps this order by
        // posting the seek bar runnable last.
        panel.updateSeekBar();
    }

    @Override
    public void onRedoMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        panel.updateSeekBar();
    }
          {
            // Built in an instance initializer, so menuStateTimeOut is set once construction
            // completes and before any callback or add can use it.
            ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel>();
            object.setCallback(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.StickerOptionToolPanel>() {
                @Override
                public void onTimeOut(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
                    // The menu state is read inside the callback, so it reflects the state when
                    // the timeout fires rather than when updateTimeOut was called.
                    panel.updateQuickOptionListVisibility(getEditorMenuState());
                }
            });
            menuStateTimeOut = object;
          }

    @Override
    public void onMenuStateRevertedMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        // The same 30 is passed here, in onToolStackChangedMainThread and in the add replay. Change all three together.
        menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onHistoryCreatedMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        // Unlike the other three history callbacks, this one leaves the seek bar untouched.
        panel.updateHistoryOptions(getHistoryState());
    }

    @Override
    public void onToolStackChangedMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        menuStateTimeOut.updateTimeOut(30, panel);
    }

    @Override
    public void onUndoMainThread(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        panel.updateSeekBar();
    }

    @Override
    public synchronized void add(final java.lang.Object o) {
        // The cast runs before super.add, so a wrong type fails without being registered. The
        // local is final for capture by the runnables.
        final ly.img.android.ui.panels.StickerOptionToolPanel panel = (ly.img.android.ui.panels.StickerOptionToolPanel) o;
        super.add(o);

        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryOptions(getHistoryState());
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
        // Flag 31 is not checked here. A panel added when only flag 31 is set gets the
        // history-options refresh but no seek bar refresh.
        if (stateFlags[28] || stateFlags[27]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateSeekBar();
                }
            });
        }
    }

}
