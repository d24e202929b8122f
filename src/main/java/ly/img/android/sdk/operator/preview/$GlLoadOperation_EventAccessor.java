/*
 * Reloads the preview on a GlLoadOperation when the editor's image rect changes or its state is
 * reverted. Each reload passes the current load settings and show state taken from the inherited
 * event set.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlLoadOperation_EventAccessor extends $EventSet
        implements $EventCall_EditorShowState_IMAGE_RECT<GlLoadOperation>, $EventCall_EditorShowState_STATE_REVERTED<GlLoadOperation> {

    @Override
    public void onImageRect(GlLoadOperation target) {
        target.loadPreview(getEditorLoadSettings(), getEditorShowState());
    }
    @Override
    public void onStateReverted(GlLoadOperation target) {
        target.loadPreview(getEditorLoadSettings(), getEditorShowState());
    }
    @Override
    public synchronized void add(Object target) {
        super.add((GlLoadOperation) target);

        // A target added while flag 1 is set loads its preview at once, rather than waiting for
        // the next image-rect event.
        if (stateFlags[1]) {
            ((GlLoadOperation) target).loadPreview(getEditorLoadSettings(), getEditorShowState());
        }
    }
}
