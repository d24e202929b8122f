package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;

public class GlProgramStickerDraw extends GlProgramBase_StickerDraw {

    /**
     * This one buffer is reused, so each call overwrites the previous matrix.
     */
    public float[] stickerMatrix = new float[16];

    /**
     * Only Add and Mul is support! <br> If you apply a color matrix shader with
     * other operations, some aspects might not work as expected.
     *
     * @param m the matrix to add and multiply in the shader.
     */
    public void applyColorMatrix(ColorMatrix m) {
        float[] varr = m.getArray();

        // Copy the 4x4 multiply part of the 4x5 color matrix, skipping the offset column.
        System.arraycopy(varr, 0, stickerMatrix, 0, 4);
        // Each row of the 4x5 matrix is five floats wide, so rows start at 0, 5, 10 and 15.
        System.arraycopy(varr, 5, stickerMatrix, 4, 4);
        System.arraycopy(varr, 10, stickerMatrix, 8, 4);
        System.arraycopy(varr, 15, stickerMatrix, 12, 4);
        setColorMatrix(stickerMatrix);
        // Dividing by 255 maps the offsets to the 0..1 range, e.g. 51 becomes 0.2.
        setColorOffset(varr[4] / 255.0F, varr[9] / 255.0F, varr[14] / 255.0F, varr[19] / 255.0F);
    }


}
