/*
 * Base for overlay layers that draw only UI. The constructor turns off the view's own drawing and
 * hardware layer and enables UI drawing, so the visible content comes from redrawUi.
 * setTransformation keeps the given Transformation and calls refresh to redraw. The export-related
 * members are final and inert: createOperator returns null, setSourceAnswer ignores its input, and
 * isRedrawRequested is always false.
 */
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;
import ly.img.android.sdk.views.abstracts.ImgLyUIView;

/**
 * This is the an abstract UI Layer, witch holds the current {@link Transformation}
 * and redraws its UI when the transformation changes.
 */
abstract public class UILayer extends ImgLyUIView implements LayerI {
  public Transformation transformation = new Transformation();
  public Rect sizeRect = new Rect();

  public UILayer(Context context) {
    super(context);


    // setWillNotDraw(true) lets Android skip onDraw for this view, and LAYER_TYPE_NONE avoids an
    // offscreen buffer for it.
    setLayerType(View.LAYER_TYPE_NONE, null);
    setWillNotDraw(true);
    setWillDrawUi(true);
  }

  @Override
  public abstract void setImageRect(Rect rect);

  public void refresh() {
    redrawUi();
  }

  /**
   * Same as {@link View#invalidate()}
   */
  @Deprecated
  @Override
  public void invalidate() {
    super.invalidate();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Keeps the view bounds at the origin, such as (0, 0, 1080, 720) for a 1080×720 view.
    sizeRect.set(0, 0, w, h);
  }

  @Deprecated
  @Override
  final public Operator createOperator(StateHandler stateHandler) {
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

  @Override
  public void onTransformedEvent(TransformedMotionEvent event) {

  }

  ;

  /**
   * Same as {@link View#postInvalidate()}
   */
  @Deprecated
  @Override
  public void postInvalidate() {
    super.postInvalidate();
  }

  @Deprecated
  @Override
  final public void setSourceAnswer(SourceRequestAnswerI sourceRequestAnswer) {

  }

  @Override
  public void setTransformation(Transformation transformation) {
    // The reference itself is stored, not a copy, so later changes to the caller's object show up
    // on the next redraw without another call.
    this.transformation = transformation;
    refresh();
  }

  @Deprecated
  @Override
  final public boolean isRedrawRequested() {
    return false;
  }

  @Override
  final public View createView(Context context) {
    return this;
  }

  @Deprecated
  @Override
  public void setLayerContainerCallback(LayerView layerViewCallback) {}

}
