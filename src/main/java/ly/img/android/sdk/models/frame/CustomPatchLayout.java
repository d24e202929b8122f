/*
 * Base for the frame layouts: it stores the frame bounds and a border thickness, and a subclass's
 * create methods build the start, center and end rectangles of each side lazily. The getters cache
 * each group until updateBounds runs. Callers must therefore call updateBounds before the first
 * getter and again whenever the frame size changes.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Rect;
import android.graphics.RectF;

abstract public class CustomPatchLayout {
    public Rect bounds = new Rect();
    public float      minSize;
    public float      borderSize;
    public CustomPatchLayoutGroup leftGroup;
    public CustomPatchLayoutGroup topGroup;
    public CustomPatchLayoutGroup rightGroup;
    public CustomPatchLayoutGroup bottomGroup;

    static public RectF rectOf(float x, float y, float width, float height) {
        return new RectF(x, y, x + width, y + height);
    }

    abstract public CustomPatchLayoutGroup createBottomGroup();

    abstract public CustomPatchLayoutGroup createTopGroup();

    abstract public CustomPatchLayoutGroup createRightGroup();

    abstract public CustomPatchLayoutGroup createLeftGroup();

    public CustomPatchLayoutGroup getBottomGroup() {
        if (bottomGroup == null) {
            bottomGroup = createBottomGroup();
        }
        return bottomGroup;
    }

    public CustomPatchLayoutGroup getTopGroup() {
        if (topGroup == null) {
            topGroup = createTopGroup();
        }
        return topGroup;
    }

    public CustomPatchLayoutGroup getRightGroup() {
        if (rightGroup == null) {
            rightGroup = createRightGroup();
        }
        return rightGroup;
    }

    public CustomPatchLayoutGroup getLeftGroup() {
        if (leftGroup == null) {
            leftGroup = createLeftGroup();
        }
        return leftGroup;
    }

    /**
     * The bounds are kept by reference. Border thickness is the scale fraction of the shorter
     * side, rounded up; for bounds 1000x800 and scale 0.05, minSize is 800 and borderSize is 40.
     */
    public synchronized void updateBounds(Rect bounds, float scale) {
        this.bounds = bounds;
        minSize = Math.min(bounds.width(), bounds.height());
        borderSize = (float) Math.ceil(scale * minSize);

        // Cached groups depend on the bounds and are rebuilt lazily.
        leftGroup = rightGroup = topGroup = bottomGroup = null;
    }
}
