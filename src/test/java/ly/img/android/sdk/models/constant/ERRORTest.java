/*
 * Checks that, with no licence that passed the check, every Feature is refused, both by
 * PESDK.hasFeature and by ERROR.checkFeature throwing.
 */
package ly.img.android.sdk.models.constant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.Feature;
import ly.img.android.PESDK;

@RunWith(RobolectricTestRunner.class)
public class ERRORTest {

    /**
     * Without a licence that passed the check, no feature is granted.
     */
    @Test
    public void everyFeatureIsRefusedWithoutALicence() {
        for (Feature feature : Feature.values()) {
            assertFalse(PESDK.hasFeature(feature));
            try {
                ERROR.checkFeature(feature);
                // Reached only if checkFeature returned normally.
                fail(feature + " passed the licence check");
            } catch (ERROR.LincenceDoNotCoverFeatureExeption expected) {
            }
        }
    }
}
