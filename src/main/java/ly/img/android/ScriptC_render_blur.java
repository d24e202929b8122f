/*
 * Gives the blur kernel a name without a build suffix; all of its behaviour comes from
 * ScriptC_render_blur_v5_0_2.
 */
package ly.img.android;

import androidx.renderscript.RenderScript;

/**
 * The render_blur script for this platform level: the v5_0_2 build of the kernel.
 */
public class ScriptC_render_blur extends ScriptC_render_blur_v5_0_2 {
    public ScriptC_render_blur(RenderScript renderScript) {
        super(renderScript);
    }
}
