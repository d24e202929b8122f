/*
 * Turns drawable resources into bitmaps and keeps shared placeholder bitmaps. Each decode tries
 * BitmapFactory first. When that returns null, as it does for vector drawables, the drawable is
 * drawn onto a new ARGB_8888 canvas instead. Sizes are clamped to at least 1 pixel, because
 * Bitmap.createBitmap rejects zero or negative sizes.
 */
package ly.img.android.sdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Decodes resources, bitmap or vector, and holds the engine's placeholder bitmaps.
 */
public final class BitmapFactoryUtils {

    /**
     * A 1x1 transparent bitmap standing for "nothing to show".
     */
    public static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * A 1x1 opaque grey bitmap standing for an image that could not be decoded.
     */
    public static final Bitmap fallbackBitmap = createFallback();

    private BitmapFactoryUtils() {
    }

    /**
     * Makes a new mutable bitmap and fills its single pixel with eraseColor.
     */
    public static Bitmap createFallback() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        return bitmap;
    }

    /**
     * @return the resource as a bitmap (a vector is drawn at its intrinsic size)
     */
    public static Bitmap decodeResource(Resources resources, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        if (bitmap == null) {
            // Draws at the drawable's intrinsic size; a drawable without one reports -1, and draw
            // turns that into a 1x1 bitmap.
            Drawable drawable = resources.getDrawable(resourceId, null);
            bitmap = draw(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return bitmap;
    }

    /**
     * @return the resource scaled to width x height
     */
    public static Bitmap decodeResourceScaled(Resources resources, int resourceId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        if (bitmap == null) {
            // A vector is drawn straight at the requested size, so it is not rasterised twice.
            return draw(resources.getDrawable(resourceId, null), width, height);
        }
        // Zero or negative sizes become 1; filtering is on for smoother scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
        // createScaledBitmap may return the same bitmap when the size already matches, so the
        // source is recycled only when a new one was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Bounds are set to the whole bitmap, so the drawable is stretched to fill width x height.
     */
    public static Bitmap draw(Drawable drawable, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
