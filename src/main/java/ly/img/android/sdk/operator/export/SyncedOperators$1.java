package ly.img.android.sdk.operator.export;

import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Passes null to the superclass constructor and adds no behaviour.
 */
public class SyncedOperators$1 extends ThreadUtils.SequencedThreadRunnable {

    protected SyncedOperators$1() {
        super(null);
    }
}
