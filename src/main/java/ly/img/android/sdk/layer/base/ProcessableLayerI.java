/*
 * LayerI for layers that report whether they need processing and can render one Canvas area into
 * another under a Transformation.
 */
package ly.img.android.sdk.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.Transformation;

public interface ProcessableLayerI extends LayerI {
  boolean needsProcessing();

  void processFrame(Canvas canvas, Rect fromArea, Rect toArea, Transformation unitTransfromation);
}
