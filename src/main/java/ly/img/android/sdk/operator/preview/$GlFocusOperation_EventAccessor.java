/*
 * Forwards focus-settings events for position, mode, gradient radius, preview-dirty and
 * state-reverted to a GlFocusOperation. Each event is handled the same way, by calling
 * notifyChanged so the operation redraws with the new focus values.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.events.$EventCall_FocusSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FocusSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlFocusOperation_EventAccessor extends $EventSet
        implements $EventCall_FocusSettings_POSITION<GlFocusOperation>, $EventCall_FocusSettings_MODE<GlFocusOperation>, $EventCall_FocusSettings_STATE_REVERTED<GlFocusOperation>, $EventCall_FocusSettings_GRADIENT_RADIUS<GlFocusOperation>, $EventCall_FocusSettings_PREVIEW_DIRTY<GlFocusOperation> {

    @Override
    public void onFocusGradientRadius(GlFocusOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onFocusMode(GlFocusOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onFocusPosition(GlFocusOperation target) {
        target.notifyChanged();
    }
    @Override
    public synchronized void add(Object target) {
        super.add((GlFocusOperation) target);

        // On registration the target is notified once if any of the flags at indexes 132, 130, 129
        // or 128 is set. With none of them set, it waits for the next focus event instead.
        if (stateFlags[132] ||
                stateFlags[130] ||
                stateFlags[129] ||
                stateFlags[128]) {
            ((GlFocusOperation) target).notifyChanged();
        }
    }
    @Override
    public void onFocusPreviewDirty(GlFocusOperation target) {
        target.notifyChanged();
    }

    @Override
    public void onFocusStateReverted(GlFocusOperation target) {
        target.notifyChanged();
    }
}
