/*
 * Holds the start, center and end rectangles of one frame side; they start empty, so a side
 * without tiles has zero-size rectangles.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.RectF;

public class CustomPatchLayoutGroup {
    public RectF startRect  = new RectF();
    public RectF centerRect = new RectF();
    public RectF endRect    = new RectF();
}
