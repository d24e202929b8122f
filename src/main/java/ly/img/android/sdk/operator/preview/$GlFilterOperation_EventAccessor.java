/*
 * Forwards filter preview-dirty and filter state-reverted events to a GlFilterOperation, each time
 * by calling notifyChanged so it renders again.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.events.$EventCall_FilterSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FilterSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * @deprecated Event Generator Class
 */
@Deprecated
public class $GlFilterOperation_EventAccessor extends $EventSet
        implements $EventCall_FilterSettings_PREVIEW_DIRTY<GlFilterOperation>, $EventCall_FilterSettings_STATE_REVERTED<GlFilterOperation> {

    @Override
    public void onFilterPreviewDirty(GlFilterOperation target) {
        target.notifyChanged();
    }
    @Override
    public void onFilterStateReverted(GlFilterOperation target) {
        target.notifyChanged();
    }
    @Override
    public synchronized void add(Object target) {
        super.add((GlFilterOperation) target);

        // A target registered while flag 106 is already set is notified right away instead of
        // waiting for the next event.
        if (stateFlags[106]) {
            ((GlFilterOperation) target).notifyChanged();
        }
    }
}
