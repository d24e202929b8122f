package ly.img.android.ui.panels;

/**
 * H1, f and E call S(getHistoryState()) and then Z. S3 calls only S. X2 and H3 go through w4, whose callback
 * calls updateQuickOptionListVisibility(getEditorMenuState()).
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $StickerOptionToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_REDO_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel>, ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread<ly.img.android.ui.panels.StickerOptionToolPanel> {
    // Set by the instance initializer for every instance. It is public and non-final, so replacing
    // it changes the X2, H3 and add paths together.
    public ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel> w4;
    @Override
    public void H1(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        panel.updateSeekBar();
    }

    @Override
    public void f(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        panel.updateSeekBar();
    }
          {
            // The callback's panel parameter is a separate variable from any panel in the
            // callbacks above.
            ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel> object = new ly.img.android.sdk.utils.TimeOutObject<ly.img.android.ui.panels.StickerOptionToolPanel>();
            object.h(new ly.img.android.sdk.utils.TimeOutObject.Callback<ly.img.android.ui.panels.StickerOptionToolPanel>() {
                @Override
                public void a(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
                    panel.updateQuickOptionListVisibility(getEditorMenuState());
                }
            });
            w4 = object;
          }

    @Override
    public void X2(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        // The same 30 is passed here, in H3 and in the add replay. Change all three together.
        w4.i(30, panel);
    }

    @Override
    public void S3(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
    }

    @Override
    public void H3(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        w4.i(30, panel);
    }

    @Override
    public void E(ly.img.android.ui.panels.StickerOptionToolPanel panel) {
        panel.updateHistoryOptions(getHistoryState());
        panel.updateSeekBar();
    }

    // The cast precedes super.add, so a wrong type is rejected with ClassCastException before
    // registration.
    @Override
    public synchronized void add(final java.lang.Object o) {
        final ly.img.android.ui.panels.StickerOptionToolPanel panel = (ly.img.android.ui.panels.StickerOptionToolPanel) o;
        super.add(o);

        if (stateFlags[27] || stateFlags[28] || stateFlags[31]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryOptions(getHistoryState());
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
        // Z is replayed only on 28 or 27, not 31, unlike the S replay above. It is posted last, as
        // a separate runnable.
        if (stateFlags[28] || stateFlags[27]) {
            ly.img.android.sdk.utils.ThreadUtils.i(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateSeekBar();
                }
            });
        }
    }

}
