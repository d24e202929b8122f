/*
 * Turns editor and layer-list events into LayerView calls, and each handler runs one or more view
 * updates on the given callee. When a view is registered through add, each matching state flag
 * that is already set posts the matching update to the main thread. A view that joins late
 * therefore catches up without waiting for the next event.
 */
package ly.img.android.sdk.views;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

@Deprecated
public class $LayerView_EventAccessor extends $EventSet
        implements $EventCall_EditorShowState_STATE_REVERTED_MainThread<LayerView>,
            $EventCall_EditorShowState_IMAGE_RECT_MainThread<LayerView>,
            $EventCall_LayerListSettings_LAYER_LIST_MainThread<LayerView>,
            $EventCall_LayerListSettings_STATE_REVERTED_MainThread<LayerView>,
            $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<LayerView>,
            $EventCall_EditorShowState_TRANSFORMATION_MainThread<LayerView> {

    @Override
    public void onImageRectMainThread(final LayerView callee) {
        callee.setImageRect(getEditorShowState());
    }

    @Override
    public void onStateRevertedMainThread(final LayerView callee) {
        // Refreshes the transformation, then the image rect read from the editor state, then
        // invalidates so the view redraws with both.
        callee.updateTransformation();
        callee.setImageRect(getEditorShowState());
        callee.invalidate();
    }

    @Override
    public void onTransformationMainThread(final LayerView callee) {
        callee.updateTransformation();
    }

    @Override
    public synchronized void add(final Object object) {
        // The cast comes before super.add, so an object of another type throws ClassCastException
        // and is never registered.
        final LayerView layerView = (LayerView) object;
        super.add(layerView);
        // Deliver the flagged events to the newly added view on the main thread
        if (stateFlags[6]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    layerView.updateTransformation();
                }
            });
        }
        if (stateFlags[1]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // getEditorShowState is called when the runnable runs on the main thread, not
                    // when add was called.
                    layerView.setImageRect(getEditorShowState());
                }
            });
        }
        // Each flag is read once during add, and each set flag posts its own runnable in the order
        // checked. A flag set after its check is not replayed here.
        if (stateFlags[122]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    layerView.updateLayerList();
                }
            });
        }
        if (stateFlags[7]) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    layerView.invalidate();
                }
            });
        }
    }

    @Override
    public void onUiOverlayInvalidMainThread(final LayerView uiOverlay) {
        uiOverlay.invalidate();
    }

    @Override
    public void onLayerListOnMainThread(final LayerView layerView) {
        // The layer-list event and its revert both lead to the same full list refresh.
        layerView.updateLayerList();
    }

    @Override
    public void onLayerListStateRevertedOnMainThread(final LayerView layerList) {
        layerList.updateLayerList();
    }
}
