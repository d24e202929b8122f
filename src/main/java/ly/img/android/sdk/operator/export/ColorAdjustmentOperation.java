/*
 * Applies brightness, saturation, contrast, temperature, highlight, shadow and gamma adjustments
 * to the source region in place. runOperation requests the source bitmap and copies it into a
 * RenderScript allocation. It then configures the adjust script with values from the settings and
 * with a colour matrix from fillColorMatrix. Finally it copies the rendered allocation back into
 * that same bitmap. The script is created lazily by getAdjustScript and destroyed after every
 * render, so each render builds a fresh one; both methods are synchronized on the instance,
 * guarding the shared script field.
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
import ly.img.android.ScriptC_render_adjust;
import ly.img.android.ScriptC_render_adjust_v5_0_2;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ColorMatrixUtils;

/**
 * This operation will render an {@link android.graphics.Bitmap} with {@link ColorAdjustmentSettings}
 * to accomplish this it uses {@link ly.img.android.ScriptC_render_adjust}
 */
public class ColorAdjustmentOperation extends Operation<ColorAdjustmentSettings> {
  public ScriptC_render_adjust adjustScript;
  public RenderScript renderScript;

  public ColorAdjustmentOperation() {
    super(ColorAdjustmentSettings.class);
    renderScript = PESDK.getAppRsContext();
  }

  @Override
  public String getOperationName() {
    return ColorAdjustmentOperation.class.getName();
  }

  @Override
  public Priority getPriority() {
    return Priority.COLOR_ADJUSTMENT;
  }

  @Override
  public Rect getChunkRect(Operator operator, float outputRatio) {
    return getSourceChunkRect(operator, outputRatio);
  }

  @Override
  public boolean acceptsSettings(ColorAdjustmentSettings state) {
    return true;
  }

  /**
   * Creates a {@link ColorMatrix} from the given {@link ColorAdjustmentSettings}.
   *
   * @param settings the ColorAdjustmentSettings witch holds the color adjustments
   * @return the ColorMatrix witch sets all the color adjustments
   */
  public static ColorMatrix buildColorMatrix(ColorAdjustmentSettings settings) {
    ColorMatrix cm = new ColorMatrix();
    return fillColorMatrix(settings, cm);
  }

  public static ColorMatrix fillColorMatrix(ColorAdjustmentSettings settings, ColorMatrix cm) {
    // Resetting first makes the result depend only on the settings, not on what cm held before.
    cm.reset();

    final float brightness = settings.getBrightness();
    final float contrast = settings.getContrast();
    final float saturation = settings.getSaturation();
    final float temperature = settings.getTemperature();

    // The order is brightness, saturation, contrast, then temperature; swapping steps changes the
    // result because matrix products do not commute.
    cm.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightness));
    cm.postConcat(ColorMatrixUtils.createSaturationMatrix(saturation));
    cm.postConcat(ColorMatrixUtils.createContrastMatrix(contrast));
    cm.postConcat(ColorMatrixUtils.createTemperatureMatrix(temperature));

    return cm;
  }

  @Override
  public synchronized RequestResultI runOperation(
      Operator operator,
      ColorAdjustmentSettings settings,
      ResultRegionI result) {

    SourceRequestAnswerI sourceAnswer = requestSource(operator, result.copy());

    final RequestResultI target = result.getOrCreateResult();
    // This call must come first: it assigns adjustScript, which the setters below use directly,
    // and script and adjustScript are the same object afterwards.
    ScriptC_render_adjust_v5_0_2 script = getAdjustScript();
    Bitmap sourceBitmap = sourceAnswer.getBitmap();

    Allocation inResultAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap);
    script.setInputAllocation(inResultAllocation);

    // Highlights
    adjustScript.setHighlight(settings.getHighlight());

    adjustScript.setShadow(settings.getShadow());

    adjustScript.setGamma(settings.getGamma());

    // Colour matrix
    ColorMatrix array = buildColorMatrix(settings);
    float[] array4x4 = new float[4 * 4];
    float[] array2 = array.getArray();
    for (int i = 0; i < 16; i++) {
      // Copies the 4x4 colour part of the row-major 4x5 matrix column by column; for example, i =
      // 4 reads array2[1] (row 0, column 1).
      array4x4[i] = array2[i / 4 + (i % 4) * 5];
    }
    adjustScript.setColorMatrix(new Matrix4f(array4x4));
    // Indices 4, 9, 14 and 19 are the offset column, scaled from 0-255 to 0-1.
    adjustScript.setColorOffset(new Float4(
        array2[4] / 255f,
        array2[9] / 255f,
        array2[14] / 255f,
        array2[19] / 255f));


    // Renders into the input allocation itself, so the source pixels are overwritten instead of
    // going to a new bitmap.
    adjustScript.renderTo(inResultAllocation);

    inResultAllocation.syncAll(1);
    // Brings the adjusted pixels back into sourceBitmap, which then becomes the result.
    inResultAllocation.copyTo(sourceBitmap);

    inResultAllocation.destroy();

    target.setBitmap(sourceBitmap);

    // The next call to getAdjustScript creates a new script.
    adjustScript.destroy();
    adjustScript = null;
    return target;
  }

  public synchronized ScriptC_render_adjust getAdjustScript() {
    if (adjustScript == null) {
      adjustScript = new ScriptC_render_adjust(renderScript);
    }
    return adjustScript;
  }

  @Override
  public BigDecimal getCost(Operator operator, ColorAdjustmentSettings state) {
    // Fixed cost whatever the settings, unlike clarity, which costs 2 when it is active.
    return new BigDecimal("1");
  }
}
