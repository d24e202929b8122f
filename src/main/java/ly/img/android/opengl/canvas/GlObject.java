/*
 * Keeps one viewport for the whole process in a static array. setViewport records it and applies
 * it, and restoreViewport applies the last recorded one again. release just calls onRelease, which
 * subclasses override to delete their GL handles.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

/**
 * Base of the objects that hold OpenGL resources. The viewport of the surface being drawn is kept
 * here so that drawing into a framebuffer can restore it afterwards.
 */
public abstract class GlObject {
    public static final int[] viewport = new int[4];

    public static void setViewport(int x, int y, int width, int height) {
        viewport[0] = x;
        viewport[1] = y;
        viewport[2] = width;
        viewport[3] = height;
        GLES20.glViewport(x, y, width, height);
    }

    public static void restoreViewport() {
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /**
     * Frees the GL resources; called on the GL thread. Objects are created again on next use.
     */
    public void onRelease() {
    }

    public void release() {
        onRelease();
    }
}
