package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;
import ly.img.android.sdk.views.abstracts.ImgLyUIView;

/**
 * This is the an abstract Layer, witch is base for a layer you can draw on a {@link Canvas} object
 *
 * @see ThreadUtils.MainThreadRunnable
 */
public abstract class CanvasLayer extends ImgLyUIView implements LayerI {
  /**
   * Kept per layer but not read here; setTransformation does not store into it.
   */
  private final Transformation currentTransformation = new Transformation();

  public Rect sizeRect = new Rect();

  public boolean willClearEmptyRegion = false;

  public CanvasLayer(Context context) {
    super(context);

    // Uses a hardware layer. setWillNotDraw(false) is needed because View skips onDraw for views
    // flagged as not drawing.
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
    setWillNotDraw(false);

  }

  //Invalidate for next frame
  public volatile boolean renderReady = true; //if false, we wait for the next frame
  public volatile boolean invalidatePending = false; //the a invalidate call is pending

  /**
   * Runs on the main thread after each scheduled invalidate. It reopens renderReady, invalidates,
   * and replays at most one request that arrived meanwhile, so a burst of calls collapses into one
   * invalidate per pass.
   */
  public final ThreadUtils.MainThreadRunnable invalidateRunnable = new ThreadUtils.MainThreadRunnable() {
    @Override
    public void run() {
      renderReady = true;
      CanvasLayer.super.invalidate();

      if (invalidatePending) {
        invalidatePending = false;
        scheduleInvalidate();
      }
    }
  };

  /**
   * By default, does nothing.
   */
  public void drawOverlay(Canvas canvas) {}

  /**
   * Same as {@link View#invalidate()}
   */
  @Deprecated
  @Override
  final public void invalidate() {
    super.invalidate();
  }

  /**
   * Draw the {@link ImgLyUIView} and the {@link CanvasLayer} content on the given {@link Canvas}.
   *
   * @param canvas the given {@link Canvas}
   */
  @Override
  public final void onDraw(Canvas canvas) {
    // Clip first, so that the base view, the content and the overlay are all limited to the
    // region. Null means no clip.
    final RectF limitedRenderRegion = getLimitedRenderRegion();
    if (null != limitedRenderRegion) {
      canvas.clipRect(limitedRenderRegion);
    }
    super.onDraw(canvas);
    drawContent(canvas);
    // The overlay is drawn last and only while the layer clears the empty region.
    if (willClearEmptyRegion) {
      drawOverlay(canvas);
    }
    // Reported after every draw, whether or not the overlay ran.
    viewState.onCanvasLayerDrawn();

  }

  public abstract void drawContent(Canvas canvas);

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Origin is always 0,0; this is the view-local size, not the position.
    sizeRect.set(0, 0, w, h);
  }

  @Override
  public abstract void setImageRect(Rect rect);

  /**
   * Subclasses may return a region to clip to. The default null draws the whole view.
   */
  public RectF getLimitedRenderRegion() {
    return null;
  }

  /**
   * Same as {@link View#onTouchEvent(MotionEvent)}
   */
  @Deprecated
  @Override
  final public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  /**
   * Same as {@link View#postInvalidate()}
   */
  @Deprecated
  @Override
  final public void postInvalidate() {
    super.postInvalidate();
  }

  /**
   * Same as {@link View#setLayerPaint(Paint)}
   */
  @Deprecated
  @Override
  final public void setLayerPaint(Paint paint) {
    super.setLayerPaint(paint);
  }

  /**
   * The passed transformation is not kept; a change only schedules a redraw.
   */
  @Override
  public void setTransformation(Transformation transformation) {
    notifyTransformation();
  }

  public void setWillClearEmptyRegion(boolean will) {
    willClearEmptyRegion = will;
  }

  private void notifyTransformation() {
    requestInvalidate();
  }

  /**
   * Attention: this method must be callable from different threads.
   * <p>
   * Posts an invalidate to the main thread.
   */
  public void scheduleInvalidate() {
    // A call while a pass is in flight only sets the pending flag. invalidateRunnable replays it,
    // so no second runnable is posted.
    invalidatePending |= !renderReady;
    if (renderReady) {
      renderReady = false;
      if (willDrawUi) {
        redrawUi();
      }
      post(invalidateRunnable);
    }
  }

  public final void requestInvalidate() {
    scheduleInvalidate();
  }

  @Override
  public boolean handleMotionEvent(TransformedMotionEvent event) {
    return false;
  }

  @Override
  public void onTransformedEvent(TransformedMotionEvent event) {

  }

  @Override
  public boolean isRedrawRequested() {
    return false;
  }

  @Override
  final public View createView(Context context) {
    return this;
  }

  @Override
  public Operator createOperator(StateHandler stateHandler) {
    return null;
  }

  @Override
  public void setSourceAnswer(SourceRequestAnswerI sourceRequestAnswer) {

  }

  ;

  @Deprecated
  @Override
  public void setLayerContainerCallback(LayerView layerViewCallback) {}

}
