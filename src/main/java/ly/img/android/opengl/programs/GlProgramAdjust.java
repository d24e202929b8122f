/*
 * Feeds the adjust shader: the image on texture unit 0, three float tone values, and an Android
 * ColorMatrix split into a 4x4 multiply part and an offset vector. The matrix array is reused on
 * every call, so nothing is allocated per upload.
 */
package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Shadows, highlights, gamma and a colour matrix (brightness, contrast, saturation, temperature).
 */
public class GlProgramAdjust extends GlProgram {
    public final float[] matrix = new float[16];

    public GlProgramAdjust() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_adjust));
    }

    public void setUniformImage(GlTexture value) {
        value.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    /**
     * The 4x4 multiply part goes in as the matrix (row-major ColorMatrix, so transposed for GL's
     * column-major upload), the fifth column as the offset in 0..1.
     */
    public void setUniformColorMatrix(ColorMatrix colorMatrix) {
        float[] m = colorMatrix.getArray();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                // Element (row, column) lands at column * 4 + row. For example, m[1] (row 0,
                // column 1) goes to matrix[4], so GL receives the same matrix without using its
                // transpose flag.
                matrix[column * 4 + row] = m[row * 5 + column];
            }
        }
        GLES20.glUniformMatrix4fv(getUniform("u_colorMatrix"), 1, false, matrix, 0);
        // ColorMatrix offsets are in 0..255, and dividing by 255 brings them into the 0..1 colour
        // range; an offset of 51 becomes 0.2.
        GLES20.glUniform4f(getUniform("u_colorOffset"), m[4] / 255f, m[9] / 255f, m[14] / 255f, m[19] / 255f);
    }

    public void setUniformShadows(float value) {
        GLES20.glUniform1f(getUniform("u_shadows"), value);
    }

    public void setUniformHighlights(float value) {
        GLES20.glUniform1f(getUniform("u_highlights"), value);
    }

    public void setUniformGamma(float value) {
        GLES20.glUniform1f(getUniform("u_gamma"), value);
    }
}
