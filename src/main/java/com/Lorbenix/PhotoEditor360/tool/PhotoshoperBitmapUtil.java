package com.Lorbenix.PhotoEditor360.tool;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap rotation and mirroring for layers and collage slots.
 */
public class PhotoshoperBitmapUtil {
    public static final int FLIP_VERTICAL = 2;
    public static final int FLIP_HORIZONTAL = 3;

    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Mode 2 mirrors top to bottom, mode 3 left to right; any other mode returns the source. */
    public static Bitmap flipBitmap(Bitmap source, int mode) {
        Matrix matrix = new Matrix();
        if (mode == FLIP_VERTICAL) {
            matrix.preScale(1f, -1f);
        } else if (mode == FLIP_HORIZONTAL) {
            matrix.preScale(-1f, 1f);
        } else {
            return source;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
