/*
 * Contract shared by the canvas, container, OpenGL and UI layers. Each supplies its View through
 * createView (the shown bases return themselves) and receives the current Transformation, image
 * Rect and source answer. It may handle transformed touch events, report a pending redraw, or
 * create an export Operator.
 */
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.LayerView;

/**
 * This interface handles the transformation and interaction according to the transformation.
 * The interface expects a View.
 */

public interface LayerI {
  Operator createOperator(StateHandler stateHandler);

  boolean isReady();

  boolean handleMotionEvent(TransformedMotionEvent event);

  void onTransformedEvent(TransformedMotionEvent transformedEvent);

  boolean isRedrawRequested();

  View createView(Context context);

  void setTransformation(Transformation transformation);

  void setImageRect(Rect rect) ;

  void setLayerContainerCallback(LayerView layerViewCallback);

  void setSourceAnswer(SourceRequestAnswerI sourceRequestAnswer);
}
