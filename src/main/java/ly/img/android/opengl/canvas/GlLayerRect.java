/*
 * Computes texture coordinates for a layer rectangle: its corners are mapped by an optional
 * Transformation, then normalized so that 0 to 1 spans the viewport, and passed to GlRect together
 * with its vertex points.
 */
package ly.img.android.opengl.canvas;

import android.graphics.RectF;

import ly.img.android.opengl.programs.GlProgramStickerDraw;
import ly.img.android.sdk.models.chunk.Transformation;

/**
 * A layer's rectangle (a sticker) on the render surface, whose texture coordinates can address the
 * part of the layer that lies inside a viewport.
 */
public class GlLayerRect extends GlRect {
    /**
     * Four corners as x,y pairs, in the order writeCornerPoints fills them; reused and overwritten
     * on every call.
     */
    public final float[] texturePoints = new float[8];

    public GlLayerRect() {
        super(false);
    }

    public void enable(GlProgramStickerDraw program) {
        super.enable(program);
    }

    /**
     * Texture coordinates of the rect's corners relative to the viewport, both mapped by the
     * transformation.
     */
    public void setTexturePosition(RectF rect, Transformation transformation, RectF viewport) {
        writeCornerPoints(rect, texturePoints);
        if (transformation != null) {
            // A null transformation leaves the corners as given.
            transformation.mapPoints(texturePoints);
        }
        for (int i = 0; i < 8; i += 2) {
            // Example: viewport left 100, width 200 maps x 150 to 0.25; corners outside the
            // viewport fall below 0 or above 1.
            texturePoints[i] = (texturePoints[i] - viewport.left) / viewport.width();
            texturePoints[i + 1] = (texturePoints[i + 1] - viewport.top) / viewport.height();
        }
        // points comes from GlRect and is not changed here.
        setVerticesAndTexCoords(points, texturePoints);
    }
}
