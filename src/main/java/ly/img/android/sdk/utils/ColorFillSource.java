/*
 * Builds an icon in a colour: the background is copied as a mutable ARGB_8888 bitmap, and the fill
 * shape is drawn over it in the colour. Both sources are read in the empty drawable state.
 */
package ly.img.android.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * An icon made of a background and a fill shape, the fill drawn in a chosen colour.
 */
public class ColorFillSource {

    public final ImageSource background;
    public final ImageSource fill;

    public ColorFillSource(ImageSource background, ImageSource fill) {
        this.background = background;
        this.fill = fill;
    }

    /**
     * @return the icon with its fill in the colour
     */
    public Bitmap createColoredBitmap(int color) {
        Bitmap back = background.getBitmap(ly.img.android.sdk.models.constant.DrawableState.EMPTY_STATE_SET);
        // The copy is mutable, so it can be drawn on without changing the bitmap that the
        // background source returned.
        Bitmap result = back.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap shape = fill.getBitmap(ly.img.android.sdk.models.constant.DrawableState.EMPTY_STATE_SET);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the fill's alpha and takes the colour's RGB: a fill pixel at half alpha,
        // drawn in opaque red, comes out half-transparent red.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // A null source rect and a destination equal to the background's bounds stretch the fill
        // to the background's size.
        new Canvas(result).drawBitmap(shape, null, new android.graphics.Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
