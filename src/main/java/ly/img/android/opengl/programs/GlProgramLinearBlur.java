/*
 * Sets the uniforms for one pass of the linear blur: the image on unit 0, the line's start and end
 * points, the radius, the sharp size and fade size, the image size and the step direction. Each
 * setter only uploads one uniform to the program in use, so their order is free once use has run.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * One directional pass (along delta) of a tilt-shift blur that grows with the distance from
 * a line through two points: sharp within size, full blur after size + gradientSize (relative to the shorter image
 * side).
 */
public class GlProgramLinearBlur extends GlProgram {

    public GlProgramLinearBlur() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_linear_blur));
    }

    public void setImageTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setStartPosition(float x, float y) {
        GLES20.glUniform2f(getUniform("u_startPosition"), x, y);
    }

    public void setEndPosition(float x, float y) {
        GLES20.glUniform2f(getUniform("u_endPosition"), x, y);
    }

    public void setBlurRadius(float value) {
        GLES20.glUniform1f(getUniform("u_blurRadius"), value);
    }

    public void setSize(float value) {
        GLES20.glUniform1f(getUniform("u_size"), value);
    }

    public void setGradientSize(float value) {
        GLES20.glUniform1f(getUniform("u_gradientSize"), value);
    }

    public void setImageSize(int width, int height) {
        // Width and height are ints here but reach GL as a vec2 of floats.
        GLES20.glUniform2f(getUniform("u_imageSize"), width, height);
    }

    public void setDelta(float x, float y) {
        GLES20.glUniform2f(getUniform("u_delta"), x, y);
    }
}
