/*
 * Forwards colour-adjustment preview-dirty and state-reverted events to the GlAdjustOperation they
 * are registered for, each time by calling notifyChanged on it.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlAdjustOperation_EventAccessor extends $EventSet
        implements $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY<GlAdjustOperation>, $EventCall_ColorAdjustmentSettings_STATE_REVERTED<GlAdjustOperation> {

    @Override
    public void onPreviewDirty(GlAdjustOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onColorStateReverted(GlAdjustOperation target) {
        target.notifyChanged();
    }
    @Override
    public synchronized void add(Object target) {
        super.add((GlAdjustOperation) target);

        // A target added while state flag 42 is already set is notified at once, so it does not
        // wait for the next event.
        if (stateFlags[42]) {
            ((GlAdjustOperation) target).notifyChanged();
        }
    }
}
