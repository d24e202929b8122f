/*
 * Stores a scissor box converted from a y-down RectF to GL's bottom-up window rows; setClip must
 * run before enable, which only reads the stored fields.
 */
package ly.img.android.opengl.canvas;

import android.graphics.RectF;
import android.opengl.GLES20;

/**
 * Restricts drawing to a clip rectangle given in pixels of the render surface (y down).
 */
public class GlClearScissor {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setClip(RectF rect, int surfaceWidth, int surfaceHeight) {
        x = Math.round(rect.left);
        // GL counts rows from the bottom.
        y = Math.round(surfaceHeight - rect.bottom);
        width = Math.round(rect.width());
        height = Math.round(rect.height());
    }

    public void enable() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // glScissor rejects negative sizes, so an inverted rect clips everything instead of
        // raising a GL error.
        GLES20.glScissor(x, y, Math.max(width, 0), Math.max(height, 0));
    }

    public void disable() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Clears the whole bound buffer to transparent, whatever clip is active.
     */
    public static void clearAll() {
        // The test state is read first so the caller's scissor setting survives the clear; the
        // clear color stays transparent afterwards.
        boolean scissor = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (scissor) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        }
    }
}
