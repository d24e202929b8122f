/*
 * Pairs one bitmap with its canvas and uses the object's monitor so one thread can draw while
 * another reads the bitmap. beginDraw raises the drawing flag and clears the pixels. endDraw
 * lowers the flag and wakes waiters, and getBitmap blocks while the flag is up, so every beginDraw
 * needs a matching endDraw.
 */
package ly.img.android.sdk.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * An offscreen bitmap with its canvas. Drawing happens between beginDraw and endDraw; getBitmap
 * may be read from another thread meanwhile and then waits for endDraw.
 */
public class BitmapLayer {

    public final Bitmap bitmap;
    public final Canvas canvas;

    public BitmapLayer(int width, int height, Bitmap.Config config) {
        // Sizes below 1 are raised to 1, because a bitmap needs positive dimensions.
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        canvas = new Canvas(bitmap);
    }

    public boolean hasSize(int width, int height) {
        // Uses the same clamp as the constructor, so asking for 0 x 0 matches a 1 x 1 layer.
        return bitmap.getWidth() == Math.max(1, width) && bitmap.getHeight() == Math.max(1, height);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Makes the bitmap fully transparent.
     */
    public synchronized void clear() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Starts drawing on a cleared bitmap.
     */
    public Canvas beginDraw() {
        synchronized (this) {
            // The flag goes up before the clear, so any getBitmap call from here on waits for
            // endDraw.
            drawing = true;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        return canvas;
    }

    public synchronized void endDraw() {
        drawing = false;
        notifyAll();
    }

    public boolean drawing = false;

    public synchronized Bitmap getBitmap() {
        while (drawing) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait and returns the bitmap as it stands.
                break;
            }
        }
        return bitmap;
    }
}
