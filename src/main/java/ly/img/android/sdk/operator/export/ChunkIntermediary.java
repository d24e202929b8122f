package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.chunk.RectRecycler;

/**
 * <p>
 * The {@link ChunkIntermediary} will be used to can split a large {@link Bitmap} to chunks with a
 * defined length, to prevent creating to large {@link Bitmap}s.
 * </p>
 * <p>
 * The {@link #splitCount} will prevent the {@link Bitmap} chunks form overstepping that value
 * </p>
 */
public class ChunkIntermediary {
  /**
   * The given RectF is kept as is, not copied, so changing it later changes bounds but not
   * roundedBounds or inverseMatrix.
   */
  public RectF bounds;
  public Rect roundedBounds;
  /**
   * splitIntoChunks may lower this to the whole-number height of the transformed area, and the
   * lowered value stays.
   */
  public int splitCount;
  public Matrix matrix;
  public Matrix inverseMatrix;

  /**
   * Create the Intermediary
   *
   * @param bounds   the area witch will split into chunks
   * @param chunks   the count of chunks
   * @param matrix   the matrix witch will be used to transform the target {@code bounds}
   */
  public ChunkIntermediary(final RectF bounds, int chunks, final Matrix matrix) {
    this.bounds = bounds;
    roundedBounds = new Rect();
    this.bounds.roundOut(roundedBounds);
    splitCount = chunks;
    this.matrix = matrix;
    inverseMatrix = new Matrix();
    // If matrix cannot be inverted, invert returns false and inverseMatrix stays the identity it
    // was created as.
    matrix.invert(inverseMatrix);
  }

  /**
   * linePoints is {x0, y0, x1, y1}. Returns x where the line reaches toY, e.g. (0,0)-(10,20) at
   * toY 5 gives 2.5. If y0 equals y1, float division gives Infinity or NaN and does not throw.
   */
  public static float interpolateX(float[] linePoints, float toY) {
    float x0 = linePoints[0];
    float y0 = linePoints[1];
    float x1 = linePoints[2];
    float y1 = linePoints[3];
    return x0 + (toY - y0) / (y1 - y0) * (x1 - x0);
  }

  /**
   * Returns y where the line reaches toX. A vertical line gives Infinity or NaN, and clipRange's
   * strict range test then drops it.
   */
  public static float interpolateY(float[] linePoints, float toX) {
    float x0 = linePoints[0];
    float y0 = linePoints[1];
    float x1 = linePoints[2];
    float y1 = linePoints[3];
    return y0 + (toX - x0) / (x1 - x0) * (y1 - y0);
  }

  /**
   * pointPairs holds four corners, and consecutive corners form edges. Returns {min, max} of the
   * quad's extent across the strip. It uses corners inside bounds and edge crossings with the two
   * strip edges, then clamps the result to bounds.
   */
  public static float[] clipRange(RectF bounds, float[] pointPairs, boolean isHorizontal) {
    float topMax = isHorizontal ? bounds.left : bounds.top;
    float bottomMax = isHorizontal ? bounds.right : bounds.bottom;
    float minY = isHorizontal ? bounds.top : bounds.left;
    float maxY = isHorizontal ? bounds.bottom : bounds.right;
    float minX = Float.MAX_VALUE;
    float maxX = Float.MIN_VALUE;
    float[] boundsValues = {topMax, bottomMax};
    float x;
    float y;
    float outputX;

    for (int i = 0; i < 8; i += 2) {
      x = pointPairs[i];
      y = pointPairs[i + 1];
      if (bounds.contains(x, y)) {
        outputX = isHorizontal ? y : x;
        if (minX > outputX) {
          minX = outputX;
        }
        if (maxX < outputX) {
          maxX = outputX;
        }
      }
    }
    for (int i = 0; i < 4; i += 1) {
      float[] pointPair = new float[4];
      // The fourth edge closes the quad, from the first corner to the last.
      if (i == 3) {
        System.arraycopy(pointPairs, 0, pointPair, 0, 2);
        System.arraycopy(pointPairs, i << 1, pointPair, 2, 2);
      } else {
        System.arraycopy(pointPairs, i << 1, pointPair, 0, 4);
      }

      for (int j = 0; j < 2; j += 1) {
        float edgeX = boundsValues[j];
        float lineOutput = isHorizontal
            ? interpolateY(pointPair, edgeX)
            : interpolateX(pointPair, edgeX);

        if (lineOutput > minY && lineOutput < maxY) {
          if (minX > lineOutput) {
            minX = lineOutput;
          }
          if (maxX < lineOutput) {
            maxX = lineOutput;
          }
        }
      }
    }

    minX = Math.max(minY, minX);
    maxX = Math.min(maxY, maxX);
    return new float[]{minX, maxX};
  }

  /**
   * Corners run clockwise from left-top, so each consecutive pair is an edge, as clipRange
   * expects.
   */
  public static float[] rectToPoints(RectF rect) {
    float[] points = new float[8];
    points[0] = rect.left;
    points[1] = rect.top;
    points[2] = rect.right;
    points[3] = rect.top;
    points[4] = rect.right;
    points[5] = rect.bottom;
    points[6] = rect.left;
    points[7] = rect.bottom;
    return points;
  }

  /**
   * Uses Math.round per edge, e.g. (0,0,101,51) divided by 2 gives (0,0,50.5,25.5) and rounds to
   * (0,0,51,26).
   */
  public static Rect scaleToRect(RectF bounds, float divide) {
    Rect rounded = RectRecycler.obtain();
    RectF scaleBounds = new RectF(
        bounds.left / divide,
        bounds.top / divide,
        bounds.right / divide,
        bounds.bottom / divide);

    scaleBounds.round(rounded);
    return rounded;
  }

  /**
   * Render while rendering the Operation will create chunk {@link Bitmap}s and paste them together
   * to a new larger {@code result Bitmap}.
   * So the chunk {@link Bitmap}s will become dropped and a large {@code result Bitmap} are going to
   * be the return.
   * This step will freeing up the Memory.
   * <p>
   * If {@link #splitCount} are 1 and the matrix is the identity, the {@code operation} renders
   * {@link #roundedBounds} as a single chunk.
   * </p>
   *
   * @param result    the {@link Bitmap} in witch the chunks only be stored
   * @param operation the {@code BitmapOperation} witch creates the chunks
   * @return returns the merged {@code result Bitmap}
   */
  public Bitmap renderWith(Bitmap result, BitmapOperation operation) {
    // && binds tighter than ||. A bounds under one pixel wide or high always takes this path,
    // whatever the split or matrix, and the result argument is ignored here.
    if (splitCount == 1 && matrix.isIdentity() || bounds.width() < 1 || bounds.height() < 1) {
      return operation.renderChunk(roundedBounds, 1, 0);
    }

    // An int width is compared as a float, so fractional bounds never match and a new bitmap is
    // always created.
    if (result == null
        || result.getWidth() != bounds.width()
        || result.getHeight() != bounds.height()) {
      result = Bitmap.createBitmap(
          (int) Math.ceil(bounds.width()),
          (int) Math.ceil(bounds.height()),
          Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(result);

    // Chunk rects are in transformed space. This matrix draws them back into result coordinates.
    canvas.setMatrix(getChunkMatrix());

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFilterBitmap(true);
    Rect sourceRect = RectRecycler.obtain();
    Rect[] chunks = splitIntoChunks();

    int i = 0;
    for (Rect bound : chunks) {
      Bitmap chunk = operation.renderChunk(bound, chunks.length, i++);
      if (chunk == null) {
        return null;
      }

      sourceRect.set(0, 0, chunk.getWidth(), chunk.getHeight());
      canvas.drawBitmap(chunk, sourceRect, bound, paint);

      // Each chunk is recycled right after drawing, so only one chunk bitmap is alive at a time.
      chunk.recycle();
    }
    RectRecycler.recycle(sourceRect);
    canvas.setBitmap(null);
    return result;
  }

  /**
   * Render while rendering the Operation will create chunk {@link Bitmap}s and paste them together
   * to a new larger {@code result Bitmap}.
   * So the chunk {@link Bitmap}s will become "dropped" and a large {@code result Bitmap} are going to
   * be the return.
   * This step will freeing up the Memory.
   *
   * @param operation the {@code BitmapOperation} witch creates the chunks
   * @return returns the merged {@code result Bitmap}
   * @see ChunkIntermediary#renderWith(Bitmap, BitmapOperation)
   */
  public Bitmap render(BitmapOperation operation) {
    return renderWith(null, operation);
  }

  /**
   * The inverse of the transform {@link #matrix}, moved to the origin of {@link #bounds}.
   *
   * @return returns the Matrix witch can applied to the chunks
   */
  public Matrix getChunkMatrix() {
    // Copied so inverseMatrix stays unchanged. The translation comes after the inverse, so
    // bounds.left and bounds.top land at 0,0.
    Matrix chunkMatrix = new Matrix(inverseMatrix);
    chunkMatrix.postTranslate(-bounds.left, -bounds.top);
    return chunkMatrix;
  }

  /**
   * Splits the total {@link #bounds} to equals {@link Rect} chunks
   * and clips it to the shape of the matrix area.
   * <p>
   * The count of chunks can be defined with the {@link #splitCount} field.
   * It is limited by the height of the transformed area.
   * </p>
   *
   * @return returns the equals chunks in the right place
   */
  public Rect[] splitIntoChunks() {
    float[] points = rectToPoints(bounds);
    RectF transformedRect = new RectF(bounds);
    // transformedRect is the axis-aligned box of the mapped corners, and points become the mapped,
    // possibly rotated, quad.
    matrix.mapRect(transformedRect);
    matrix.mapPoints(points);


    Rect[] target;
    // Splits along the longer side, into columns when wide and rows when tall. Both branches cap
    // splitCount by the height.
    if (transformedRect.width() > transformedRect.height()) {
      if (splitCount > transformedRect.height()) {
        splitCount = (int) transformedRect.height();
      }

      target = new Rect[splitCount];
      // E.g. width 4000 with splitCount 4 gives 1000-wide columns, and column 1 spans 1000 to
      // 2000.
      float chunkWidth = transformedRect.width() / splitCount;
      float startX;
      float endX;
      for (int i = 0; i < target.length; i++) {
        startX = transformedRect.left + chunkWidth * i;
        endX = startX + chunkWidth;

        // The strip is widened by one pixel each side, so corners lying exactly on a strip edge
        // still count as inside.
        float[] clipRange = clipRange(
            new RectF(startX - 1, transformedRect.top - 1, endX + 1, transformedRect.bottom + 1),
            points, true);

        target[i] = RectRecycler.obtain();
        // roundOut only grows the rect, so rounding never cuts off covered pixels.
        new RectF(startX, clipRange[0], endX, clipRange[1]).roundOut(target[i]);
      }
    } else {
      if (splitCount > transformedRect.height()) {
        splitCount = (int) transformedRect.height();
      }

      target = new Rect[splitCount];
      float chunkHeight = transformedRect.height() / splitCount;
      float startY;
      float endY;
      for (int i = 0; i < target.length; i++) {
        startY = transformedRect.top + chunkHeight * i;
        endY = startY + chunkHeight;

        float[] clipRange = clipRange(
            new RectF(transformedRect.left - 1, startY - 1, transformedRect.right + 1, endY + 1),
            points, false);

        target[i] = RectRecycler.obtain();
        new RectF(clipRange[0], startY, clipRange[1], endY).roundOut(target[i]);
      }
    }
    return target;
  }

  /**
   * The {@link BitmapOperation} have function witch can render {@link Bitmap} chunks.
   * After this is done they will become merged together.
   *
   */
  public static abstract class BitmapOperation {
    /**
     * This function will have a  chunk {@link Bitmap}s witch will become merged to a
     * large {@code result Bitmap}.
     *
     * @see ChunkIntermediary#renderWith(Bitmap, BitmapOperation)
     * @param bounds the bounds of the chunk bitmap
     * @param chunks the total amount of chunks
     * @param current is the current number of chunks
     * @return returns the chunk Bitmap
     */
    public abstract Bitmap renderChunk(Rect bounds, int chunks, int current);
  }
}
