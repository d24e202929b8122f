/*
 * Rebuilds an image with transparency from two opaque parts: the colour image and a grey mask
 * whose brightness is the alpha. The mask is first scaled to the image's size and turned into an
 * alpha-only bitmap. It is then drawn over a copy of the image so that only its alpha is applied.
 */
package ly.img.android.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * A JPEG image with its transparency kept in a second, grey-scale image (the mask).
 */
public final class TransparentJpeg {

    private TransparentJpeg() {
    }

    /**
     * @return the image with the mask's luminance as its alpha
     */
    public static Bitmap combine(Bitmap image, Bitmap mask) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap alpha = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(alpha);
        // Scaling with filtering lets a mask of another size still line up with the image.
        maskCanvas.drawBitmap(mask, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        alpha.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Weights the channels 299/587/114 per thousand: white gives 255 (opaque) and pure red
            // 255,0,0 gives 76. The largest sum, 255000, fits easily in an int.
            int luminance = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
            // Only the alpha byte is set; the colour stays zero, since DST_IN uses the source's
            // alpha alone.
            pixels[i] = luminance << 24;
        }
        alpha.setPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint();
        // DST_IN keeps the image's pixels and multiplies their alpha by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(alpha, 0, 0, paint);
        // Only the temporary alpha bitmap is freed; the image and mask stay with the caller, who
        // also owns the returned bitmap.
        alpha.recycle();
        return result;
    }
}
