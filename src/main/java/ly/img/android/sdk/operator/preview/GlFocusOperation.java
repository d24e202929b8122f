/*
 * Produces the tilt-shift focus effect: depending on the focus mode, the input is blurred radially
 * around a point or along a rotated line, leaving a sharp area with a soft gradient. The input is
 * first copied into a mask texture whenever the base class flags a new input. While dirty, two
 * blur passes run through two temporary framebuffers, and the second one is returned. Focus
 * position, scale, angle and gradient come from a scale context built over the current image
 * rectangle from the editor show state.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramLinearBlur;
import ly.img.android.opengl.programs.GlProgramRadialBlur;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.FocusEditorTool;

public class GlFocusOperation extends GlOperation {
  public EditorShowState showState;
  public FocusSettings focusSettings;
  public GlProgramShapeDraw shapeProgram;
  public GlShape quadShape;
  public GlProgramLinearBlur linearBlurProgram;
  public GlProgramRadialBlur radialBlurProgram;
  public GlFrameBufferTexture focusMaskTexture;
  public GlFrameBufferTexture blurTempTexture1;
  public GlFrameBufferTexture blurTempTexture2;
  public Matrix rotationMatrix = new Matrix();


  @Override
  public void bindSettings(StateHandler stateHandler) {
    this.showState = stateHandler.getOrCreateState(EditorShowState.class);
    this.focusSettings = stateHandler.getSettings(FocusSettings.class);
  }

  @Override
  public void initResources() {
    quadShape = new GlShape(GlShape.VERTICES_ROTATED_0, true);
    shapeProgram = new GlProgramShapeDraw();
    linearBlurProgram = new GlProgramLinearBlur();
    radialBlurProgram = new GlProgramRadialBlur();

    focusMaskTexture = new GlFrameBufferTexture(targetWidth, targetHeight);
    blurTempTexture1 = new GlFrameBufferTexture(targetWidth, targetHeight);
    blurTempTexture2 = new GlFrameBufferTexture(targetWidth, targetHeight);

    focusMaskTexture.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    blurTempTexture1.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    blurTempTexture2.setFilterAndWrap(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
  }


  @Override
  public void notifyChanged() {
    super.notifyChanged();
  }


  @Override
  public GlTexture renderTexture(GlTexture srcTexture) {

    // No-focus mode skips every pass, so the mask and blur textures are not touched.
    if (focusSettings.getMode() == FocusEditorTool.MODE.NO_FOCUS) {
      return srcTexture;
    }

    // The base class sets blurPending when the input texture id or content version changes, so the
    // copy into the mask runs once per new input rather than on each settings change.
    if (isBlurPending()) {
      clearBlurPending();

      focusMaskTexture.setSizeFrom(srcTexture);
      focusMaskTexture.bind();
      this.quadShape.enable(this.shapeProgram);
      shapeProgram.setImageTexture(srcTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      quadShape.disable();
      focusMaskTexture.unbind();
    }

    if (isDirty()) {
      blurTempTexture1.setSizeFrom(srcTexture);
      blurTempTexture2.setSizeFrom(srcTexture);
      Rect currentImageRect = this.showState.getImageRect();
      // The scale context is built over a rectangle at the origin with the image's size, so the
      // focus position and sizes it returns are in image pixels.
      FocusSettings.ScaleContext scaleContext = this.focusSettings.createScaleContext(
          RectRecycler.obtain(0, 0, currentImageRect.width(), currentImageRect.height())
      );

      // The blur radius passed below is a twentieth of the shorter image side times intensity,
      // plus one; for a 1000 by 800 image and intensity 0.5 that is 40 times 0.5 plus 1, giving
      // 21.
      float minImageBorder = Math.min(currentImageRect.width(), currentImageRect.height()) / 20f;
      // Both modes pass the gradient radius minus the scale, the width of the soft band beyond the
      // sharp area, rather than the full gradient radius.
      if (this.focusSettings.getMode() == FocusEditorTool.MODE.RADIAL) {
        applyRadialBlur(
            this.focusMaskTexture,
            currentImageRect,
            minImageBorder * this.focusSettings.getIntensity() + 1,
            scaleContext.getFocusXInPixels(),
            scaleContext.getFocusYInPixels(),
            scaleContext.getScaleInPixels(),
            scaleContext.getGradientRadiusInPixels() - scaleContext.getScaleInPixels()
        );
      } else
      if (this.focusSettings.getMode() == FocusEditorTool.MODE.LINEAR) {
        applyLinearBlur(
            this.focusMaskTexture,
            currentImageRect,
            minImageBorder * this.focusSettings.getIntensity() + 1,
            scaleContext.getFocusXInPixels(),
            scaleContext.getFocusYInPixels(),
            scaleContext.getAngle(),
            scaleContext.getScaleInPixels(),
            scaleContext.getGradientRadiusInPixels() - scaleContext.getScaleInPixels()
        );
      }
      finishFrame();
    }

    // The second temporary texture is returned whenever focus is on; when nothing is dirty it
    // still holds the previous result.
    return this.blurTempTexture2;
  }


  /**
   * Runs the linear blur in two passes, the mask into the first temporary texture and that result
   * into the second, with the focus line given as two normalized end points.
   */
  public void applyLinearBlur(GlTexture maskTexture, Rect currentImageRect,
                               float blurRadius, float x, float y, float angle, float scale, float gradientRadius) {
    this.quadShape.enable(this.linearBlurProgram);
    // The end points lie 1000 pixels either side of the focus point and are rotated about it by
    // the angle; with focus (500, 400) and 90 degrees they become (500, -600) and (500, 1400),
    // which in a 1000 by 800 mask normalize to (0.5, -0.75) and (0.5, 1.75).
    float[] points = new float[]{x - 1000, y, x + 1000, y};
    rotationMatrix.setRotate(angle, x, y);
    rotationMatrix.mapPoints(points);
    int w = maskTexture.getWidth();
    int h = maskTexture.getHeight();
    int shortSide = Math.min(w, h);
    linearBlurProgram.setStartPosition(points[0] / w, points[1] / h);
    linearBlurProgram.setEndPosition(points[2] / w, points[3] / h);
    linearBlurProgram.setBlurRadius(blurRadius);
    // Size and gradient are divided by the mask's shorter side, so they keep the same proportion
    // whatever the aspect ratio.
    linearBlurProgram.setSize((float) scale / shortSide);
    linearBlurProgram.setGradientSize((float) gradientRadius / shortSide);
    linearBlurProgram.setImageSize(currentImageRect.width(), currentImageRect.height());

    this.blurTempTexture1.bind();
    // The passes use the diagonal deltas (0.5, 0.5) and then (-0.5, 0.5), and the second pass must
    // read the first pass's output, not the mask.
    linearBlurProgram.setDelta(0.5f, 0.5f);
    this.linearBlurProgram.setImageTexture(maskTexture);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    this.blurTempTexture1.unbind();


    this.blurTempTexture2.bind();
    linearBlurProgram.setDelta(-0.5f, 0.5f);
    this.linearBlurProgram.setImageTexture(blurTempTexture1);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    this.blurTempTexture2.unbind();

    this.quadShape.disable();
  }

  /**
   * Uses the same two-pass scheme as applyLinearBlur, but around a circle at the focus point; the
   * position is normalized by mask width and height, and the size and gradient by the shorter
   * side.
   */
  public void applyRadialBlur(GlTexture maskTexture, Rect currentImageRect,
                               float blurRadius, float x, float y, float scale, float gradientRadius) {
    this.quadShape.enable(this.radialBlurProgram);
    int w = maskTexture.getWidth();
    int h = maskTexture.getHeight();
    int shortSide = Math.min(w, h);
    radialBlurProgram.setSize((float) scale / shortSide);
    radialBlurProgram.setPosition(
        x / (float) w,
        y / (float) h);

    radialBlurProgram.setBlurRadius(blurRadius);
    radialBlurProgram.setGradientSize((float) gradientRadius / shortSide);
    radialBlurProgram.setImageSize(currentImageRect.width(), currentImageRect.height());

    this.blurTempTexture1.bind();
    radialBlurProgram.setDelta(0.5f, 0.5f);
    this.radialBlurProgram.setImageTexture(maskTexture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    this.blurTempTexture1.unbind();


    this.blurTempTexture2.bind();
    radialBlurProgram.setDelta(-0.5f, 0.5f);
    this.radialBlurProgram.setImageTexture(blurTempTexture1);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    this.blurTempTexture2.unbind();

    this.quadShape.disable();
  }

}
