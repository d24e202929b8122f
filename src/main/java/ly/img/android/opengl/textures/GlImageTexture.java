/*
 * Holds a 2D texture uploaded from a Bitmap. loadBitmap caps the bitmap only by the maximum
 * texture size. loadBitmapScaled passes each proposed bound through fitTextureSize and caps it,
 * downsizes the bitmap when it is larger, records its size and uploads it. Release resets the size
 * to zero.
 */
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class GlImageTexture extends GlTexture {
    public int width = 0;
    public int height = 0;

    public GlImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    @Override
    public boolean isExternalTexture() {
        return false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        width = 0;
        height = 0;
    }

    /**
     * Loads the bitmap, limited to the maximum texture size.
     */
    public void loadBitmap(Bitmap bitmap) {
        int maxTextureSize = getMaxTextureSize();
        loadBitmapScaled(bitmap, maxTextureSize, maxTextureSize);
    }

    /**
     * Loads the bitmap into the texture, downscaling it first if it exceeds the proposed size.
     */
    public void loadBitmapScaled(Bitmap bitmap, int proposedWidth, int proposedHeight) {
        ensureCreated();
        int maxTextureSize = getMaxTextureSize();
        proposedWidth = Math.min(fitTextureSize(proposedWidth), maxTextureSize);
        proposedHeight = Math.min(fitTextureSize(proposedHeight), maxTextureSize);

        // Each axis is capped separately, so the aspect ratio can change. With both bounds at
        // 2048, a 3000x1000 bitmap becomes 2048x1000.
        if (bitmap.getWidth() > proposedWidth || bitmap.getHeight() > proposedHeight) {
            // The scaled copy replaces the local reference and is used only for this upload, while
            // the caller's bitmap stays as it was.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                Math.min(proposedWidth, bitmap.getWidth()),
                Math.min(proposedHeight, bitmap.getHeight()),
                true);
        }
        // The size is recorded before the upload check, so it holds even when the upload fails.
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // A zero handle or a recycled bitmap skips the upload and only logs an error.
        if (textureHandle != 0 && !bitmap.isRecycled()) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            onContentChanged();
            GLES20.glFlush();
        } else {
            Log.e("Texture", "Error loading texture.");
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void onHandleCreated(int textureId) {
        allocateStorage(minFilter, magFilter, wrapS, wrapT);
    }
}
