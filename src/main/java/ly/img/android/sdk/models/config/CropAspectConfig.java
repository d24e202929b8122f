/*
 * Describes a crop aspect by a name and two parts, and turns the parts into a ratio. Both parts
 * positive makes a fixed aspect; a part of zero or below makes the free crop, which getAspectRatio
 * reports as -1. The name and both parts follow the base data through the parcel.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.CropViewHolder;

/**
 * A crop aspect of the transform tool, e.g. "16:9", or the free crop (no fixed aspect).
 */
public class CropAspectConfig extends AbstractConfig implements AspectConfigInterface {

    public static final Parcelable.Creator<CropAspectConfig> CREATOR = new Parcelable.Creator<CropAspectConfig>() {
        @Override
        public CropAspectConfig createFromParcel(Parcel source) {
            return new CropAspectConfig(source);
        }

        @Override
        public CropAspectConfig[] newArray(int size) {
            return new CropAspectConfig[size];
        }
    };

    public final String name;
    public final float widthPart;
    public final float heightPart;

    /**
     * @param widthPart  0 or less (or heightPart 0 or less) for the free crop
     */
    public CropAspectConfig(String name, float widthPart, float heightPart) {
        // A title resource of 0 is passed; the entry carries its text in name.
        super(0);
        this.name = name;
        this.widthPart = widthPart;
        this.heightPart = heightPart;
    }

    /**
     * Reads name, width part and height part in the order writeToParcel writes them, after the
     * base data.
     */
    public CropAspectConfig(Parcel in) {
        super(in);
        name = in.readString();
        widthPart = in.readFloat();
        heightPart = in.readFloat();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isFixedAspect() {
        // Both parts must be positive: 16:9 is fixed, while 0:9 or -1:1 counts as free.
        return widthPart > 0 && heightPart > 0;
    }

    /**
     * @return width / height, or -1 for the free crop
     */
    @Override
    public BigDecimal getAspectRatio() {
        if (!isFixedAspect()) {
            return BigDecimal.valueOf(-1);
        }
        // The float parts are widened to double and divided to 8 decimal places, rounding half up:
        // 16 / 9 gives 1.77777778 and 4 / 3 gives 1.33333333.
        return BigDecimal.valueOf(widthPart).divide(BigDecimal.valueOf(heightPart), 8, RoundingMode.HALF_UP);
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_crop;
    }

    @Override
    public boolean hasStaticThumbnail() {
        return false;
    }

    @Override
    public DataSourceListAdapter.DataSourceViewHolder<BindData> createViewHolder(View view, boolean isCrossProfile) {
        return new CropViewHolder(view);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeFloat(widthPart);
        dest.writeFloat(heightPart);
    }
}
