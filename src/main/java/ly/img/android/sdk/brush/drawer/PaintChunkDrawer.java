/*
 * Holds a shape program, a quad and a texture that init creates, so init must run before drawChunk
 * or getProgram. setChunk picks the stroke. drawChunk renders it with PaintingDrawer onto a bitmap
 * the size of the current GL viewport, uploads that bitmap as the texture and blends it over the
 * bound target. It then charges the new points to a budget the caller owns.
 */
package ly.img.android.sdk.brush.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.sdk.brush.models.PaintChunk;
import ly.img.android.sdk.utils.RelativeContext;

/**
 * Draws one stroke into the bound GL framebuffer: the stroke is drawn on a bitmap of the
 * framebuffer's size, then blended over it as a texture.
 */
public class PaintChunkDrawer {

    public GlProgramShapeDraw program;
    public GlShape shape;
    public GlImageTexture strokeTexture;
    public PaintChunk chunk;

    public void init() {
        program = new GlProgramShapeDraw();
        shape = new GlShape(true);
        strokeTexture = new GlImageTexture();
    }

    public void setChunk(PaintChunk chunk, RelativeContext context) {
        this.chunk = chunk;
    }

    /**
     * Draws the stroke's points from the offset on and takes them from the budget.
     *
     * @return the offset after the last point drawn
     */
    public float drawChunk(Matrix transformation, float offset, int[] pixelBudget) {
        int[] viewport = new int[4];
        // The viewport gives the target size, so the stroke's relative points are laid out over
        // the whole framebuffer; a zero extent is raised to 1.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int width = Math.max(1, viewport[2]);
        int height = Math.max(1, viewport[3]);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PaintingDrawer.drawChunk(new Canvas(bitmap), chunk, new RelativeContext(new Rect(0, 0, width, height)));
        strokeTexture.loadBitmap(bitmap);
        // After loadBitmap the pixels live in the texture, so the bitmap is freed at once.
        bitmap.recycle();

        GLES20.glEnable(GLES20.GL_BLEND);
        // Android bitmap pixels are premultiplied, so the source colour is added unscaled, which
        // gives normal source-over blending.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        shape.enable(program);
        program.setImageTexture(strokeTexture);
        shape.draw();
        shape.disable();
        GLES20.glDisable(GLES20.GL_BLEND);

        int points = chunk.getPoints().size();
        // Only points past the offset cost budget: 50 points at offset 20 take 30, and an offset
        // at or past the count takes nothing. The whole stroke is drawn whatever the offset is.
        pixelBudget[0] -= Math.max(0, points - (int) offset);
        return points;
    }

    /**
     * @return the program drawing the buffer as it is
     */
    public GlProgram getProgram(GlFrameBufferTexture buffer) {
        // The program is made current before the texture is set; the caller draws with the
        // returned program.
        program.use();
        program.setImageTexture(buffer);
        return program;
    }
}
