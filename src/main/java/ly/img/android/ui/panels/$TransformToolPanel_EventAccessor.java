/*
 * Relays three transform-settings events to a TransformToolPanel on the main thread, and replays
 * them for a panel registered later through add. Aspect changes reselect the aspect, horizontal
 * flips resync the slider, and a state revert does both. add registers the panel through the base
 * set, then posts one runnable per set flag.
 */
package ly.img.android.ui.panels;

/**
 * Implements only three TransformSettings callbacks and no history events. onAspectChangedMainThread calls selectAspect, dispatchHorizontalFlipMainThread calls syncSliderWithTool,
 * and dispatchStateRevertedMainThread calls both.
 */
@Deprecated
@SuppressWarnings({"all", "unchecked"})
public class $TransformToolPanel_EventAccessor extends ly.img.android.events.$EventSet implements ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread<ly.img.android.ui.panels.TransformToolPanel>, ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED_MainThread<ly.img.android.ui.panels.TransformToolPanel>, ly.img.android.events.$EventCall_TransformSettings_ASPECT_MainThread<ly.img.android.ui.panels.TransformToolPanel> {

    @Override
    public void onAspectChangedMainThread(ly.img.android.ui.panels.TransformToolPanel panel) {
        panel.selectAspect();
    }

    @Override
    public void dispatchHorizontalFlipMainThread(ly.img.android.ui.panels.TransformToolPanel panel) {
        panel.syncSliderWithTool();
    }

    @Override
    public void dispatchStateRevertedMainThread(ly.img.android.ui.panels.TransformToolPanel panel) {
        // dispatchStateRevertedMainThread calls syncSliderWithTool before selectAspect. The add replay posts them in the same order when both flags are
        // set.
        panel.syncSliderWithTool();
        panel.selectAspect();
    }

    @Override
    public synchronized void add(final java.lang.Object o) {
        // The cast comes first, so a non-TransformToolPanel throws before registration. The local
        // is final so the runnables can capture it.
        final ly.img.android.ui.panels.TransformToolPanel panel = (ly.img.android.ui.panels.TransformToolPanel) o;
        super.add(o);

        if (stateFlags[24]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.syncSliderWithTool();
                }
            });
        }
        // This flag is checked independently of flag 24, so either replay can run alone. Each is
        // its own main-thread runnable.
        if (stateFlags[19]) {
            ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.selectAspect();
                }
            });
        }
    }

}
