/*
 * Turns Android Canvas drawing into an external texture: a SurfaceTexture on the GL handle backs a
 * Surface. Callers lockCanvas, draw, then unlockCanvas, which posts the buffer and flags a pending
 * frame. The next bindTexture runs updateTexture, which latches that frame before the texture is
 * bound. The width and height are capped at the maximum texture size and applied as the
 * SurfaceTexture's default buffer size.
 */
package ly.img.android.opengl.textures;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

public class GlCanvasTexture extends GlTexture {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public int width = 0;
    public int height = 0;
    public Canvas lockedCanvas;
    /**
     * unlockCanvas sets this flag and updateTexture reads and clears it, possibly from different
     * threads.
     */
    public volatile boolean frameAvailable = false;

    /**
     * Only the size is recorded here; the surface objects are built in onHandleCreated.
     */
    public GlCanvasTexture(int width, int height) {
        super(0x8D65 /* GLES11Ext.GL_TEXTURE_EXTERNAL_OES*/);

        this.width = width;
        this.height = height;
    }

    /**
     * @return a canvas to draw into the "Texture", or null if no surface exists yet.
     */
    public Canvas lockCanvas() {
        // The locked canvas is kept so that unlockCanvas knows what to post. This returns null
        // until the handle has been created.
        return surface != null
            ? lockedCanvas = surface.lockCanvas(null)
            : null;
    }

    /**
     * Resizes the buffer, limited to the maximum texture size.
     */
    public void resize(int width, int height) {
        // surfaceTexture is dereferenced below, so the texture must be created first.
        ensureCreated();

        // The requested size is compared before clamping. With a maximum of 4096 and a current
        // size of 4096x2000, resize(5000, 2000) counts as a change, clamps to 4096x2000 and sets
        // the buffer size again.
        if (this.width != width || height != this.height) {
            int maxTextureSize = getMaxTextureSize();
            width = Math.min(width, maxTextureSize);
            height = Math.min(height, maxTextureSize);

            surfaceTexture.setDefaultBufferSize(width, height);
            this.width = width;
            this.height = height;
        }
    }

    public void unlockCanvas() {
        // Does nothing when no canvas is locked, so an unmatched unlock has no effect.
        if (lockedCanvas != null) {
            surface.unlockCanvasAndPost(lockedCanvas);
            lockedCanvas = null;
            frameAvailable = true;
            // Advances the version counter along with the frame flag, so the update is announced
            // only after the buffer is posted.
            updateVersion++;
            notifyUpdate();
        }
    }

    /**
     * Uploads pending canvas content to the texture. This method is
     * automatically called before binding the texture for opengl.
     */
    public void updateTexture() {
        if (frameAvailable && surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            onContentChanged();
        }
        // The flag is cleared even when no surface texture exists, which drops the pending frame.
        frameAvailable = false;
    }

    @Override
    public boolean isExternalTexture() {
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();

        // The Surface is released, while the SurfaceTexture is only dereferenced.
        surface.release();
        surface = null;
        surfaceTexture = null;
    }

    @Override
    public void bindTexture(int location, int textureId) {
        updateTexture();
        // Clears the external-texture binding on the active unit after latching and before the
        // base class binds this texture.
        GLES20.glBindTexture(0x8D65 /* GLES11Ext.GL_TEXTURE_EXTERNAL_OES*/, 0);
        super.bindTexture(location, textureId);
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
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureId);
        }
        // Zeroing the fields forces resize to see a change. A texture built as 800x600 becomes
        // 0x0, then resize(800, 600) clamps and applies 800x600 to the new SurfaceTexture.
        int width = this.width;
        int height = this.height;
        this.width = 0;
        this.height = 0;
        resize(width, height);

        // The Surface is created after the buffer size is set, so canvases get the intended
        // dimensions.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    public void onContentChanged() {
        markContentChanged();
    }

}
