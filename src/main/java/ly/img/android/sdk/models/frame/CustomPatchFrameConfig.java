/*
 * Describes a patch-style frame: a layout mode plus up to four image groups keyed left, top, right
 * and bottom. CustomPatchFrameDrawer and the layout classes read these through the public fields.
 * Instances travel through Android parcels, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package ly.img.android.sdk.models.frame;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomPatchFrameConfig implements Parcelable {
    public FrameLayoutMode       layoutMode;
    public FrameImageGroup       topGroup;
    public FrameImageGroup       leftGroup;
    public FrameImageGroup       rightGroup;
    public FrameImageGroup       bottomGroup;

    /**
     * Parameters come in left, top, right, bottom order, which differs from both the field
     * declarations and the parcel order.
     */
    public CustomPatchFrameConfig(
            FrameLayoutMode layoutMode,
            FrameImageGroup leftGroup,
            FrameImageGroup topGroup,
            FrameImageGroup rightGroup,
            FrameImageGroup bottomGroup
    ) {
        this.layoutMode = FrameLayoutMode.HorizontalInside;

        this.layoutMode = layoutMode;
        this.leftGroup = leftGroup;
        this.topGroup = topGroup;
        this.bottomGroup = bottomGroup;
        this.rightGroup = rightGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mode is written as -1 and read back as null; any other value is the enum ordinal,
        // so reordering FrameLayoutMode changes what stored parcels mean.
        dest.writeInt(this.layoutMode == null ? -1 : this.layoutMode.ordinal());
        // Groups are written left, top, bottom, right, and the Parcel constructor reads them back
        // in that same order.
        dest.writeParcelable(this.leftGroup, flags);
        dest.writeParcelable(this.topGroup, flags);
        dest.writeParcelable(this.bottomGroup, flags);
        dest.writeParcelable(this.rightGroup, flags);
    }

    public CustomPatchFrameConfig(Parcel in) {
        int layoutModeOrdinal = in.readInt();
        this.layoutMode = layoutModeOrdinal == -1 ? null : FrameLayoutMode.values()[layoutModeOrdinal];
        this.leftGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.topGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.bottomGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.rightGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomPatchFrameConfig> CREATOR = new Parcelable.Creator<CustomPatchFrameConfig>() {
        @Override
        public CustomPatchFrameConfig createFromParcel(Parcel source) {
            return new CustomPatchFrameConfig(source);
        }

        @Override
        public CustomPatchFrameConfig[] newArray(int size) {
            return new CustomPatchFrameConfig[size];
        }
    };
}
