/*
 * Binds the jpeg script name to its v5_0_2 build and passes the RenderScript context straight
 * through.
 */
package ly.img.android.sdk.encoder;

import androidx.renderscript.RenderScript;

/**
 * The jpeg script for this platform level: the v5_0_2 build of the kernel.
 */
public class ScriptC_jpeg extends ScriptC_jpeg_v5_0_2 {
    public ScriptC_jpeg(RenderScript rs) {
        super(rs);
    }
}
