package ly.img.android.sdk.utils;

import android.graphics.Rect;

/**
 * Computes where an image sits when scaled to fit a frame without changing its aspect ratio.
 */
public final class ImageViewUtil {

    private ImageViewUtil() {
    }

    /**
     * @return the rect of an image of imageWidth x imageHeight scaled to fit inside a frame of
     * frameWidth x frameHeight, keeping its aspect, centered in the frame
     */
    public static Rect getCenterInsideRect(int imageWidth, int imageHeight, int frameWidth, int frameHeight) {
        // A non-positive image side would divide by zero below, so the whole frame is returned
        // instead.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        // The smaller ratio makes the image fit on both axes. Example: 200x100 in a 100x100 frame
        // gives scale 0.5, size 100x50, and Rect(0, 25, 100, 75).
        float scale = Math.min(frameWidth / (float) imageWidth, frameHeight / (float) imageHeight);
        int width = Math.round(imageWidth * scale);
        int height = Math.round(imageHeight * scale);
        int left = (frameWidth - width) / 2;
        int top = (frameHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
