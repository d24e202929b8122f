/*
 * Draws a texture onto a shape through the shape-draw shader, with the image on unit 0.
 * useDefaultTexture switches back to the 2D-sampler program, which also empties the location cache
 * so the next lookups query that program.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Draws a texture onto a shape as it is.
 */
public class GlProgramShapeDraw extends GlProgram {

    public GlProgramShapeDraw() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_shape_draw));
    }

    /**
     * Reads the image through a plain 2D sampler again, after an external texture was drawn.
     */
    public void useDefaultTexture() {
        setUseExternalTexture(false);
    }

    public void setImageTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }
}
