/*
 * Pairs a title resource with a colour int for one colour list entry. The colour goes through the
 * parcel after the base class's own data, and every colour item uses the same list layout and a
 * ColorViewHolder.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.ColorViewHolder;

/**
 * A colour of the colour lists (brush, sticker tint and ink, text).
 */
public class ColorConfig extends AbstractConfig implements ColorConfigInterface {

    public static final Parcelable.Creator<ColorConfig> CREATOR = new Parcelable.Creator<ColorConfig>() {
        @Override
        public ColorConfig createFromParcel(Parcel source) {
            return new ColorConfig(source);
        }

        @Override
        public ColorConfig[] newArray(int size) {
            return new ColorConfig[size];
        }
    };

    public final int color;

    public ColorConfig(int titleRes, int color) {
        super(titleRes);
        this.color = color;
    }

    /**
     * Reads the colour after super(in) has consumed the base fields, which is the same order
     * writeToParcel writes them in.
     */
    public ColorConfig(Parcel in) {
        super(in);
        color = in.readInt();
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_color;
    }

    @Override
    public boolean hasStaticThumbnail() {
        return false;
    }

    /**
     * The isCrossProfile flag is not passed on; every colour item gets a plain ColorViewHolder.
     */
    @Override
    public DataSourceListAdapter.DataSourceViewHolder<BindData> createViewHolder(View view, boolean isCrossProfile) {
        return new ColorViewHolder(view);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(color);
    }
}
