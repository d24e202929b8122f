/*
 * Base class for the entries of the filter list. Each entry keeps the title and thumbnail handling
 * of AbstractConfig. Every filter counts as active unless a subclass overrides isActive.
 */
package ly.img.android.sdk.filter;

import android.os.Parcel;

import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;

/**
 * A filter of the filter tool's list.
 */
public abstract class ImageFilter extends AbstractConfig implements ImageFilterInterface {

    public ImageFilter(int titleRes, int thumbnailRes) {
        super(titleRes);
        // Set here because the AbstractConfig constructor used takes only the title.
        this.thumbnailRes = thumbnailRes;
    }

    public ImageFilter(Parcel in) {
        super(in);
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isActive() {
        // NoneImageFilter returns false here; every other filter is active.
        return true;
    }

    /**
     * Marks a filter whose strength the user sets (shown with its intensity value).
     */
    public interface FilterConfigIntensity {
    }
}
