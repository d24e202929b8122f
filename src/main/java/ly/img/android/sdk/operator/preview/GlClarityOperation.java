/*
 * Applies the clarity adjustment from the color adjustment settings as one full-quad render pass
 * into an offscreen framebuffer texture. bindSettings fetches the settings, and initResources
 * builds the quad, the shader program and the target texture. renderTexture, called through the
 * base class's applyOperation, redraws only while the operation is dirty and otherwise hands back
 * the texture from the last pass.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramClarity;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ColorMatrixUtils;

public class GlClarityOperation extends GlOperation {
  public GlFrameBufferTexture clarityTexture;
  public GlShape quadShape;

  public ColorAdjustmentSettings adjustmentSettings;

  public GlProgramClarity clarityProgram;
  public ColorMatrix colorMatrix = new ColorMatrix();

  @Override
  public void bindSettings(StateHandler stateHandler) {
    adjustmentSettings = stateHandler.getSettings(ColorAdjustmentSettings.class);
  }

  @Override
  public void initResources() {
    quadShape = new GlShape(GlShape.VERTICES_ROTATED_0, true);
    clarityProgram = new GlProgramClarity();

    clarityTexture = new GlFrameBufferTexture(targetWidth, targetHeight);
    clarityTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
  }

  @Override
  public void notifyChanged() {
    super.notifyChanged();
  }

  @Override
  public GlTexture renderTexture(GlTexture srcTexture) {
    // A clarity of zero skips the pass and passes the input through untouched, so the framebuffer
    // is not drawn.
    if (adjustmentSettings.getClarity() == 0)
      return srcTexture;
    if (isDirty()) {
      clarityTexture.setSizeFrom(srcTexture);
      clarityTexture.bind();
      quadShape.enable(clarityProgram);
      float clarity = adjustmentSettings.getClarity();
      this.colorMatrix.reset();
      // The matrix chains a contrast change and a saturation change, both scaled by clarity; for
      // clarity 0.5 the contrast factor is -0.15 and the saturation factor 0.05, while the shader
      // gets the raw clarity value below.
      this.colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(-0.3f * clarity));
      this.colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(0.1f * clarity));
      clarityProgram.setImageTexture(srcTexture);
      clarityProgram.setTexelSize(1f / (float) targetWidth, 1f / (float) targetHeight);
      clarityProgram.setClarity(clarity);
      clarityProgram.applyColorMatrix(this.colorMatrix);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      quadShape.disable();
      clarityTexture.unbind();
      finishFrame();
    }
    return clarityTexture;
  }
}
