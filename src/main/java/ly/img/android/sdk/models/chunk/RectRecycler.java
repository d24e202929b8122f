/*
 * Pools android.graphics.Rect objects the way MultiRect pools its own rects. The shared pool is
 * capped at 64, obtain clears the rect before handing it out, and duplicate recycles are ignored.
 * The class has only static members.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * A small pool of Rects: obtain one, recycle it when done.
 */
public final class RectRecycler {

    public static final int POOL_SIZE = 64;
    public static final ArrayDeque<Rect> pool = new ArrayDeque<Rect>();

    /**
     * Private so the class cannot be instantiated.
     */
    private RectRecycler() {
    }

    public static Rect obtain() {
        Rect rect;
        // Only the poll needs the lock; a miss allocates a new Rect outside it.
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new Rect();
        }
        // Clears values left from the previous owner.
        rect.setEmpty();
        return rect;
    }

    public static Rect obtainEmpty() {
        return obtain();
    }

    public static Rect obtain(int left, int top, int right, int bottom) {
        Rect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static Rect obtain(Rect source) {
        Rect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static Rect obtainCopy(Rect source) {
        return obtain(source);
    }

    public static void recycle(Rect rect) {
        // Null is accepted and ignored.
        if (rect == null) {
            return;
        }
        synchronized (pool) {
            // Drops the rect when the pool is full; the identity check stops the same rect being
            // pooled twice.
            if (pool.size() < POOL_SIZE && !inPool(rect)) {
                pool.add(rect);
            }
        }
    }

    /**
     * By identity: equal-valued rects are different rects.
     */
    public static boolean inPool(Rect rect) {
        for (Rect pooled : pool) {
            if (pooled == rect) {
                return true;
            }
        }
        return false;
    }
}
