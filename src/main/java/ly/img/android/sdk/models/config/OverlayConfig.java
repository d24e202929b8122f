/*
 * Describes an overlay by its source image, default blend mode and opacity. NO_OVERLAY is the
 * entry with a null source, and the parcel creator maps any overlay read with a null source back
 * to that one shared instance. The blend mode travels as its ordinal, so BlendMode's order must be
 * the same when writing and reading.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;

/**
 * An overlay image blended over the photo, with its default blend mode and opacity.
 */
public class OverlayConfig extends AbstractConfig implements OverlayConfigInterface {

    /**
     * The "no overlay" entry.
     */
    public static final OverlayConfig NO_OVERLAY = new OverlayConfig(0, 0, null, BlendMode.NORMAL, 0f);

    public static final Parcelable.Creator<OverlayConfig> CREATOR = new Parcelable.Creator<OverlayConfig>() {
        @Override
        public OverlayConfig createFromParcel(Parcel source) {
            OverlayConfig config = new OverlayConfig(source);
            // The choice rests on the source alone: an overlay with a null source still comes back
            // as NO_OVERLAY even if its blend mode or opacity differ.
            return config.overlaySource == null ? NO_OVERLAY : config;
        }

        @Override
        public OverlayConfig[] newArray(int size) {
            return new OverlayConfig[size];
        }
    };

    public final ImageSource overlaySource;
    public final BlendMode blendMode;
    public final float opacity;

    public OverlayConfig(int titleRes, int thumbnailRes, ImageSource overlaySource, BlendMode blendMode, float opacity) {
        super(titleRes);
        // thumbnailRes is a base-class field, set after super(titleRes).
        this.thumbnailRes = thumbnailRes;
        this.overlaySource = overlaySource;
        this.blendMode = blendMode;
        this.opacity = opacity;
    }

    public OverlayConfig(Parcel in) {
        super(in);
        overlaySource = in.readParcelable(ImageSource.class.getClassLoader());
        // Reads source, blend-mode ordinal and opacity in the order writeToParcel writes them,
        // after the base data.
        blendMode = BlendMode.values()[in.readInt()];
        opacity = in.readFloat();
    }

    @Override
    public BlendMode getBlendMode() {
        return blendMode;
    }

    @Override
    public ImageSource getOverlaySource() {
        return overlaySource;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(overlaySource, flags);
        dest.writeInt(blendMode.ordinal());
        dest.writeFloat(opacity);
    }
}
