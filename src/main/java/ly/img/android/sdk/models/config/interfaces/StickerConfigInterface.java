/*
 * A list entry for one sticker, whose only own member returns its image source.
 */
package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.AbstractConfig;

public interface StickerConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {
    ImageSource getStickerImage();
}
