/*
 * A RectF with pooled allocation and extra geometry helpers. obtain variants take a rect from a
 * shared pool capped at 64, or allocate one, and always reset it first. recycle returns it unless
 * the rect is permanent, the pool is full, or the rect is already pooled. A caller must not use a
 * rect after recycling it, because the next obtain can hand it to another owner.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

import ly.img.android.sdk.models.constant.RectEdge;


/**
 * A RectF taken from a small pool: obtain one, recycle it when done. Permanent rects are never
 * given back to the pool.
 */
public class MultiRect extends RectF {

    /**
     * Recycled rects beyond this many are dropped and left to garbage collection.
     */
    public static final int POOL_SIZE = 64;
    /**
     * Shared by all threads; obtain and recycle touch it only while holding its lock.
     */
    public static final ArrayDeque<MultiRect> pool = new ArrayDeque<MultiRect>();

    /**
     * False for rects made by permanent(); recycle then ignores them.
     */
    public boolean recyclable = true;

    public MultiRect() {
        super();
    }

    public static MultiRect obtain() {
        MultiRect rect;
        // Only the poll is locked; allocating a new rect needs no lock.
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new MultiRect();
        }
        // Clears values left from the rect's previous owner.
        rect.setEmpty();
        return rect;
    }

    public static MultiRect obtain(float left, float top, float right, float bottom) {
        MultiRect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static MultiRect obtain(int left, int top, int right, int bottom) {
        return obtain((float) left, (float) top, (float) right, (float) bottom);
    }

    public static MultiRect obtainEmpty() {
        return obtain();
    }

    public static MultiRect obtainCopy(MultiRect source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static MultiRect obtainFrom(RectF source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static MultiRect obtainFromRect(Rect source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    /**
     * @return a rect that is not taken from nor given back to the pool
     */
    public static MultiRect permanent() {
        // Allocated directly rather than taken from the pool.
        MultiRect rect = new MultiRect();
        rect.recyclable = false;
        return rect;
    }

    public static MultiRect create() {
        return permanent();
    }

    public static MultiRect obtainWithBounds(float left, float top, float right, float bottom) {
        return obtain(left, top, right, bottom);
    }

    /**
     * @return a rect of width x height scaled by scaleX, scaleY (the larger side of the
     * unscaled rect is 1), centred on the origin
     */
    public static MultiRect obtainFitRect(float width, float height, float scaleX, float scaleY) {
        // Normalises by the longer side. For example, 400x200 with scale 1,1 gives
        // (-0.5,-0.25,0.5,0.25). A zero size gives an empty rect at the origin.
        float max = Math.max(width, height);
        float halfWidth = max > 0 ? width / max * scaleX / 2f : 0;
        float halfHeight = max > 0 ? height / max * scaleY / 2f : 0;
        return obtain(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }

    /**
     * Sets target to a size of width x height fitted inside maxWidth x maxHeight (keeping the
     * aspect, never larger than width x height), at the origin.
     */
    public static MultiRect fitSize(MultiRect target, int width, int height, int maxWidth, int maxHeight) {
        // Capped at 1, so the rect is never enlarged. For example, 4000x3000 into 1000x1000 gives
        // min(0.25, 0.33) = 0.25, so the result is 1000x750. max(1, ...) prevents division by zero
        // for a zero width or height.
        float scale = Math.min(1f, Math.min(maxWidth / (float) Math.max(1, width), maxHeight / (float) Math.max(1, height)));
        target.set(0, 0, width * scale, height * scale);
        return target;
    }

    /**
     * @return the smallest pooled Rect (RectRecycler) enclosing this rect
     */
    public Rect obtainRect() {
        Rect rect = RectRecycler.obtain();
        // roundOut floors left and top and ceils right and bottom. The result comes from
        // RectRecycler and belongs back there.
        roundOut(rect);
        return rect;
    }

    public void setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
    }

    /**
     * Grows the rect around its centre to at least size x size.
     */
    public void setMinSize(float size) {
        float x = centerX();
        float y = centerY();
        // Each side grows only if it is smaller; for example, 10x40 with size 20 becomes 20x40
        // around the same centre.
        float halfWidth = Math.max(width(), size) / 2f;
        float halfHeight = Math.max(height(), size) / 2f;
        set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    public void addMargin(float margin) {
        set(left - margin, top - margin, right + margin, bottom + margin);
    }

    public void scaleCentered(float scale) {
        float x = centerX();
        float y = centerY();
        // For example, a 100x50 rect centred at (50,25) with scale 2 becomes (-50,-25,150,75).
        float halfWidth = width() * scale / 2f;
        float halfHeight = height() * scale / 2f;
        set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    /**
     * Moves the rect (keeping its size) as far as needed to lie inside bounds; a rect larger than
     * bounds is centred on it along that axis.
     */
    public void moveInto(Rect bounds) {
        // For example, with bounds 0..100 and rect 90..120, dx = 100-120 = -20, giving 70..100. A
        // rect wider than the bounds is centred on the bounds instead.
        float dx = width() > bounds.width() ? bounds.exactCenterX() - centerX()
                : left < bounds.left ? bounds.left - left : right > bounds.right ? bounds.right - right : 0;
        float dy = height() > bounds.height() ? bounds.exactCenterY() - centerY()
                : top < bounds.top ? bounds.top - top : bottom > bounds.bottom ? bounds.bottom - bottom : 0;
        offset(dx, dy);
    }

    /**
     * Writes the corners (left-top, right-top, left-bottom, right-bottom) as x, y pairs.
     */
    public void fillPoints(float[] points) {
        // The array needs at least 8 entries.
        points[0] = left;
        points[1] = top;
        points[2] = right;
        points[3] = top;
        points[4] = left;
        points[5] = bottom;
        points[6] = right;
        points[7] = bottom;
    }

    public void writeCornerPoints(float[] points) {
        fillPoints(points);
    }

    public float[] getEdgePoint(RectEdge edge) {
        return edge.getPoints(this);
    }

    public void recycle() {
        if (recyclable) {
            synchronized (pool) {
                // The identity check stops one rect from being pooled twice, which would let two
                // obtain calls return the same object.
                if (pool.size() < POOL_SIZE && !inPool(this)) {
                    pool.add(this);
                }
            }
        }
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * @return width / height
     */
    public float getAspect() {
        // Float division, so a zero height gives infinity, or NaN when the width is zero too.
        return width() / height();
    }

    public MultiRect setFrom(RectF source) {
        set(source);
        return this;
    }

    public MultiRect copyFrom(RectF source) {
        set(source);
        return this;
    }

    /**
     * By identity: equal-valued rects are different rects.
     */
    public static boolean inPool(MultiRect rect) {
        // recycle calls this while holding the pool lock.
        for (MultiRect pooled : pool) {
            if (pooled == rect) {
                return true;
            }
        }
        return false;
    }
}
