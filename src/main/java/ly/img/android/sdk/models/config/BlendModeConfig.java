/*
 * Wraps a single blend mode chosen at construction; the public final field and its getter always
 * return the same value.
 */
package ly.img.android.sdk.models.config;

import ly.img.android.sdk.models.constant.BlendMode;

/**
 * A blend mode the overlay tool offers.
 */
public class BlendModeConfig {

    public final BlendMode blendMode;

    public BlendModeConfig(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }
}
