/*
 * Gives the clarity kernel a name without a build suffix; all of its behaviour comes from
 * ScriptC_render_clarity_v5_0_2.
 */
package ly.img.android;

import androidx.renderscript.RenderScript;

/**
 * The render_clarity script for this platform level: the v5_0_2 build of the kernel.
 */
public class ScriptC_render_clarity extends ScriptC_render_clarity_v5_0_2 {
    public ScriptC_render_clarity(RenderScript renderScript) {
        super(renderScript);
    }
}
