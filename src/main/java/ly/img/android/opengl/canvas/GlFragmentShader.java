/*
 * A GlShader of fragment type built from a raw resource id, plus a rewrite of its source for
 * external OES textures.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

public class GlFragmentShader extends GlShader {
    public GlFragmentShader(int rawResId) {
        super(GLES20.GL_FRAGMENT_SHADER, rawResId);
    }

    /**
     * The same source reading its image through an external (OES) sampler, as camera and canvas
     * textures need.
     */
    public String getExternalSource() {
        // Only the literal text "uniform sampler2D u_image" is rewritten; any other sampler
        // declaration keeps its type.
        return "#extension GL_OES_EGL_image_external : require\n"
            + getSource().replace("uniform sampler2D u_image", "uniform samplerExternalOES u_image");
    }
}
