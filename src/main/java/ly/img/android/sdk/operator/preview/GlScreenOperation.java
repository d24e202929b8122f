/*
 * Splits a screen operation's render by target. setTarget records the destination, and the final
 * renderTexture passes the flag and the texture to the subclass's three-argument form on every
 * render.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * The last operation of a chain: it draws its result onto the screen, or into a frame buffer when
 * one is given.
 */
public abstract class GlScreenOperation extends GlOperation {
    public boolean renderToTexture = false;
    public GlFrameBufferTexture dstTexture = null;

    /**
     * Where the next render goes: the given frame buffer, or the screen when it is null.
     */
    public void setTarget(GlFrameBufferTexture dstTexture) {
        this.dstTexture = dstTexture;
        // The flag is always derived from the texture, so the two cannot disagree.
        this.renderToTexture = dstTexture != null;
    }

    @Override
    public final GlTexture renderTexture(GlTexture srcTexture) {
        return renderTexture(srcTexture, renderToTexture, dstTexture);
    }

    /**
     * @return dstTexture when rendering into it, else null.
     */
    public abstract GlTexture renderTexture(GlTexture srcTexture, boolean renderToTexture, GlFrameBufferTexture dstTexture);
}
