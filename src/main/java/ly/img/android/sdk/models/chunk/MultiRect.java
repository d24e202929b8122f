package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

/**
 * A RectF taken from a small pool: obtain one, recycle it when done. Permanent rects are never
 * given back to the pool.
 */
public class MultiRect extends RectF {

    public static final int POOL_SIZE = 64;
    public static final ArrayDeque<MultiRect> pool = new ArrayDeque<MultiRect>();

    public boolean recyclable = true;

    public MultiRect() {
        super();
    }

    public static MultiRect obtain() {
        MultiRect rect;
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new MultiRect();
        }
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
        MultiRect rect = new MultiRect();
        rect.recyclable = false;
        return rect;
    }

    public static MultiRect create() {
        return permanent();
    }

    public void recycle() {
        if (recyclable) {
            synchronized (pool) {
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
        for (MultiRect pooled : pool) {
            if (pooled == rect) {
                return true;
            }
        }
        return false;
    }
}
