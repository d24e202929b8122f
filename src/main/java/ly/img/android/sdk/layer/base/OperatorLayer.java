package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;

/**
 * This is the an abstract Layer, witch is base for a layer that draws the bitmap of the
 * current source answer on a {@link Canvas} object
 */
public abstract class OperatorLayer extends CanvasLayer {


  public boolean redrawRequested = false;
  public Bitmap bitmap;

  public OperatorLayer(Context context) {
    super(context);
  }

  @Override
  public final void drawContent(Canvas canvas) {
    // With no bitmap set, nothing is drawn.
    if (null != bitmap) {
      drawBitmap(canvas, bitmap);
    }
  }

  public abstract void drawBitmap(Canvas canvas, Bitmap bitmap);


  @Override
  public void setSourceAnswer(SourceRequestAnswerI sourceRequestAnswer) {
    // A null answer, or one with no bitmap, clears the bitmap without scheduling an invalidate, so
    // the old image stays until the next draw.
    bitmap = sourceRequestAnswer != null ? sourceRequestAnswer.getBitmap() : null;
    if (null != bitmap) {
      bitmap = sourceRequestAnswer.getBitmap();
      scheduleInvalidate();
    }
  }


  @Override
  public boolean isRedrawRequested() {
    // Read and clear: each set flag is reported as true once.
    boolean result = redrawRequested;
    redrawRequested = false;
    return result;
  }

  @Override
  public abstract void setImageRect(Rect rect);

}
