/*
 * Passes the clarity shader's inputs: the image on texture unit 0, a strength, the size of one
 * texel for sampling neighbours, and a colour matrix with its offset. Unlike GlProgramAdjust, this
 * takes the 16 matrix floats and the four offsets exactly as given, with no transposing or
 * scaling, so the caller prepares them in GL's layout.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Clarity program: local contrast against a blurred copy, plus a colour matrix.
 */
public abstract class GlProgramBase_Clarity extends GlProgram {

    public GlProgramBase_Clarity() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_clarity));
    }

    public void setImageTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setClarity(float value) {
        GLES20.glUniform1f(getUniform("u_clarity"), value);
    }

    public void setTexelSize(float value_0, float value_1) {
        GLES20.glUniform2f(getUniform("u_texelSize"), value_0, value_1);
    }

    public void setColorMatrix(float[] value) {
        // Reads 16 floats from index 0, uploaded column-major because the transpose flag is false.
        GLES20.glUniformMatrix4fv(getUniform("u_colorMatrix"), 1, false, value, 0);
    }

    public void setColorOffset(float value_0, float value_1, float value_2, float value_3) {
        GLES20.glUniform4f(getUniform("u_colorOffset"), value_0, value_1, value_2, value_3);
    }
}
