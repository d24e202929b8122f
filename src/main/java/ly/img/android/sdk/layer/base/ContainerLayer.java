/*
 * Base for a layer view that hosts child views. Its final dispatchDraw first clips to
 * getLimitedRenderRegion when that is not null, then draws the children through drawChildren, then
 * calls drawOverlay if willClearEmptyRegion is set. Subclasses change the output by overriding
 * those three hooks and setImageRect. A transformation change does not store the given
 * Transformation; it only posts an invalidate of the view.
 */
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
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;
import ly.img.android.sdk.views.abstracts.ImgLyUIFrameContainer;

/**
 * This is the an abstract Layer, witch is base for a layer that draws its children on a {@link Canvas} object
 */
public abstract class ContainerLayer extends ImgLyUIFrameContainer implements LayerI {
  private final Transformation currentTransformation = new Transformation();

  public Rect sizeRect = new Rect();

  public boolean willClearEmptyRegion = false;

  public ContainerLayer(Context context) {
    super(context);
  }

  @Deprecated
  @Override
  public final void dispatchDraw(Canvas canvas) {

    // The clip is applied before the children are drawn, so nothing they draw can land outside the
    // region; the default null leaves the whole canvas drawable.
    final RectF limitedRenderRegion = getLimitedRenderRegion();
    if (null != limitedRenderRegion) {
      canvas.clipRect(limitedRenderRegion);
    }
    // drawChildren defaults to the framework child dispatch, so a subclass can wrap or replace how
    // children are drawn even though dispatchDraw itself cannot be overridden.
    drawChildren(canvas);
    if (willClearEmptyRegion) {
      drawOverlay(canvas);
    }


  }

  public void drawChildren(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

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
   * Gives subclasses a non-deprecated path to View.postInvalidate, which Android allows from any
   * thread; it is the route notifyTransformation uses.
   */
  public void postInvalidateView() {
    super.postInvalidate();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // sizeRect always starts at the origin; a 1080×720 view yields (0, 0, 1080, 720).
    sizeRect.set(0, 0, w, h);
  }

  @Override
  public abstract void setImageRect(Rect rect);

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
   * Re-applies the hardware layer type with this paint, so its alpha or colour filter affects the
   * whole layer when it is composited.
   */
  public void setRenderPaint(Paint paint) {
    setLayerType(View.LAYER_TYPE_HARDWARE, paint);
  }

  @Override
  public void setTransformation(Transformation transformation) {
    notifyTransformation();
  }

  public void setWillClearEmptyRegion(boolean will) {
    willClearEmptyRegion = will;
  }

  private void notifyTransformation() {
    postInvalidateView();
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
