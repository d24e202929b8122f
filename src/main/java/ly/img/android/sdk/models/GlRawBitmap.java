/*
 * Holds a width x height block of 4-byte RGBA pixels read back from GL, stored bottom row first.
 * toBitmap turns them into an upright Android bitmap.
 */
package ly.img.android.sdk.models;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * RGBA pixels read back from GL, bottom row first.
 */
public class GlRawBitmap {
    public final int width;
    public final int height;
    public final ByteBuffer buffer;

    public GlRawBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        // Four bytes per pixel, in a direct native-order buffer; 100x50 pixels take 20000 bytes.
        buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * @return the pixels as a bitmap, top row first
     */
    public Bitmap toBitmap() {
        Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer reads from the current position, which a read-back may have moved.
        buffer.position(0);
        raw.copyPixelsFromBuffer(buffer);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        // Mirrors vertically so that the bottom-first GL rows come out top row first.
        flip.setScale(1, -1);
        Bitmap result = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
        // createBitmap may return its source unchanged; recycling raw in that case would destroy
        // the result.
        if (result != raw) {
            raw.recycle();
        }
        return result;
    }
}
