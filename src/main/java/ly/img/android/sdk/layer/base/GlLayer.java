package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;
import ly.img.android.sdk.views.abstracts.ImgLyUIView;

/**
 * This is the an abstract Layer, witch is base for a layer that renders a {@link GlTexture}.
 */
public abstract class GlLayer extends ImgLyUIView implements LayerI {
  public Transformation currentTransformation = new Transformation();
  /**
   * Both transformations receive the same values in setTransformation.
   */
  public Transformation lastTransformation = new Transformation();
  public Rect renderRect = new Rect();

  //Invalidate for next frame
  public volatile boolean renderReady = true; //if false, we wait for the next frame
  public volatile boolean invalidatePending = false; //the a invalidate call is pending
  /**
   * Posted to the main thread after each scheduled invalidate. It reopens renderReady and replays
   * at most one pending request.
   */
  public Runnable invalidateRunnable = new Runnable() {

    @Override
    public void run() {

      renderReady = true;
      if (invalidatePending) {
        invalidatePending = false;
        scheduleInvalidate();
      }
    }
  };
  public boolean firstDraw = true;

  public GlLayer(Context context) {
    super(context);
  }

  public abstract void onFirstDraw();

  @Override
  public abstract void setImageRect(Rect rect);

  /**
   * Same as {@link View#invalidate()}, but also schedules an invalidate.
   */
  @Deprecated
  @Override
  final public void invalidate() {
    // Also goes through scheduleInvalidate, so viewState hears of it and the UI is redrawn.
    super.invalidate();
    scheduleInvalidate();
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
   * Same as {@link View#postInvalidate()}, but also schedules an invalidate.
   */
  @Deprecated
  @Override
  final public void postInvalidate() {
    super.postInvalidate();
    scheduleInvalidate();
  }

  @Override
  public void setTransformation(Transformation transformation) {
    // Copies the values, so later changes to the caller's object do not reach this layer.
    lastTransformation.set(transformation);
    currentTransformation.set(transformation);
    notifyTransformation();
  }

  public void drawTexture(GlTexture glTexture, int width, int height) {
    // Origin is always 0,0; the size is that of the target being rendered.
    renderRect.set(0, 0, width, height);

    // onFirstDraw runs once per instance, before the first renderTexture. Nothing here resets
    // firstDraw.
    if (firstDraw) {
      onFirstDraw();

      firstDraw = false;
    }
    renderTexture(glTexture);
  }

  /**
   * Empty, so setTransformation schedules no redraw by itself.
   */
  public final void notifyTransformation() {
  }

  public abstract void renderTexture(GlTexture glTexture);

  /**
   * Attention: this method must be callable from different threads.
   * <p>
   * Posts an invalidate to the main thread.
   */
  public void scheduleInvalidate() {
    // Unlike CanvasLayer, this does not invalidate the view. It redraws the UI if enabled,
    // notifies viewState, and blocks further requests until the runnable runs.
    if (renderReady) {
      renderReady = false;
      if (willDrawUi) {
        redrawUi();
      }
      viewState.onLayerInvalidated();
      post(invalidateRunnable);
    }
    else {
      // Replayed once by invalidateRunnable.
      invalidatePending = true;
    }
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

  @Deprecated
  @Override
  public void setLayerContainerCallback(LayerView layerViewCallback) {}

}
