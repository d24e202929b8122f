/*
 * Routes overlay, layer-list, transform, history and editor-show-state events to a
 * GlLayerOperation. Most events just call notifyChanged. The editor's preview-dirty event instead
 * arms a timeout and engages the operation's scissor, and the timeout's callback later releases
 * it. The editor's state revert does the same after calling notifyChanged. add repeats these
 * reactions for a target registered while the matching state flags are already set.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_OverlaySettings_BACKDROP;
import ly.img.android.events.$EventCall_OverlaySettings_BLEND_MODE;
import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY;
import ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_TransformSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.TimeOutObject;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlLayerOperation_EventAccessor extends $EventSet
        implements $EventCall_OverlaySettings_STATE_REVERTED<GlLayerOperation>, $EventCall_EditorShowState_PREVIEW_DIRTY<GlLayerOperation>, $EventCall_HistoryState_STATE_REVERTED<GlLayerOperation>, $EventCall_OverlaySettings_INTENSITY<GlLayerOperation>, $EventCall_OverlaySettings_BLEND_MODE<GlLayerOperation>, $EventCall_EditorShowState_EDIT_MODE<GlLayerOperation>, $EventCall_LayerListSettings_LAYER_LIST<GlLayerOperation>, $EventCall_LayerListSettings_STATE_REVERTED<GlLayerOperation>, $EventCall_TransformSettings_STATE_REVERTED<GlLayerOperation>, $EventCall_HistoryState_HISTORY_CREATED<GlLayerOperation>, $EventCall_TransformSettings_PREVIEW_DIRTY<GlLayerOperation>, $EventCall_OverlaySettings_BACKDROP<GlLayerOperation>, $EventCall_EditorShowState_STATE_REVERTED<GlLayerOperation> {

    /**
     * One timeout object serves every target of this accessor. The instance initializer below
     * installs its callback at construction, before any event can arm it.
     */
    public TimeOutObject<GlLayerOperation> timeOut = new TimeOutObject<>();

    { // Create timeout object
        timeOut.setCallback(new TimeOutObject.Callback<GlLayerOperation>() {
            @Override
            public void onTimeOut(GlLayerOperation target) {
                target.releaseScissor();
            }
        });
    }

    @Override
    public void onOverlayIntensity(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onOverlayStateReverted(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void dispatchPreviewDirty(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void dispatchStateReverted(GlLayerOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onEditorPreviewDirty(GlLayerOperation target) {
        // Hands updateTimeOut a delay of 100 together with this target, then engages the scissor.
        // When the timeout fires, the callback releases the scissor on the target it was given.
        timeOut.updateTimeOut(100, target);
        target.engageScissor();
    }

    @Override
    public void onEditMode(GlLayerOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onStateReverted(GlLayerOperation target) {
        target.notifyChanged();
        timeOut.updateTimeOut(100, target);
        target.engageScissor();
    }

    @Override
    public synchronized void add(Object target) {
        super.add((GlLayerOperation) target);

        // Any one of these seven flags is enough for a single notifyChanged on the newly added
        // target.
        if (stateFlags[26] ||
                stateFlags[114] ||
                stateFlags[116] ||
                stateFlags[115] ||
                stateFlags[9] ||
                stateFlags[31] ||
                stateFlags[122]) {
            ((GlLayerOperation) target).notifyChanged();
        }

        // When flag 2 is set, the preview-dirty reaction is repeated for the new target: first the
        // timeout is armed, then the scissor is engaged.
        if (stateFlags[2]) {
            timeOut.updateTimeOut(100, (GlLayerOperation) target);
        }
        if (stateFlags[2]) {
            ((GlLayerOperation) target).engageScissor();
        }
    }
    @Override
    public void onHistoryCreated(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onHistoryStateReverted(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onLayerList(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onLayerListStateReverted(GlLayerOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onOverlayBackdrop(GlLayerOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onOverlayBlendMode(GlLayerOperation target) {
        target.notifyChanged();
    }

}
