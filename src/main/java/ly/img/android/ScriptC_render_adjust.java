/*
 * Gives the adjust kernel a name without a build suffix; every setter and renderTo comes unchanged
 * from the v5_0_2 class.
 */
package ly.img.android;

import androidx.renderscript.RenderScript;

/**
 * The render_adjust script for this platform level: the v5_0_2 build of the kernel.
 */
public class ScriptC_render_adjust extends ScriptC_render_adjust_v5_0_2 {
    public ScriptC_render_adjust(RenderScript renderScript) {
        super(renderScript);
    }
}
