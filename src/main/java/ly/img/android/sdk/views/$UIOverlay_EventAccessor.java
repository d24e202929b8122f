/*
 * Turns the revert and overlay-invalid events into a redraw of the UIOverlay. On registration it
 * posts one redraw to the main thread if the matching flag is already set.
 */
package ly.img.android.sdk.views;

import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

@Deprecated
public class $UIOverlay_EventAccessor extends $EventSet
        implements $EventCall_EditorShowState_STATE_REVERTED_MainThread<UIOverlay>,
            $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<UIOverlay> {

    /**
     * A revert is handled the same as an overlay invalidation: a redraw only.
     */
    @Override
    public void onStateRevertedMainThread(final UIOverlay callee) {
        callee.invalidate();
    }

    @Override
    public void onUiOverlayInvalidMainThread(final UIOverlay callee) {
        callee.invalidate();
    }

    @Override
    public synchronized void add(Object object) {
        // The cast comes before super.add, so an object that is not a UIOverlay throws and is not
        // registered.
        final UIOverlay uiOverlay = (UIOverlay) object;
        super.add(uiOverlay);
        // Deliver the flagged event to the newly added overlay on the main thread
        if (stateFlags[7]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    uiOverlay.invalidate();
                }
            });
        }
    }
}
