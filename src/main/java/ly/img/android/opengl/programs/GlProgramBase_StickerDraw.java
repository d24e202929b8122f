/*
 * Wraps a GL program built from the layer vertex shader and the sticker fragment shader, with one
 * setter per uniform. Each setter looks up its uniform location through getUniform on the first
 * call, caches it in the matching public field, and then uploads the value with the GLES20 call
 * for that uniform's type. GL uniform calls act on the program currently in use, so the setters
 * belong between activating this program and drawing.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Sticker draw program. Uniform locations are looked up once, on first use.
 */
public abstract class GlProgramBase_StickerDraw extends GlProgram {

    /**
     * Each location field holds -1 until its setter first runs. If getUniform itself returns -1,
     * the cache stays -1 and the lookup is repeated on every call.
     */
    public int outsideRangeRectLocation = -1;
    public int outsideLineAspectLocation = -1;
    public int colorOffsetLocation = -1;
    public int colorMatrixLocation = -1;
    public int outsideLineColorLocation = -1;
    public int imageLocation = -1;


    public GlProgramBase_StickerDraw() {
        super(
            new GlVertexShader(R.raw.vertex_shader_layer),
            new GlFragmentShader(R.raw.fragment_shader_sticker));
    }

    public void setColorMatrix(float[] value) {
        // The assignment inside the conditional fills the cache, so later calls skip the
        // getUniform lookup.
        int location = colorMatrixLocation != -1 ? colorMatrixLocation :
            (colorMatrixLocation = getUniform("u_colorMatrix"));
        // Count 1 with no transpose reads 16 floats from offset 0, so value needs at least 16
        // entries.
        GLES20.glUniformMatrix4fv(location, 1, false, value, 0);
    }

    public void setColorOffset(float value_0, float value_1, float value_2, float value_3) {
        int location = colorOffsetLocation != -1 ? colorOffsetLocation :
            (colorOffsetLocation = getUniform("u_colorOffset"));
        GLES20.glUniform4f(location, value_0, value_1, value_2, value_3);
    }

    public void setImageTexture(GlTexture value) {
        int location = imageLocation != -1 ? imageLocation :
            (imageLocation = getUniform("u_image"));
        // The texture does its own binding: it is given the sampler location and always uses
        // texture unit 0.
        value.bindTexture(location, GLES20.GL_TEXTURE0);
    }

    public void setOutsideLineAspect(float value) {
        int location = outsideLineAspectLocation != -1 ? outsideLineAspectLocation :
            (outsideLineAspectLocation = getUniform("u_outsideLineAspect"));
        GLES20.glUniform1f(location, value);
    }

    public void setOutsideLineColor(float[] value) {
        int location = outsideLineColorLocation != -1 ? outsideLineColorLocation :
            (outsideLineColorLocation = getUniform("u_outsideLineColor"));
        // One vec4 is read, so value needs at least 4 floats from index 0.
        GLES20.glUniform4fv(location, 1, value, 0);
    }

    public void setOutsideRangeRect(float value_0, float value_1, float value_2, float value_3) {
        int location = outsideRangeRectLocation != -1 ? outsideRangeRectLocation :
            (outsideRangeRectLocation = getUniform("u_outsideRangeRect"));
        GLES20.glUniform4f(location, value_0, value_1, value_2, value_3);
    }
}
