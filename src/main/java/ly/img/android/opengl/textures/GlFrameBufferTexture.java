package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.GlRawBitmap;

/**
 * An OpenGL framebuffer whose color attachment is used as a texture. <br> A
 * usual use of the framebuffer is bind, draw stuff into the framebuffer,
 * unbind, and use the texture.
 */
public class GlFrameBufferTexture extends GlTexture {
    public int width;
    public int height;
    public int framebufferId = 0;
    public int depthBufferId = 0;
    public boolean bound = false;
    /**
     * Static and shared by all instances, so only one framebuffer is tracked as active at a time.
     * Each bind stores the outer one in previousBuffer so unbind can restore it.
     */
    public static GlFrameBufferTexture activeBuffer;
    public GlFrameBufferTexture previousBuffer = null;

    public GlFrameBufferTexture(int width, int height) {
        this(0, 0, width, height);
    }

    public GlFrameBufferTexture(int x, int y, int w, int h) {
        super(GLES20.GL_TEXTURE_2D);
        // Only w and h set the size, each clamped to the maximum texture size.
        int maxTextureSize = getMaxTextureSize();
        width = Math.min(w, maxTextureSize);
        height = Math.min(h, maxTextureSize);
    }

    @Override
    public boolean isExternalTexture() {
        return false;
    }

    public final void bindBuffer(boolean clear) {
        activeBuffer = this;
        GLES20.glViewport(0, 0, width, height);
        // framebufferId is assigned only in onHandleCreated. While it is 0, binding selects the
        // default framebuffer.
        ensureCreated();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        if (clear) {
            GlClearScissor.clearAll();
        }
    }

    /**
     * Sets the currently rendering area of the framebuffer
     *
     * @param width  to render for.
     * @param height to render for.
     */
    public void setSize(int width, int height) {
        // Zero, negative or unchanged sizes are ignored. Reallocating storage discards the
        // texture's current content.
        if (width > 0 && height > 0 && (this.width != width || this.height != height)) {
            this.width = width;
            this.height = height;
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBufferId);
            allocateStorage(minFilter, magFilter, wrapS, wrapT);
        }
    }

    /**
     * Sets the image size from an other GlTexture.
     */
    public void setSizeFrom(GlTexture glTexture) {
        if (glTexture != null) {
            setSize(glTexture.getWidth(), glTexture.getHeight());
        }
    }

    /**
     * Read the content of a FrameBufferTexture into a bitmap.
     *
     * @param x      position where to read pixels
     * @param y      position where to read pixels
     * @param width  number of pixels to read
     * @param height number of pixels to read
     * @return a bitmap filled with the content
     */
    public Bitmap readBitmap(int x, int y, int width, int height) {
        return readPixels(null, Math.max(x, 0), Math.max(y, 0), Math.min(width, this.width), Math.min(height, this.height))
            .toBitmap();
    }

    /**
     * Read all Pixels of a FrameBufferTexture into a GlRawBitmap
     *
     * @return the given GlRawBitmap, or a new one if it was null or of another size
     */
    public GlRawBitmap readRawBitmap(GlRawBitmap glRawBitmap) {
        return readPixels(glRawBitmap, 0, 0, width, height);
    }

    /**
     * Fetches pixels of the FrameBufferTexture into the glRawBitmap starting at
     * {offsetX, offsetY} position. The GlRawBitmap is re-allocated if it is null
     * or does not match the size to read.
     *
     * @param glRawBitmap can be null
     * @param offsetX     where to start on the FrameBufferTexture
     * @param offsetY     where to start on the FrameBufferTexture
     * @return GlRawBitmap with fetched data
     */
    public GlRawBitmap readPixels(GlRawBitmap glRawBitmap, int offsetX, int offsetY, int width, int height) {
        offsetX = Math.max(offsetX, 0);
        offsetY = Math.max(offsetY, 0);
        width = Math.min(width, this.width);
        height = Math.min(height, this.height);

        // A bitmap of matching size is reused, otherwise a new one is made, so callers must use
        // the returned value.
        if (glRawBitmap == null || glRawBitmap.width != width || glRawBitmap.height != height) {
            glRawBitmap = new GlRawBitmap(width, height);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, this.width, this.height);

        // Waits for all pending draws, so the read sees finished content.
        GLES20.glFinish();
        // RGBA bytes take four per pixel, so 100x50 needs 20000 bytes. GL rows start at the
        // bottom, so the first row read is the lowest one. The buffer is rewound so writing starts
        // at its beginning.
        GLES20.glReadPixels(offsetX, offsetY, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, glRawBitmap
            .getBuffer().position(0));

        // Leaves the default framebuffer bound, whatever activeBuffer holds.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlObject.restoreViewport();

        return glRawBitmap;
    }

    @Override
    public void onHandleCreated(int textureId) {
        // One array serves both gen calls; each id is copied out before the next call overwrites
        // it.
        int[] buffers = new int[1];
        GLES20.glGenFramebuffers(1, buffers, 0);
        framebufferId = buffers[0];

        GLES20.glGenRenderbuffers(1, buffers, 0);
        depthBufferId = buffers[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        allocateStorage(minFilter, magFilter, wrapS, wrapT);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTextureType(), textureId, 0);
        // Unbinds texture, renderbuffer and framebuffer, so creation leaves these bindings at 0.
        GLES20.glBindTexture(getTextureType(), 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void allocateStorage(int minFilter, int magFilter, int wrapS, int wrapT) {
        super.allocateStorage(minFilter, magFilter, wrapS, wrapT);
        // Null data allocates width x height RGBA storage without uploading pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    public void bind() {
        bind(true);
    }

    public void bind(boolean clear) {
        // Binding again while bound does nothing, so previousBuffer is recorded only once per
        // bind/unbind pair.
        if (!bound) {
            previousBuffer = activeBuffer;
            bound = true;
            bindBuffer(clear);
        }
    }

    public void unbind() {
        if (bound) {
            bound = false;
            activeBuffer = null;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlObject.restoreViewport();
            onContentChanged();
            if (previousBuffer != null) {
                // Rebinds the outer buffer without clearing so its content survives; this also
                // makes it activeBuffer again.
                previousBuffer.bindBuffer(false);
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Drops the static reference so a released buffer is no longer reported as active.
        if (activeBuffer == this) {
            activeBuffer = null;
        }
    }

    @Override
    public void bindTexture(int locationId, int textureGlId) {
        ensureCreated();
        // The sampler uniform takes a unit index, not the enum: GL_TEXTURE0 + 3 gives 3.
        GLES20.glUniform1i(locationId, textureGlId - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(textureGlId);

        GLES20.glBindTexture(getTextureType(), textureHandle);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
