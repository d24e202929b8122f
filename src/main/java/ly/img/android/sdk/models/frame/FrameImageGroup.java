/*
 * Holds the images for one side of a patch frame, plus a scale value. The optional start and end
 * images are drawn stretched at the ends, and the center image is drawn according to tileMode.
 * Every constructor first sets tileMode to Repeat and scale to 0.2, and the image constructors
 * then replace tileMode with their argument. Instances travel through parcels, with writeToParcel
 * and the Parcel constructor sharing one field order.
 */
package ly.img.android.sdk.models.frame;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;

public class FrameImageGroup implements Parcelable {
    public ImageTile     startTile;
    public ImageTile     centerTile;
    public ImageTile     endTile;
    public FrameTileMode tileMode;
    public float         scale;

    public FrameImageGroup() {
        this.tileMode = FrameTileMode.Repeat;
        this.scale = 0.2f;

        this.startTile = null;
        this.centerTile = null;
        this.endTile = null;
    }

    /**
     * The side layouts create corner rects only when both startTile and endTile are non-null.
     */
    public FrameImageGroup(
            ImageSource startSource,
            ImageSource centerSource,
            FrameTileMode tileMode,
            ImageSource endSource
    ) {
        this.tileMode = FrameTileMode.Repeat;
        this.scale = 0.2f;

        this.tileMode = tileMode;
        this.startTile = new ImageTile(startSource);
        this.centerTile = new ImageTile(centerSource);
        this.endTile = new ImageTile(endSource);
    }

    /**
     * With no start or end tile, the layouts give the center image the full length of its side.
     */
    public FrameImageGroup(ImageSource centerSource, FrameTileMode tileMode) {
        this.tileMode = FrameTileMode.Repeat;
        this.scale = 0.2f;

        this.tileMode = tileMode;
        this.startTile = null;
        this.centerTile = new ImageTile(centerSource);
        this.endTile = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null tile mode is written as -1, and other modes as their enum ordinal. The three
        // tiles follow in start, center, end order, and the scale comes last.
        dest.writeInt(this.tileMode == null ? -1 : this.tileMode.ordinal());
        dest.writeParcelable(this.startTile, flags);
        dest.writeParcelable(this.centerTile, flags);
        dest.writeParcelable(this.endTile, flags);
        dest.writeFloat(this.scale);
    }

    public FrameImageGroup(Parcel in) {
        int tileModeOrdinal = in.readInt();
        this.tileMode = tileModeOrdinal == -1 ? null : FrameTileMode.values()[tileModeOrdinal];
        this.startTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.centerTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.endTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.scale = in.readFloat();
    }

    public static final Parcelable.Creator<FrameImageGroup> CREATOR = new Parcelable.Creator<FrameImageGroup>() {
        @Override
        public FrameImageGroup createFromParcel(Parcel source) {
            return new FrameImageGroup(source);
        }

        @Override
        public FrameImageGroup[] newArray(int size) {
            return new FrameImageGroup[size];
        }
    };
}
