/*
 * Sets the hatching inputs: the image on texture unit 0, plus stroke width and the image's width
 * and height. Each size is an int that glUniform1f delivers as a float. Locations come from the
 * program's cache, so the program must be in use when these are called.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Redraws the image as cross hatching, denser in the dark tones.
 */
public class GlProgramHatch extends GlProgram {

    public GlProgramHatch() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_hatch));
    }

    public void setImageTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setStrokeWidth(int value) {
        GLES20.glUniform1f(getUniform("u_strokeWidth"), value);
    }

    public void setWidth(int value) {
        GLES20.glUniform1f(getUniform("u_width"), value);
    }

    public void setHeight(int value) {
        GLES20.glUniform1f(getUniform("u_height"), value);
    }
}
