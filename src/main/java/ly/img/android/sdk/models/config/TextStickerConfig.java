/*
 * Holds a text sticker's editable content: text, alignment, font and two colour ints, all public
 * and mutable. It has no image, so getStickerImage always returns null. After the base data the
 * parcel carries the text, the alignment's ordinal, the font as a parcelable, then the text colour
 * and the background colour.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.FontConfigInterface;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

/**
 * A text sticker: its text, alignment, font, text colour and background colour.
 */
public class TextStickerConfig extends AbstractConfig implements StickerConfigInterface {

    public static final Parcelable.Creator<TextStickerConfig> CREATOR = new Parcelable.Creator<TextStickerConfig>() {
        @Override
        public TextStickerConfig createFromParcel(Parcel source) {
            return new TextStickerConfig(source);
        }

        @Override
        public TextStickerConfig[] newArray(int size) {
            return new TextStickerConfig[size];
        }
    };

    public String text;
    public Paint.Align align;
    public FontConfigInterface font;
    public int color;
    public int backgroundColor;

    public TextStickerConfig(String text, Paint.Align align, FontConfigInterface font, int color, int backgroundColor) {
        // No title resource is passed; the sticker's content is its text.
        super(0);
        this.text = text;
        this.align = align;
        this.font = font;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    public TextStickerConfig(Parcel in) {
        super(in);
        text = in.readString();
        // The alignment is stored as its ordinal and looked up in Paint.Align.values(), so align
        // must be non-null when writeToParcel runs.
        align = Paint.Align.values()[in.readInt()];
        // readParcelable creates the class that was written, so a FontConfig comes back as a
        // FontConfig; the interface's class loader is used to find that class.
        font = in.readParcelable(FontConfigInterface.class.getClassLoader());
        color = in.readInt();
        backgroundColor = in.readInt();
    }

    /**
     * A text sticker has no image; its text is drawn.
     */
    @Override
    public ImageSource getStickerImage() {
        return null;
    }

    public String getText() {
        return text;
    }

    /**
     * Only the text has a setter; the other fields are changed directly.
     */
    public void setText(String text) {
        this.text = text;
    }

    public FontConfigInterface getFont() {
        return font;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(align.ordinal());
        dest.writeParcelable(font, flags);
        dest.writeInt(color);
        dest.writeInt(backgroundColor);
    }
}
