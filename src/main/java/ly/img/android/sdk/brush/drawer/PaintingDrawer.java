/*
 * Turns painting strokes into Android canvas paths. draw holds the chunk list's read lock while it
 * walks the list, so strokes cannot be added or removed mid-draw. drawChunk is static and also
 * serves PaintChunkDrawer. It maps each relative point into the context rect and strokes the path
 * with a round-capped paint built from the brush.
 */
package ly.img.android.sdk.brush.drawer;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import ly.img.android.sdk.brush.models.PaintChunk;
import ly.img.android.sdk.brush.models.Painting;
import ly.img.android.sdk.utils.RelativeContext;

/**
 * Draws the strokes of a painting on a canvas, in the rect of its RelativeContext.
 */
public class PaintingDrawer {

    public final Painting painting;
    public final RelativeContext context;

    public PaintingDrawer(Painting painting, RelativeContext context) {
        this.painting = painting;
        this.context = context;
    }

    /**
     * @param onlyLast draw only the last stroke
     */
    public void draw(Canvas canvas, boolean onlyLast) {
        Painting.PaintingChunkList chunks = painting.getPaintChunks();
        chunks.readLock();
        try {
            // With onlyLast the loop starts at the last index; an empty list draws nothing.
            for (int i = onlyLast ? Math.max(0, chunks.size() - 1) : 0; i < chunks.size(); i++) {
                drawChunk(canvas, chunks.get(i), context);
            }
        } finally {
            chunks.readUnlock();
        }
    }

    public static void drawChunk(Canvas canvas, PaintChunk chunk, RelativeContext context) {
        List<float[]> points = chunk.getPoints();
        if (points.isEmpty()) {
            return;
        }
        float side = Math.min(context.rect.width(), context.rect.height());
        // Width scales with the rect's shorter side: a 1000 x 800 rect and brush size 0.05 give 40
        // px, and the width never drops below 1 px.
        float width = Math.max(1f, chunk.brush.size * side);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(chunk.brush.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (chunk.brush.hardness < 1f) {
            // The blur radius shrinks as hardness grows: width 40 and hardness 0.5 give 10, and
            // hardness 1 or more sets no blur at all.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(0.5f, width / 2f * (1f - chunk.brush.hardness)), BlurMaskFilter.Blur.NORMAL));
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i)[0] * context.rect.width() + context.rect.left;
            float y = points.get(i)[1] * context.rect.height() + context.rect.top;
            if (i == 0) {
                path.moveTo(x, y);
                // A tiny extra segment lets a single-point stroke still draw as a round dot.
                path.lineTo(x + 0.01f, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
