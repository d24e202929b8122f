/*
 * A list entry for an overlay, giving its image source plus the blend mode and opacity it is drawn
 * with.
 */
package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.constant.BlendMode;

public interface OverlayConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {
    BlendMode getBlendMode();

    ImageSource getOverlaySource();

    float getOpacity();
}
