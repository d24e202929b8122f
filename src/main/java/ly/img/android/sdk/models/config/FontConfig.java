/*
 * Describes a font by id, label and asset path, and loads its Typeface from the app's assets on
 * first use, then caches it. Only the three strings travel through the parcel, so an unparcelled
 * copy starts enabled with no typeface loaded. For the list, each call to getBindData or getData
 * wraps this config in a new FontBindData, and the layout id doubles as the view type.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.FontConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.FontViewHolder;

/**
 * A font the text tool offers: an id, the label shown in the font list and the font file's path
 * in the app's assets.
 */
public class FontConfig implements FontConfigInterface<FontConfig.FontBindData> {

    public static final Parcelable.Creator<FontConfig> CREATOR = new Parcelable.Creator<FontConfig>() {
        @Override
        public FontConfig createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the three strings are read in the
            // order writeToParcel writes id, label and assetPath.
            return new FontConfig(source.readString(), source.readString(), source.readString());
        }

        @Override
        public FontConfig[] newArray(int size) {
            return new FontConfig[size];
        }
    };

    /**
     * Sample text a font list item shows in its own typeface.
     */
    public static final String PREVIEW_TEXT = "Aa Bb Cc";

    public final String id;
    public final String label;
    public final String assetPath;
    /**
     * Cached result of getTypeface; null until a load succeeds.
     */
    public Typeface typeface = null;
    /**
     * Kept only in memory; setEnabled changes it and writeToParcel leaves it out.
     */
    public boolean enabled = true;

    public FontConfig(String id, String label, String assetPath) {
        this.id = id;
        this.label = label;
        this.assetPath = assetPath;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /**
     * @return the font loaded from the assets, or null if the file cannot be read
     */
    public synchronized Typeface getTypeface() {
        // A failed load leaves the cache null, so the next call tries the asset again;
        // synchronized keeps two threads from loading it at the same time.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(PESDK.getAppContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        return typeface;
    }

    @Override
    public FontBindData getBindData() {
        // A fresh wrapper on every call; getData returns the same kind of object by delegating
        // here.
        return new FontBindData(this);
    }

    @Override
    public FontBindData getData() {
        return getBindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_font;
    }

    @Override
    public int getViewType() {
        // Returning the layout id makes all font items share one view type.
        return getLayoutId();
    }

    /**
     * @param useFontName whether the item shows PREVIEW_TEXT instead of a short sample
     */
    @Override
    public DataSourceListAdapter.DataSourceViewHolder<FontBindData> createViewHolder(View view, boolean useFontName) {
        return new FontViewHolder(view, useFontName);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(assetPath);
    }

    /**
     * What a font list item binds.
     */
    public static class FontBindData {
        public final FontConfig fontConfig;

        public FontBindData(FontConfig fontConfig) {
            this.fontConfig = fontConfig;
        }
    }
}
