/*
 * Forwards colour-adjustment clarity and state-reverted events to a GlClarityOperation, each time
 * by calling notifyChanged so the operation renders again.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CLARITY;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlClarityOperation_EventAccessor extends $EventSet
        implements $EventCall_ColorAdjustmentSettings_CLARITY<GlClarityOperation>, $EventCall_ColorAdjustmentSettings_STATE_REVERTED<GlClarityOperation> {

    @Override
    public void onClarity(GlClarityOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onColorStateReverted(GlClarityOperation target) {
        target.notifyChanged();
    }
    @Override
    public synchronized void add(Object target) {
        super.add((GlClarityOperation) target);

        // A target registered while flag 37 is already set is notified right away instead of
        // waiting for the next event.
        if (stateFlags[37]) {
            ((GlClarityOperation) target).notifyChanged();
        }
    }
}
