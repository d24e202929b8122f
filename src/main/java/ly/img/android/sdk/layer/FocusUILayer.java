/*
 * Draws the on-stage handles for the focus effect and turns touch gestures into changes of the
 * focus settings. onTransformedEvent saves a start state at each gesture checkpoint. It then
 * writes either a new gradient radius or a new position, rotation and scale into scaleContext,
 * clamped to the image rect. onDrawUi reads the same scaleContext to draw two ovals in radial
 * mode, or two lines with rotated thumbs otherwise, faded by fadeAlpha. scaleContext is assigned
 * only in setImageRect, so that call must come before touches or drawing.
 */
package ly.img.android.sdk.layer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.layer.base.UILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.layer.FocusLayerSettings;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * This class represents a focus ui layer for the stage that can
 * be switched on and off.<br>
 * It draws the ui elements of a radial or linear focus with the {@code canvas}.
 *
 */
public class FocusUILayer extends UILayer {
  public final RectF outerRect = new RectF();
  public final RectF innerRect = new RectF();
  public Rect imageRect = new Rect();
  /**
   * These start values are copied from scaleContext at each gesture checkpoint, and later move
   * events add the gesture difference to them.
   */
  public float startScale = 0F;
  public float startRadius = 0F;
  public float startRotation = 0F;
  public float startX = 0F;
  public float startY = 0F;
  public Bitmap centerThumb;
  public Bitmap gradientThumb;
  /**
   * Calculates if the next touch event a change to the scale or rotation or a move action
   */
  public boolean centerTouched = false;

  /**
   * Built by setImageRect from focusSettings for the current image rect; it stays null until then.
   */
  public FocusSettings.ScaleContext scaleContext;
  public Matrix rotationMatrix;
  public RectF thumbRect;
  public MultiRect frameRect;

  public final float density;
  public FocusSettings focusSettings;

  /**
   * Paint for the focus outlines and thumbs.
   */
  public final Paint strokePaint;
  /**
   * The alpha value for the fading of the rect
   */
  public float fadeAlpha = 0;

  /**
   * This fades the focus ui out
   */
  public final ValueAnimator fadeAnimator;


  /**
   * Creates the focus ui layer
   *
   * @param context the context of the layer
   * @param layerSettings this data represent the data model for the layer
   */
  public FocusUILayer(final Context context, FocusLayerSettings layerSettings) {
    super(context);

    centerThumb = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_center_thump);
    gradientThumb = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_gradient_thumb);
    rotationMatrix = new Matrix();
    thumbRect = new RectF();
    frameRect = MultiRect.obtain();
    density = getResources().getDisplayMetrics().density;
    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(0x60FFFFFF);
    strokePaint.setAntiAlias(true);
    strokePaint.setFilterBitmap(true);


    // Once showFocus(false) starts it, the fade runs from 1 to 0 over 500 ms after a 1000 ms
    // delay, storing each step in fadeAlpha and redrawing.
    fadeAnimator = ValueAnimator.ofFloat(1, 0);
    fadeAnimator.setDuration(500);
    fadeAnimator.setStartDelay(1000);
    focusSettings = getStateHandler().getStateModel(FocusSettings.class);

    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        fadeAlpha = (Float) valueAnimator.getAnimatedValue();
        invalidateView();
      }
    });

    setBackgroundColor(Color.TRANSPARENT);

    centerThumb = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_center_thump);
    gradientThumb = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_gradient_thumb);
    setWillNotDraw(false);
    setWillDrawUi(true);
  }

  /**
   * Rotate point s around the given pivot point and angle theta
   *
   * @param  matrix
   *                  Matrix used for rotation
   * @param  px
   *                  Pivot point x
   * @param  py
   *                  Pivot point y
   * @param  theta
   *                  Angles to rotate
   * @param  points
   *                  Coordinates
   *
   * @return  the rotated coordinates
   **/
  public static float[] rotatePoints(Matrix matrix, float px, float py, float theta, float[] points) {
    // The matrix is reset first so earlier rotations do not add up; the array is then rotated in
    // place and the same array is returned.
    matrix.reset();
    matrix.preRotate(theta, px, py);
    matrix.mapPoints(points);
    return points;
  }

  @Override
  public void onTransformedEvent(TransformedMotionEvent event) {
    if (!isEnabled()) {
      return;
    }

    RectF frameRect = this.showState.getImageRect(this.frameRect);
    if (focusSettings.getMode() != FocusEditorTool.MODE.NO_FOCUS) {
      FocusSettings.ScaleContext scaleContext = FocusUILayer.this.scaleContext;
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          showFocus(true);
          break;
        case MotionEvent.ACTION_UP:
          showFocus(false);
          break;
      }

      // A checkpoint sets a new gesture baseline, so later events apply differences to these saved
      // values instead of adding up changes event by event.
      if (event.isCheckpoint()) {
        startScale = scaleContext.getScaleInPixels();
        startRadius = scaleContext.getGradientRadiusInPixels();
        startRotation = scaleContext.getAngle();

        startX = scaleContext.getFocusXInPixels();
        startY = scaleContext.getFocusYInPixels();

        // Only a single-finger checkpoint picks the gesture type; with more pointers,
        // centerTouched keeps its previous value.
        if (event.getPointerCount() == 1) {
          centerTouched = isWithinTouchRange(event.getPosition(0));
        }
      } else {
        if (centerTouched) {
          // The new gradient radius is the finger's distance from the saved focus point. For
          // example, a touch at (300,400) with the focus at (300,250) gives 150 pixels.
          scaleContext.setGradientRadiusFromPixels(TransformedMotionEvent.distance(event.getPosition(0), new float[]{startX, startY}));
        } else {
          TransformedMotionEvent.TransformDiff transformDiff = event.obtainTransformDiff();

          float newPosX = startX + transformDiff.xDiff;
          float newPosY = startY + transformDiff.yDiff;

          final float newRotation = startRotation + transformDiff.angleDiff;
          final float newScale = startScale + transformDiff.distanceDiff;
          transformDiff.recycle();
          // Check and fixes translation

          float minX = frameRect.left;
          // An overshoot past the image rect is also added to the start value, so the baseline
          // slides with the finger. With startX 150, left edge 100 and xDiff -70, newPosX 80 is
          // clamped to 100 and startX becomes 170, so a drag back to xDiff -60 moves the focus to
          // 110 at once.
          if (minX > newPosX) {
            startX += minX - newPosX;
            newPosX = minX;
          }
          float maxX = frameRect.right;
          if (maxX < newPosX) {
            startX += maxX - newPosX;
            newPosX = maxX;
          }
          float minY = frameRect.top;
          if (minY > newPosY) {
            startY += minY - newPosY;
            newPosY = minY;
          }
          float maxY = frameRect.bottom;
          if (maxY < newPosY) {
            startY += maxY - newPosY;
            newPosY = maxY;
          }

          scaleContext.setPositionFromPixels(newPosX, newPosY, newRotation, newScale);
        }
      }
      refresh();
    }
  }


  @Override
  public void onDrawUi(Canvas canvas) {
    if (!isEnabled() || focusSettings.getMode().equals(FocusEditorTool.MODE.NO_FOCUS)) {
      return;
    }
    FocusSettings.ScaleContext scaleContext = FocusUILayer.this.scaleContext;
    // Checked before scaleContext is read, so a fully faded layer draws nothing; fadeAlpha is 0
    // until showFocus first sets it.
    if (fadeAlpha <= 0) {
      return;
    }
    strokePaint.setStrokeWidth(density * 2);
    // At most half opacity: fadeAlpha 1 gives alpha 128 and 0.5 gives 64. The same paint draws the
    // thumb bitmaps, so they fade together with the outlines.
    int alpha = Math.round(fadeAlpha * 128);
    strokePaint.setAlpha(alpha);
    if (focusSettings.getMode().equals(FocusEditorTool.MODE.RADIAL)) {
      // Radial mode maps the center and both radii from image pixels into view space, then draws
      // the outer oval for the scale and the inner oval for the gradient radius.
      float[] center = {scaleContext.getFocusXInPixels(), scaleContext.getFocusYInPixels()};
      transformation.mapPoints(center);
      float focusRadius = transformation.mapRadius(scaleContext.getScaleInPixels());
      float blurRadius = transformation.mapRadius(scaleContext.getGradientRadiusInPixels());
      outerRect.set(center[0] - focusRadius,
          center[1] - focusRadius, center[0] + focusRadius,
          center[1] + focusRadius);
      innerRect.set(center[0] - blurRadius,
          center[1] - blurRadius, center[0] + blurRadius,
          center[1] + blurRadius);
      canvas.drawOval(outerRect, strokePaint);
      canvas.drawOval(innerRect, strokePaint);
    } else {
      float[] center = {scaleContext.getFocusXInPixels(), scaleContext.getFocusYInPixels()};
      float gradientAngle = scaleContext.getAngle();
      float focusRadius = scaleContext.getScaleInPixels();
      float blurRadius = scaleContext.getGradientRadiusInPixels();

      // The lines reach 5 times the larger view side beyond the center in both directions, so they
      // cross the whole view at any angle. On a 1080x1920 view, each end is 9600 units from the
      // center.
      float maxDistance = Math.max(getWidth(), getHeight());


      // ==========================================
      // Draw Linear Gradient
      float[] line = rotatePoints(rotationMatrix, center[0], center[1], gradientAngle,
          new float[]{
              center[0] - maxDistance * 5, center[1] - focusRadius,
              center[0] + maxDistance * 5, center[1] - focusRadius,
              center[0] - maxDistance * 5, center[1] + focusRadius,
              center[0] + maxDistance * 5, center[1] + focusRadius,
          });
      // The two lines lie focusRadius above and below the center and are rotated by the gradient
      // angle in image space before being mapped into view space.
      transformation.mapPoints(line);
      canvas.drawLine(line[0], line[1], line[2], line[3], strokePaint);
      canvas.drawLine(line[4], line[5], line[6], line[7], strokePaint);

      transformation.mapPoints(center);
      float mapedBlurRadius = transformation.mapRadius(blurRadius);
      float[] line2 = {
          center[0], center[1] - mapedBlurRadius,
          center[0], center[1] + mapedBlurRadius
      };

      // ===============================================
      // Draw thumbs

      canvas.save();
      // The thumb angle adds the view transformation's rotation to the gradient angle and mirrors
      // it when flipped. A gradient of 30 with a rotation of 90 gives 120, or 240 when flipped.
      float drawAngle = gradientAngle;
      drawAngle += transformation.getRotation();
      if (transformation.isFlipped()) {
        drawAngle = 360 - drawAngle;
      }

      rotationMatrix.reset();
      rotationMatrix.setRotate(drawAngle, center[0], center[1]);
      canvas.concat(rotationMatrix);
      // The center thumb uses its bitmap size, but each half-extent is capped at focusRadius, so a
      // small focus shrinks the icon.
      thumbRect.set(
          center[0] - Math.min(centerThumb.getWidth() / 2F, focusRadius),
          center[1] - Math.min(centerThumb.getHeight() / 2F, focusRadius),
          center[0] + Math.min(centerThumb.getWidth() / 2F, focusRadius),
          center[1] + Math.min(centerThumb.getHeight() / 2F, focusRadius));

      canvas.drawBitmap(centerThumb, null, thumbRect, strokePaint);

      // The gradient thumb sits above the center, with its bottom edge at the mapped blur radius
      // along the rotated axis. The same rect is drawn again at 180 degrees more, which puts the
      // second thumb on the opposite side.
      thumbRect.set(line2[0] - gradientThumb.getWidth() / 2F, line2[1] - gradientThumb.getHeight(),
          line2[0] + gradientThumb.getWidth() / 2F, line2[1]);

      canvas.drawBitmap(gradientThumb, null, thumbRect, strokePaint);
      canvas.restore();
      canvas.save();
      rotationMatrix.reset();
      rotationMatrix.setRotate(drawAngle + 180, center[0], center[1]);
      canvas.concat(rotationMatrix);
      canvas.drawBitmap(gradientThumb, null, thumbRect, strokePaint);
      canvas.restore();
    }
  }

  @Override
  public boolean equals(Object o) {
    return o != null && getClass() == o.getClass();
  }

  @Override
  public boolean handleMotionEvent(TransformedMotionEvent event) {
    return false;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  /**
   * This stores the current visible frame rect, if some configs changes it refresh its self by it
   */
  @Override
  public void setImageRect(Rect imageRect) {
    this.imageRect = imageRect;
    // The touch and draw code read this new scaleContext, so each image rect change rebuilds it
    // before refreshing.
    scaleContext = focusSettings.createScaleContext(this.imageRect);

    refresh();
  }


  /**
   * @param values The coordinates of a event point
   *
   * @return if the point lies on the gradient radius, so the next touch events change that radius
   */
  public boolean isWithinTouchRange(float[] values) {
    // True when the touch lies within 20 times scale of the saved gradient ring, inside or outside
    // it. With startRadius 200 and scale 1, touches 180 to 220 pixels from the start point count.
    float touchDistance = Math.abs(TransformedMotionEvent.distance(values,
        new float[]{startX, startY}) - startRadius);
    return 20 * scale >= touchDistance;
  }

  public void refreshEnabled() {
    // The layer is enabled only in focus edit mode; in any other mode, touches are ignored and
    // nothing is drawn.
    setEnabled(showState.getEditMode() == EditMode.focus);
    invalidateView();
  }


  /**
   * Refreshes the focus ui.
   */
  public void invalidateUi() {
    refresh();
  }

  public void resetFocusState() {
    if (focusSettings.getMode() != FocusEditorTool.MODE.NO_FOCUS) {
      showFocus(false);
    }

    refresh();
  }

  /**
   * Animates the focus ui in and out
   *
   * @param show if the focus ui should show
   */
  public void showFocus(boolean show) {
    if (show) {
      fadeAnimator.cancel();
      fadeAlpha = 1;
    } else {
      // Alpha goes back to 1 and the animator restarts, so every fade begins from full visibility
      // and waits its start delay again.
      fadeAlpha = 1;
      fadeAnimator.cancel();
      fadeAnimator.start();
    }

    invalidateView();
  }
}
