/*
 * Describes an image sticker by its source image and the option mode its option panel follows. The
 * mode travels through the parcel as its ordinal after the source, so the enum's order must be the
 * same when writing and reading.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

/**
 * An image sticker and which options its option panel offers.
 */
public class ImageStickerConfig extends AbstractConfig implements StickerConfigInterface {

    public static final Parcelable.Creator<ImageStickerConfig> CREATOR = new Parcelable.Creator<ImageStickerConfig>() {
        @Override
        public ImageStickerConfig createFromParcel(Parcel source) {
            return new ImageStickerConfig(source);
        }

        @Override
        public ImageStickerConfig[] newArray(int size) {
            return new ImageStickerConfig[size];
        }
    };

    /**
     * INK_STICKER: one colour the user sets; TINT_STICKER: tinted by a colour; ADJUSTMENT_OPTIONS:
     * brightness, contrast and saturation; NON_OPTIONS: none of these.
     */
    public enum OptionMode {
        INK_STICKER,
        TINT_STICKER,
        ADJUSTMENT_OPTIONS,
        NON_OPTIONS
    }

    public final ImageSource stickerSource;
    public final OptionMode optionMode;

    /**
     * thumbnailRes is a base-class field, set after super(titleRes).
     */
    public ImageStickerConfig(int titleRes, int thumbnailRes, ImageSource stickerSource, OptionMode optionMode) {
        super(titleRes);
        this.thumbnailRes = thumbnailRes;
        this.stickerSource = stickerSource;
        this.optionMode = optionMode;
    }

    public ImageStickerConfig(Parcel in) {
        super(in);
        stickerSource = in.readParcelable(ImageSource.class.getClassLoader());
        // Looks the mode up by the ordinal writeToParcel stored; an index outside values() throws
        // ArrayIndexOutOfBoundsException.
        optionMode = OptionMode.values()[in.readInt()];
    }

    /**
     * Returns the sticker's own image source, not its thumbnail.
     */
    @Override
    public ImageSource getStickerImage() {
        return stickerSource;
    }

    /**
     * @return the options the sticker's option panel offers
     */
    public OptionMode getOptionMode() {
        return optionMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(stickerSource, flags);
        // optionMode must not be null here, because its ordinal is written; the source goes first,
        // matching the parcel constructor.
        dest.writeInt(optionMode.ordinal());
    }
}
