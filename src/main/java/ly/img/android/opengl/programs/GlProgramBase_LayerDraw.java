/*
 * Sets the inputs of the layer blend: the base texture on unit 0 as u_image, the layer texture on
 * unit 1, opacity as a float, and the blend mode as an integer index. It uses the layer-draw
 * vertex shader; GlLayerShape, whose enable takes a GlProgramLayerDraw, supplies the extra
 * base-coordinate attribute.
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
 * Blends a layer texture over a base texture with a blend mode and an opacity.
 */
public abstract class GlProgramBase_LayerDraw extends GlProgram {

    public GlProgramBase_LayerDraw() {
        super(new GlVertexShader(R.raw.vertex_shader_layer_draw), new GlFragmentShader(R.raw.fragment_shader_layer_draw));
    }

    public void setBaseTexture(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setLayerTexture(GlImageTexture value) {
        value.bindTexture(getUniform("u_layerImage"), GLES20.GL_TEXTURE1);
    }

    public void setOpacity(float value) {
        GLES20.glUniform1f(getUniform("u_opacity"), value);
    }

    public void setBlendModeIndex(int value) {
        // Sent with glUniform1i, so the index arrives as an int; the shader defines which mode
        // each index means.
        GLES20.glUniform1i(getUniform("u_blendMode"), value);
    }
}
