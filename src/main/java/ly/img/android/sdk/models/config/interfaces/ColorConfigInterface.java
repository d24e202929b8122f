package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * A list entry that carries one color value, bound through BindData.
 */
abstract public interface ColorConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {

    /**
     * Get the color of the DataSource.
     *
     * @return Color of the DataSource
     */
    public int getColor();
}
