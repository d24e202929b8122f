/*
 * Subclasses report their size and whether they are external, and set up their content in
 * onHandleCreated once glGenTextures yields a handle. bindTexture creates the handle if needed,
 * binds it to a unit and points a sampler uniform there. Filter and wrap setters only store
 * values, which reach GL through allocateStorage. After new content, onContentChanged rebuilds
 * mipmaps when needed and raises the version; onRelease deletes the handle, so the next bind makes
 * a new one.
 */
package ly.img.android.opengl.textures;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.chunk.Transformation;

/**
 * A GL texture: its handle is created on first use on the GL thread. Every content change raises
 * the content version, so consumers can tell whether to render again.
 */
public abstract class GlTexture extends GlObject {
    /**
     * Shared by all textures and filled by the first query. It stays 0 while glGetIntegerv reports
     * nothing, so the query repeats until a context answers.
     */
    public static int maxTextureSize = 0;

    public final int textureTarget;
    public int textureHandle = 0;
    public int minFilter = GLES20.GL_LINEAR;
    public int magFilter = GLES20.GL_LINEAR;
    public int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    public int wrapT = GLES20.GL_CLAMP_TO_EDGE;
    /**
     * Volatile so a thread other than the GL thread sees each increase. This class only increments
     * it, so a reader can compare it with the value it last rendered.
     */
    public volatile long updateVersion = 0;
    public Transformation transformation;

    public GlTexture(int textureTarget) {
        this.textureTarget = textureTarget;
    }

    public abstract boolean isExternalTexture();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void onHandleCreated(int textureId);

    public void ensureCreated() {
        if (textureHandle == 0) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            // onHandleCreated runs only for a nonzero handle; if glGenTextures yields 0, the
            // texture stays uncreated and the next call tries again.
            if (textureHandle != 0) {
                onHandleCreated(textureHandle);
            }
        }
    }

    /**
     * The largest texture side the GL context allows; 2048 while no context reports one.
     */
    public int getMaxTextureSize() {
        if (maxTextureSize <= 0) {
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            maxTextureSize = size[0];
        }
        return maxTextureSize > 0 ? maxTextureSize : 2048;
    }

    public int getTextureType() {
        return textureTarget;
    }

    public int getTextureId() {
        return textureHandle;
    }

    public long getContentVersion() {
        return updateVersion;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    /**
     * Sets min and mag filter alike (a mipmap min filter gets linear magnification) and both wraps.
     */
    public void setFilterAndWrap(int filter, int wrap) {
        // Only the nearest variants give nearest magnification: GL_LINEAR_MIPMAP_NEAREST gives
        // GL_LINEAR, and GL_NEAREST_MIPMAP_LINEAR gives GL_NEAREST.
        int mag = filter == GLES20.GL_NEAREST || filter == GLES20.GL_NEAREST_MIPMAP_NEAREST || filter == GLES20.GL_NEAREST_MIPMAP_LINEAR
            ? GLES20.GL_NEAREST : GLES20.GL_LINEAR;
        setMinMagFilterAndWrap(filter, mag, wrap);
    }

    public void setMinMagFilterAndWrap(int minFilter, int magFilter, int wrap) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrap;
        this.wrapT = wrap;
    }

    /**
     * Sizes are kept as they are: GL ES 2 takes any size with clamped, non-mipmapped textures.
     */
    public int fitTextureSize(int size) {
        return Math.max(size, 1);
    }

    /**
     * Binds the texture and sets its filters and wraps.
     */
    public void allocateStorage(int minFilter, int magFilter, int wrapS, int wrapT) {
        GLES20.glBindTexture(textureTarget, textureHandle);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, wrapT);
    }

    /**
     * Binds this texture to the texture unit (GL_TEXTURE0 + n) for the sampler uniform at location.
     */
    public void bindTexture(int location, int textureUnit) {
        ensureCreated();
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(textureTarget, textureHandle);
        // The sampler takes the unit's index, not the enum: GL_TEXTURE1 minus GL_TEXTURE0 gives 1.
        GLES20.glUniform1i(location, textureUnit - GLES20.GL_TEXTURE0);
    }

    /**
     * New content is in the texture; a texture with a mipmap min filter rebuilds its levels, or it
     * would sample as incomplete (black).
     */
    public void onContentChanged() {
        // Any min filter other than plain nearest or linear is a mipmap one, and a texture without
        // a handle has nothing to rebuild. The version rises in every case.
        if (minFilter != GLES20.GL_NEAREST && minFilter != GLES20.GL_LINEAR && textureHandle != 0) {
            GLES20.glBindTexture(textureTarget, textureHandle);
            GLES20.glGenerateMipmap(textureTarget);
        }
        markContentChanged();
    }

    public void markContentChanged() {
        updateVersion++;
    }

    /**
     * New content is waiting to be uploaded on the GL thread; the version already says so.
     */
    public void notifyUpdate() {
    }

    @Override
    public void onRelease() {
        if (textureHandle != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
            textureHandle = 0;
        }
    }
}
