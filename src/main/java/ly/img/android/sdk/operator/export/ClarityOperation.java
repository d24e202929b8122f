/*
 * Applies a clarity effect to the source region using the RenderScript context. runOperation
 * requests the source bitmap. When the clarity value is nonzero, it builds a colour matrix from
 * that value, hands the matrix and the pixels to the clarity script, and writes the script output
 * into a new bitmap. The script is created lazily by getClarityScript and destroyed after each
 * nonzero render, so the next render builds a fresh one. Both methods are synchronized on the
 * instance, which guards the shared script field.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Rect;

import androidx.renderscript.Allocation;
import androidx.renderscript.Float4;
import androidx.renderscript.Matrix4f;
import androidx.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_clarity;
import ly.img.android.ScriptC_render_clarity_v5_0_2;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ColorMatrixUtils;

/**
 * This operation will render an {@link android.graphics.Bitmap} with {@link ColorAdjustmentSettings}
 * to accomplish this it uses {@link ly.img.android.ScriptC_render_clarity}
 */
public class ClarityOperation extends Operation<ColorAdjustmentSettings> {
  public RenderScript renderScript;
  public ScriptC_render_clarity clarityScript;
  /**
   * Reused between renders; reset before each fill so that earlier values do not accumulate.
   */
  public ColorMatrix colorMatrix = new ColorMatrix();

  public ClarityOperation() {
    super(ColorAdjustmentSettings.class);
    renderScript = PESDK.getAppRsContext();
  }

  @Override
  public String getOperationName() {
    return ClarityOperation.class.getName();
  }

  @Override
  public Priority getPriority() {
    return Priority.ADJUST;
  }

  @Override
  public Rect getChunkRect(Operator operator, float outputRatio) {
    return getSourceChunkRect(operator, outputRatio);
  }

  @Override
  public boolean acceptsSettings(ColorAdjustmentSettings state) {
    return true;
  }

  @Override
  public synchronized RequestResultI runOperation(
      Operator operator,
      ColorAdjustmentSettings settings,
      ResultRegionI result) {

    SourceRequestAnswerI sourceAnswer = requestSource(operator, result.copy());

    final RequestResultI target = result.getOrCreateResult();
    ScriptC_render_clarity_v5_0_2 script = getClarityScript();
    Bitmap sourceBitmap = sourceAnswer.getBitmap();

    // A clarity of zero skips the script and hands the source bitmap on unchanged, matching
    // getCost, which returns 1 in that case rather than 2.
    if (settings.getClarity() != 0) {
      Allocation inputAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap);
      script.setInput(inputAllocation);

      // Last pixel index on each axis
      script.setWidth(sourceBitmap.getWidth() - 1);
      script.setHeight(sourceBitmap.getHeight() - 1);

      // Colour matrix
      final float scale = settings.getClarity();
      colorMatrix.reset();
      // Both factors scale linearly with the setting: a clarity of 0.5 gives saturation -0.15 and
      // contrast 0.05.
      colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(-0.3f * scale));
      colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(.1f * scale));

      float[] array4x4 = new float[4 * 4];
      float[] array = colorMatrix.getArray();
      for (int i = 0; i < 16; i++) {
        // Copies the 4x4 colour part of the row-major 4x5 ColorMatrix column by column: i = 1
        // reads array[5] (row 1, column 0) and i = 4 reads array[1] (row 0, column 1).
        array4x4[i] = array[i / 4 + (i % 4) * 5];
      }
      script.setMatrix(new Matrix4f(array4x4));
      // Indices 4, 9, 14 and 19 form the offset column; dividing by 255 moves them from the 0-255
      // channel scale to 0-1.
      script.setColor(new Float4(
          array[4] / 255f,
          array[9] / 255f,
          array[14] / 255f,
          array[19] / 255f));
      script.setRatio(scale);

      Bitmap resultBitmap = Bitmap.createBitmap(
          sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

      Allocation outAllocation = Allocation.createFromBitmap(renderScript, resultBitmap);
      script.forEachDefault(outAllocation);

      outAllocation.syncAll(1);
      outAllocation.copyTo(resultBitmap);

      inputAllocation.destroy();

      outAllocation.destroy();

      target.setBitmap(resultBitmap);
      // The output now lives in resultBitmap, so the source pixels are no longer needed.
      sourceBitmap.recycle();
      // Destroyed after every render; getClarityScript builds a new script on the next call.
      this.clarityScript.destroy();
      this.clarityScript = null;
    } else {
      target.setBitmap(sourceBitmap);
    }

    return target;
  }

  public synchronized ScriptC_render_clarity getClarityScript() {
    if (clarityScript == null) {
      clarityScript = new ScriptC_render_clarity(renderScript);
    }
    return clarityScript;
  }

  @Override
  public BigDecimal getCost(Operator operator, ColorAdjustmentSettings state) {
    return state.getClarity() != 0 ? new BigDecimal("2") : new BigDecimal("1");
  }
}
