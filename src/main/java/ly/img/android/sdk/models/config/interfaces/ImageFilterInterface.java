package ly.img.android.sdk.models.config.interfaces;

import android.graphics.Bitmap;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * Interface for a Image filter
 */
abstract public interface ImageFilterInterface extends DataSourceInterface<AbstractConfig.BindData> {
    /**
     * Reset this Filter to default state
     */
    public void reset();

    /**
     * Applay this filter and return a bitmap with the given intensity
     *
     * @param image     in that the filter should applay
     * @param intensity Intensity for the filter
     * @param isPreview indicate if the filter is applied to generate a preview [true]
     *                  or to the whole image [false]
     * @return modified bitmap from the given one
     */
    public Bitmap applyFilter(Bitmap image, float intensity, boolean isPreview);

    /**
     * Return true if this filter is enabled
     *
     * @return true if enabled
     */
    boolean isActive();
}
