/*
 * Sets up the lookup-table colour pass: the image goes to texture unit 0 and the table texture to
 * unit 1. Intensity, tile counts and texture size are sent as float uniforms. Each setter resolves
 * its uniform through the program's cached locations, so the program must be in use before these
 * are called.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Maps every colour through a 3D lookup table stored as tiles (one per blue level) of a 2D texture.
 */
public class GlProgram3DLut extends GlProgram {

    public GlProgram3DLut() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_3d_lut));
    }

    public void setImageTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setLutTexture(GlImageTexture value) {
        value.bindTexture(getUniform("u_lutTexture"), GLES20.GL_TEXTURE1);
    }

    public void setIntensity(float value) {
        GLES20.glUniform1f(getUniform("u_intensity"), value);
    }

    public void setHorizontalTileCount(int value) {
        // The counts are ints here but reach GL through glUniform1f, so each one arrives as a
        // float.
        GLES20.glUniform1f(getUniform("u_horizontalTileCount"), value);
    }

    public void setVerticalTileCount(int value) {
        GLES20.glUniform1f(getUniform("u_verticalTileCount"), value);
    }

    public void setTextureSize(int value) {
        GLES20.glUniform1f(getUniform("u_textureSize"), value);
    }
}
