package ly.img.android.sdk.models.config.interfaces;

import java.math.BigDecimal;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * Interface for the ConfigObjects.
 */
abstract public interface AspectConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {

    /**
     * Indicate this Object has an Aspect.
     *
     * @return true if this object has an Aspect
     */
    public boolean isFixedAspect();

    /**
     * Get the given Aspect if there is one.
     *
     * @return Aspect or {@code null}
     */
    public BigDecimal getAspectRatio();
}
