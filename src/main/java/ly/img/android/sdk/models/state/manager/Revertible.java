package ly.img.android.sdk.models.state.manager;

/**
 * Value wrapper for the revert Strategy {@link ly.img.android.sdk.models.constant.RevertStrategy#REVERTIBLE_INTERFACE}
 *
 * @param <T> value type that should be stored
 */
public interface Revertible<T> {

    /**
     * Get the revertible value
     *
     * @return the revertible value
     */
    T getRevertibleValue();

    /**
     * Set the revertible value
     */
    void setRevertibleValue(T value);
}
