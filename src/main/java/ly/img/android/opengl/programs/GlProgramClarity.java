package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;

public class GlProgramClarity extends GlProgramBase_Clarity {

    /**
     * This one buffer is reused, so each call overwrites the previous matrix.
     */
    public float[] clarityMatrix = new float[16];

    /**
     * Only Add and Mul is support! <br> If you apply a color matrix shader with
     * other operations, some aspects might not work as expected.
     *
     * @param m the matrix to add and multiply in the shader.
     */
    public void applyColorMatrix(ColorMatrix m) {
        float[] varr = m.getArray();

        // Copy the 4x4 multiply part of the 4x5 color matrix, skipping the offset column.
        System.arraycopy(varr, 0, clarityMatrix, 0, 4);
        System.arraycopy(varr, 5, clarityMatrix, 4, 4);
        System.arraycopy(varr, 10, clarityMatrix, 8, 4);
        System.arraycopy(varr, 15, clarityMatrix, 12, 4);
        setColorMatrix(clarityMatrix);
        // Offsets sit at indices 4, 9, 14 and 19 in 0..255 units; the shader takes them in 0..1,
        // so 127.5 becomes 0.5.
        setColorOffset(varr[4] / 255.0F, varr[9] / 255.0F, varr[14] / 255.0F, varr[19] / 255.0F);
    }

}
