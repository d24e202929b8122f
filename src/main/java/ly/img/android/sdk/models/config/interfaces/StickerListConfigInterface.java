/*
 * A list entry that groups stickers and hands them back as a list of sticker entries.
 */
package ly.img.android.sdk.models.config.interfaces;

import java.util.ArrayList;

import ly.img.android.sdk.models.config.AbstractConfig;

abstract public interface StickerListConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {
    ArrayList<StickerConfigInterface> getStickers();
}
