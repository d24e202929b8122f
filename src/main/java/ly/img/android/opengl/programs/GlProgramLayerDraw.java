/*
 * Sets the shader's blend mode index from the enum ordinal, and a null mode becomes index 0.
 */
package ly.img.android.opengl.programs;

import ly.img.android.sdk.models.constant.BlendMode;

public class GlProgramLayerDraw extends GlProgramBase_LayerDraw {

    public void setBlendMode(BlendMode blendMode) {
        super.setBlendModeIndex(
            blendMode == null
                ? 0
                : blendMode.ordinal());
    }
}
