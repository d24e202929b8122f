/*
 * Keeps one bitmap per stroke in a static map guarded by the class lock; putBitmap converts the
 * raw GL pixels with toBitmap before storing them.
 */
package ly.img.android.sdk.brush;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

import ly.img.android.sdk.brush.models.PaintChunk;
import ly.img.android.sdk.models.GlRawBitmap;

/**
 * Snapshots of the brush layer after a stroke, so redrawing can start from there. Held weakly
 * by stroke, so a dropped stroke drops its snapshot.
 */
public final class BrushHistoryCache {

    /**
     * PaintChunk does not override equals, so each stroke object is its own key. An entry leaves
     * only when its stroke is collected.
     */
    public static final Map<PaintChunk, Bitmap> cache = new WeakHashMap<PaintChunk, Bitmap>();

    private BrushHistoryCache() {
    }

    public static synchronized boolean hasBitmap(PaintChunk chunk) {
        return cache.containsKey(chunk);
    }

    public static synchronized void putBitmap(PaintChunk chunk, GlRawBitmap rawBitmap) {
        cache.put(chunk, rawBitmap.toBitmap());
    }

    public static synchronized Bitmap getBitmap(PaintChunk chunk) {
        return cache.get(chunk);
    }
}
