/*
 * Holds a private copy of a rect and converts pixel points into fractions of it. Because the rect
 * is copied, later changes to the caller's rect do not move this one.
 */
package ly.img.android.sdk.utils;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Maps points between the pixels of a rect and coordinates relative to it (0..1 on both axes).
 */
public class RelativeContext {

    public final RectF rect;

    public RelativeContext(Rect rect) {
        this.rect = new RectF(rect);
    }

    public RelativeContext(RectF rect) {
        this.rect = new RectF(rect);
    }

    /**
     * Converts x, y pairs in place to relative coordinates.
     */
    public float[] toRelative(float[] points) {
        // Walks x, y pairs; an odd last element is left unchanged. Example: with rect (100, 50,
        // 300, 250), the point (200, 150) becomes (0.5, 0.5). A rect of zero width or height gives
        // infinite or NaN values.
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = (points[i] - rect.left) / rect.width();
            points[i + 1] = (points[i + 1] - rect.top) / rect.height();
        }
        return points;
    }
}
