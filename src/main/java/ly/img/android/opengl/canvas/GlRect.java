/*
 * Builds the four strip vertices of a rectangle. The corners are written in strip order and passed
 * through the optional transformation while still in surface pixels. They are then mapped to GL
 * space for a width x height surface and paired with texture coordinates that cover the whole
 * texture once.
 */
package ly.img.android.opengl.canvas;

import android.graphics.RectF;

import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.sdk.models.chunk.Transformation;

/**
 * A rectangle given in pixels of the render surface, optionally transformed, drawn with the whole
 * texture on it.
 */
public class GlRect extends GlShape {
    public final float[] points = new float[8];
    /**
     * u, v for left top, left bottom, right top and right bottom, the same corner order that
     * writeCornerPoints produces.
     */
    public final float[] texCoords = {0, 0, 0, 1, 1, 0, 1, 1};

    public GlRect() {
        this(false);
    }

    public GlRect(boolean isStatic) {
        super(isStatic);
    }

    public void enable(GlProgramShapeDraw program) {
        super.enable(program);
    }

    /**
     * @param transformation applied to the corners, may be null.
     */
    public void setShape(RectF rect, Transformation transformation, int width, int height) {
        writeCornerPoints(rect, points);
        if (transformation != null) {
            transformation.mapPoints(points);
        }
        mapToGlSpace(points, width, height);
        setVerticesAndTexCoords(points, texCoords);
    }

    /** Left top, left bottom, right top, right bottom, as the vertex order of the strip. */
    public static void writeCornerPoints(RectF rect, float[] points) {
        points[0] = rect.left;
        points[1] = rect.top;
        points[2] = rect.left;
        points[3] = rect.bottom;
        points[4] = rect.right;
        points[5] = rect.top;
        points[6] = rect.right;
        points[7] = rect.bottom;
    }
}
