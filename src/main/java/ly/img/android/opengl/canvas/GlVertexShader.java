/*
 * A shader fixed to the vertex stage, with its source in the given raw resource.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

public class GlVertexShader extends GlShader {
    public GlVertexShader(int rawResId) {
        super(GLES20.GL_VERTEX_SHADER, rawResId);
    }
}
