package ly.img.android.sdk.models.config.interfaces;

import android.graphics.Typeface;

/**
 * A list entry that supplies a Typeface. T is the type of its bind data.
 */
abstract public interface FontConfigInterface<T> extends DataSourceInterface<T> {

    /**
     * Return a typeface for the font config.
     * @return typeface or null
     */
    public Typeface getTypeface();
}
