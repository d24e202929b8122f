package ly.img.android.sdk.models.state.layer;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.state.LayerListSettings;

/**
 * Settings interface for sticker layers.
 */
public interface StickerLayerSettings extends LayerListSettings.LayerSettings {
  /**
   * Returns the StickerConfig to show as a sticker.
   */
  StickerConfigInterface getStickerConfig();

  /**
   * Set a sticker config to show as a sticker
   *
   * @param configInterface to set
   */
  StickerLayerSettings withStickerConfig(StickerConfigInterface configInterface);

  /**
   * Get the actual Duotone color of the sticker.
   */
  int getDuotoneColor();

  /**
   * Get the actual tint color of the sticker.
   */
  int getColorTint();

  /**
   * Set the rotation of the sticker.
   *
   * @param degree The rotation in deg
   * @return the instance of this class.
   */
  StickerLayerSettings withRotation(float degree);

  /**
   * @return flips the sticker vertical and returns the instance of this class.
   */
  StickerLayerSettings flipVerticalChain();

  /**
   * @return flips the sticker horizontal and returns the instance of this class.
   */
  StickerLayerSettings flipHorizontalChain();

  /**
   * Set the tint color of the layer.
   */
  void setColorTint(int colorTint);

  /**
   * Set the duotone color of the layer.
   */
  void setDuotoneColor(int duotoneColor);
}
