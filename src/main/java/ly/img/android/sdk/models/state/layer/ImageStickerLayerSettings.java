package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.StickerGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.tools.TextOptionsEditorTool;
import ly.img.android.sdk.utils.ColorMatrixUtils;

/**
 * Layer settings for {@link StickerGlLayer}
 */
@SuppressWarnings("WeakerAccess")
public class ImageStickerLayerSettings
  extends Settings<ImageStickerLayerSettings.Event> implements StickerLayerSettings {

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<ImageStickerLayerSettings> CREATOR
    = new Parcelable.Creator<ImageStickerLayerSettings>() {
    public ImageStickerLayerSettings createFromParcel(Parcel in) {
      return new ImageStickerLayerSettings(in);
    }

    public ImageStickerLayerSettings[] newArray(int size) {
      return new ImageStickerLayerSettings[size];
    }
  };


  /**
   * Different types of events that could be send by this State
   */
  public enum Event {
    /**
     * Will be send, if the State is reverted.
     */
    STATE_REVERTED,
    /**
     * Will be send, if the State Sticker config change.
     */
    CONFIG,
    /**
     * Will be send, if the current position or rotation change.
     */
    POSITION,
    /**
     * Will be send, if the edit mode changes; This mark the sticker focused.
     */
    EDIT_MODE,
    /**
     * Will be send if an color settings (duotone, tint color, hue, contrast, brightness)
     * has been changed.
     */
    COLOR_FILTER,
    /**
     * Will be send, if the vertical flip is changed
     */
    FLIP_VERTICAL,
    /**
     * Will be send, if the horizontal flip is changed
     */
    FLIP_HORIZONTAL,
    /**
     * Will be send, if the size or position changed
     * and the internal values are not updated.
     */
    PLACEMENT_INVALID
  }

  @RevertibleField
  public float rotation = 0f;
  @RevertibleField
  public double centerX = 0.5;
  @RevertibleField
  public double centerY = 0.5;
  @RevertibleField
  public double scale = 0.75;
  @RevertibleField
  public boolean flipped = false;
  @RevertibleField
  public final ColorMatrix colorMatrix = new ColorMatrix();
  /**
   * When set, this is applied after the duotone or tint step and before brightness. Null skips it.
   */
  public ColorMatrix customColorMatrix = null;
  /**
   * When set, this is applied last, after hue. Null skips it.
   */
  public ColorMatrix extraColorMatrix = null;
  @RevertibleField
  public int duotoneColor = 0;
  @RevertibleField
  public int colorTint = 0;

  @RevertibleField
  public float contrast = 0;
  @RevertibleField
  public float hue = 0;
  @RevertibleField
  public float brightness = 0;

  public boolean editMode = false;
  public boolean placed = false;

  /**
   * Only stored and parceled here.
   */
  public double aspectRatio = 1d;


  public WeakReference<LayerI> layerRef = new WeakReference<>(null);

  @RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
  public StickerConfigInterface stickerConfig;

  /**
   * Create a new instance with the given StickerConfig
   */
  public ImageStickerLayerSettings(StickerConfigInterface stickerConfig) {
    super(Event.class);
    this.stickerConfig = stickerConfig;
  }

  @Override
  public LayerI getExistingLayer() {
    return layerRef.get();
  }

  @Override
  public StickerLayerSettings withRotation(float rotation) {
    setRotation(rotation);
    return this;
  }

  @Override
  public StickerLayerSettings withStickerConfig(StickerConfigInterface config) {
    setStickerConfig(config);
    return this;
  }

  @Override
  public StickerLayerSettings flipHorizontalChain() {
    flipHorizontal();
    return this;
  }

  @Override
  public StickerLayerSettings flipVerticalChain() {
    flipVertical();
    return this;
  }

  /**
   * This function wil flip the sticker horizontal.
   */
  public ImageStickerLayerSettings flipHorizontal() {
    // Toggles, so two calls restore the original state.
    flipped = !isFlipped();
    sendEvent(Event.FLIP_HORIZONTAL);
    sendEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  /**
   * This function wil flip the sticker vertical.
   * This is done by change the flipped and rotation state.
   */
  public ImageStickerLayerSettings flipVertical() {
    // A vertical flip is done as a horizontal flip plus a 180° turn. For example, rotation 270
    // becomes 90, and 90 becomes 270.
    rotation = (rotation + 180) % 360f;
    flipped = !(isFlipped());
    sendEvent(Event.FLIP_VERTICAL);
    sendEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  @Override
  public StickerConfigInterface getStickerConfig() {
    return stickerConfig;
  }

  @Override
  public Class<? extends AbstractEditorTool> getEditorToolClass() {
    // The tool is picked by the config type, so text stickers open the text options instead of the
    // sticker options.
    return getStickerConfig() instanceof TextStickerConfig
      ? TextOptionsEditorTool.class
      : StickerOptionsEditorTool.class;
  }

  /**
   * Get the rotation in DEG of the sticker.
   *
   * @return rotation of the sticker.
   */
  public float getRotation() {
    return rotation;
  }

  /**
   * Returns the Scale factor of the sticker, limited to 0.01 - 2.5.
   *
   * @return the scale factor.
   */
  public double getScale() {
    // The stored scale is left as it is. Only the returned value is clamped, for example 3.0 gives
    // 2.5 and 0 gives 0.01.
    return Math.min(Math.max(scale, 0.01), 2.5);
  }

  /**
   * Returns true, if the position of the sticker has been set.
   */
  public boolean isPlaced() {
    return placed;
  }

  /**
   * Returns true, if the sticker is flipped.
   *
   * @return true if the sticker is flipped.
   */
  public boolean isFlipped() {
    return flipped;
  }

  @Override
  public boolean isFixedLayer() {
    return false;
  }

  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    sendEvent(Event.EDIT_MODE);
  }

  /**
   * Returns the hue value of this sticker.
   */
  public float getHue() {
    return hue;
  }

  /**
   * Sets the hue value for this sticker.
   *
   * @param hue the hue value
   */
  public void setHue(float hue) {
    this.hue = hue;
    updateColorMatrix();
  }

  @Override
  public int getDuotoneColor() {
    return duotoneColor;
  }

  /**
   * Returns the contrast value of this sticker.
   */
  public float getContrast() {
    return contrast;
  }

  /**
   * Sets the contrast value for this sticker.
   *
   * @param contrast the contrast value
   */
  public void setContrast(float contrast) {
    this.contrast = contrast;
    updateColorMatrix();
  }

  /**
   * Returns the brightness value of this sticker.
   */
  public float getBrightness() {
    return brightness;
  }

  /**
   * Sets the brightness value for this sticker.
   *
   * @param brightness the brightness value
   */
  public void setBrightness(float brightness) {
    this.brightness = brightness;
    updateColorMatrix();
  }

  /**
   * Sets the aspect ratio of the Sticker.
   *
   * @param ratio the aspect ratio of the source image.
   */
  public void setAspectRatio(double ratio) {
    aspectRatio = ratio;
  }

  /**
   * Sets the StickerConfig to show in the {@link StickerGlLayer}
   *
   * @param configInterface to show.
   */
  public ImageStickerLayerSettings setStickerConfig(StickerConfigInterface configInterface) {
    stickerConfig = configInterface;
    sendEvent(Event.CONFIG);
    return this;
  }

  /**
   * Sets the rotation of the {@link StickerGlLayer}
   */
  public ImageStickerLayerSettings setRotation(float rotation) {
    this.rotation = rotation;
    sendEvent(Event.POSITION);
    sendEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  @Override
  public void onRevertTo(SaveState saveState) {
    // colorMatrix is derived from the reverted scalar fields, so it must be rebuilt after the
    // revert. This also sends COLOR_FILTER.
    super.onRevertTo(saveState);
    updateColorMatrix();
  }

  /**
   * Rebuilds the color matrix from the duotone or tint color, the custom matrix,
   * brightness, contrast, hue and the extra matrix.
   */
  public void updateColorMatrix() {
    // The matrix is reset on every call, so repeated calls do not compound.
    colorMatrix.reset();
    // A duotone color takes precedence over the tint. When both are 0, only the shared steps below
    // apply.
    if (duotoneColor != 0) {
      float r = Color.red(duotoneColor);
      float g = Color.green(duotoneColor);
      float b = Color.blue(duotoneColor);
      // r, g and b stay in the 0..255 range because they go in the offset column. Alpha becomes a
      // 0..1 factor, so alpha 255 gives 1.
      float a = Color.alpha(duotoneColor) / 255f;

      ColorMatrix grayScale = new ColorMatrix();
      grayScale.setSaturation(0);
      // This matrix ignores the input RGB. Every pixel gets the duotone RGB, and its alpha is
      // scaled by the duotone alpha.
      grayScale.postConcat(
        new ColorMatrix(new float[] {
          0, 0, 0, 0, r,
          0, 0, 0, 0, g,
          0, 0, 0, 0, b,
          0, 0, 0, a, 0
        })
      );

      colorMatrix.postConcat(grayScale);
    } else if (colorTint != 0) {
      ColorMatrix setAlpha = new ColorMatrix();
      // The image is desaturated first, then each channel is scaled by the tint component divided
      // by 255. For example, a tint of red 255 and green/blue 0 keeps the gray level only in red.
      colorMatrix.setSaturation(0);
      colorMatrix.postConcat(
        new ColorMatrix(new float[]{
          Color.red(colorTint) / 255f, 0, 0, 0, 0,
          0, Color.green(colorTint) / 255f, 0, 0, 0,
          0, 0, Color.blue(colorTint) / 255f, 0, 0,
          0, 0, 0, Color.alpha(colorTint) / 255f, 0,
        })
      );
      colorMatrix.postConcat(setAlpha);
    }

    if (customColorMatrix != null) {
      colorMatrix.postConcat(customColorMatrix);
    }

    // Brightness, contrast and hue are applied in this order after the color source. Changing the
    // order changes the result.
    colorMatrix.postConcat(ColorMatrixUtils.getBrightnessMatrix(brightness));
    colorMatrix.postConcat(ColorMatrixUtils.getContrastMatrix(contrast));
    colorMatrix.postConcat(ColorMatrixUtils.getHueMatrix(hue));

    if (extraColorMatrix != null) {
      colorMatrix.postConcat(extraColorMatrix);
    }
    // Every color setter, the revert and the parcel constructor end here, so COLOR_FILTER follows
    // each change.
    sendEvent(Event.COLOR_FILTER);
  }

  /**
   * Returns the current matrix that should be applied to the sticker.
   */
  public ColorMatrix getColorMatrix() {
    return colorMatrix;
  }

  /**
   * Returns the relative X axis center of the given sticker settings.
   */
  public static double getCenterX(ImageStickerLayerSettings is) {
    return is.centerX;
  }

  /**
   * Returns the relative Y axis center of the given sticker settings.
   */
  public static double getCenterY(ImageStickerLayerSettings is) {
    return is.centerY;
  }


  @Override
  public int getColorTint() {
    return colorTint;
  }

  @Override
  public boolean isHistoryTracked() {
    return true;
  }

  @Override
  public void setColorTint(int color) {
    this.colorTint = color;
    updateColorMatrix();
  }

  @Override
  public void setDuotoneColor(int color) {
    this.duotoneColor = color;
    updateColorMatrix();
  }

  @Override
  public LayerI getOrCreateLayer(Context context) {
    LayerI layer = getExistingLayer();
    if (layer == null) {
      layerRef = new WeakReference<>(layer = new StickerGlLayer(context, this));
    }
    return layer;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);


    // The writer and the parcel constructor must check the same feature and keep the same field
    // order.
    if (PESDK.hasFeature(Feature.STICKER)) {
      dest.writeFloat(rotation);
      dest.writeDouble(centerX);
      dest.writeDouble(centerY);
      dest.writeDouble(scale);
      // Booleans are written as bytes. The reader treats any nonzero byte as true.
      dest.writeByte(flipped ? (byte) 1 : 0);
      dest.writeByte(placed ? (byte) 1 : 0);
      dest.writeParcelable(stickerConfig, flags);

      dest.writeInt(duotoneColor);
      dest.writeInt(colorTint);
      // A 1/0 marker comes before the optional matrix. The reader reads the array only when the
      // marker is 1.
      if (customColorMatrix != null) {
        dest.writeInt(1);
        dest.writeFloatArray(customColorMatrix.getArray());
      } else {
        dest.writeInt(0);
      }
      if (extraColorMatrix != null) {
        dest.writeInt(1);
        dest.writeFloatArray(extraColorMatrix.getArray());
      } else {
        dest.writeInt(0);
      }

      dest.writeFloat(contrast);
      dest.writeFloat(hue);
      dest.writeFloat(brightness);

      dest.writeDouble(aspectRatio);
    }
  }

  public ImageStickerLayerSettings(Parcel in) {
    super(in);
    if (PESDK.hasFeature(Feature.STICKER)) {
      rotation = in.readFloat();
      centerX = in.readDouble();
      centerY = in.readDouble();
      scale = in.readDouble();
      flipped = in.readByte() != 0;
      placed = in.readByte() != 0;
      stickerConfig = in.readParcelable(StickerConfigInterface.class.getClassLoader());

      duotoneColor = in.readInt();
      colorTint = in.readInt();
      if (in.readInt() == 1) {
        // The 20 floats form a 4x5 ColorMatrix and must match the length that was written.
        float[] colorArray = new float[20];
        in.readFloatArray(colorArray);
        customColorMatrix = new ColorMatrix(colorArray);
      }
      if (in.readInt() == 1) {
        float[] colorArray = new float[20];
        in.readFloatArray(colorArray);
        extraColorMatrix = new ColorMatrix(colorArray);
      }

      contrast = in.readFloat();
      hue = in.readFloat();
      brightness = in.readFloat();
      // colorMatrix itself is not parceled. It is rebuilt once all color inputs have been read.
      updateColorMatrix();

      aspectRatio = in.readDouble();
    }
    // Edit mode is never restored from a parcel.
    editMode = false;
  }

  /**
   * Set the center, the rotation and the scale/size of the {@link StickerGlLayer}
   *
   * @param centerX  A value indicating the position of the sticker,
   *                 relative to the edit area width.
   * @param centerY  A value indicating the position of the sticker,
   *                 relative to the edit area height.
   * @param rotation The rotation in DEG.
   * @param scale    A value indicating the scale like {@link #getScale()},
   *                 relative to the min size of the edit area.
   * @return the instance of this settings
   */
  public ImageStickerLayerSettings setPosition(double centerX, double centerY, float rotation, double scale) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.scale = scale;
    this.rotation = rotation;
    // Only setPosition marks the sticker as placed. Setting the rotation or flipping does not.
    this.placed = true;
    sendEvent(Event.POSITION);
    sendEvent(Event.PLACEMENT_INVALID);
    return this;
  }

  /**
   * Converts between the relative sticker values and absolute values of an edit area.
   */
  public class ScaleContext {
    /**
     * This is the rectangle that holds the edit area
     */
    public final Rect rect;

    public ScaleContext(Rect rect) {
      this.rect = rect;
    }

    /**
     * Get the final scaled size of the scale state, relative to the edit area.
     *
     * @return Max scale as float absolute to the edit area.
     */
    public float getScaledSize() {
      // For example, scale 0.75 in a 1000x600 rect gives 0.75 * 600 = 450.
      return (float) getScale() * Math.min(rect.width(), rect.height());
    }

    /**
     * Returns the sticker rotation.
     *
     * @return Returns the rotation of the sticker.
     */
    public float getRotation() {
      return ImageStickerLayerSettings.this.getRotation();
    }

    /**
     * Returns the absolute X axis center of the sticker
     */
    public float getCenterX() {
      // For example, centerX 0.5 with rect left 100 and width 800 gives 0.5 * 800 + 100 = 500.
      return (float) ImageStickerLayerSettings.getCenterX(ImageStickerLayerSettings.this)
        * rect.width() + rect.left;
    }

    /**
     * Returns the absolute Y axis center of the sticker
     */
    public float getCenterY() {
      return (float) ImageStickerLayerSettings.getCenterY(ImageStickerLayerSettings.this) * rect.height() + rect.top;
    }

    /**
     * returns true, if the sticker is flipped.
     */
    public boolean isFlipped() {
      return ImageStickerLayerSettings.this.isFlipped();
    }

    /**
     * Sets the position and scale, in absolute edit area values.
     *
     * @param centerX  The center X axis in absolute edit area values.
     * @param centerY  The center Y axis in absolute edit area values.
     * @param rotation The absolute rotation in DEG.
     * @param scale    The absolute scale size in edit area relation
     */
    public void setPositionAndScale(
      float centerX, float centerY, float rotation, float scale) {
      // A zero width or height would divide by zero, so the call is dropped and the placement
      // stays unchanged.
      if (rect.width() == 0 || rect.height() == 0) {
        return;
      }
      // This is the inverse of getCenterX/getCenterY. For example, 500 in a rect with left 100 and
      // width 800 gives 0.5.
      double pX = (centerX - rect.left) / rect.width();
      double pY = (centerY - rect.top) / rect.height();
      // This is the inverse of getScaledSize. For example, 450 / min(1000, 600) gives 0.75.
      scale = scale / (float) Math.min(rect.width(), rect.height());
      setPosition(pX, pY, rotation, scale);
    }
  }

  /**
   * Creates a new ScaleContext, to change the position or get the actual absolute size and model.
   *
   * @param containerRect the rectangle that holds the content
   * @return ScaleContext of this specific Sticker.
   */
  public ScaleContext createScaleContext(Rect containerRect) {
    return new ScaleContext(containerRect);
  }
}
