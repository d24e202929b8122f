/*
 * Base for the entries of a tool panel's list. It holds a title resource, an optional static
 * thumbnail resource and an enabled flag, which are the only fields parcelled. A thumbnail bitmap
 * is used when there is no static icon. It is cached and rebuilt from getThumbnailBitmap(0) after
 * it is marked dirty. getBindData gives the list item the entry plus either null (static icon) or
 * that bitmap. The default view holder and layout are used unless a subclass overrides them.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.DefaultViewHolder;

/**
 * An entry of a tool panel's list: a title, a thumbnail (a static icon or a bitmap) and its
 * layout.
 */
public abstract class AbstractConfig implements DataSourceInterface<AbstractConfig.BindData> {

    public final int titleRes;
    /**
     * 0 means no static icon, so the list shows the bitmap from getThumbnailBitmap() instead.
     */
    public int thumbnailRes = 0;
    public boolean enabled = true;
    /**
     * The cached thumbnail; it is not parcelled and is rebuilt on first use.
     */
    public Bitmap thumbnailBitmap = null;
    /**
     * Starts true so that the first getThumbnailBitmap() call builds the bitmap.
     */
    public boolean thumbnailDirty = true;

    public AbstractConfig() {
        this(0);
    }

    public AbstractConfig(int titleRes) {
        this.titleRes = titleRes;
    }

    public AbstractConfig(Parcel in) {
        // Reads in writeToParcel's order: titleRes, thumbnailRes, then enabled as an int.
        titleRes = in.readInt();
        thumbnailRes = in.readInt();
        enabled = in.readInt() != 0;
    }

    public String getName() {
        // Title 0 gives an empty name without a resource lookup.
        return titleRes == 0 ? "" : PESDK.getAppResource().getString(titleRes);
    }

    /**
     * @return the thumbnail icon resource
     */
    public int getThumbnailResId() {
        return thumbnailRes;
    }

    public ImageSource getThumbnailSource() {
        return ImageSource.create(getThumbnailResId());
    }

    /**
     * @return whether the thumbnail is the static icon getThumbnailResId() rather than a bitmap
     */
    public boolean hasStaticThumbnail() {
        return getThumbnailResId() != 0;
    }

    /**
     * @return the thumbnail bitmap for the entry at the given position, or null
     */
    public Bitmap getThumbnailBitmap(int position) {
        // The default has no bitmap; subclasses return one.
        return null;
    }

    /**
     * @return the thumbnail bitmap, taken again from getThumbnailBitmap(0) after
     * setThumbnailDirty(true)
     */
    public Bitmap getThumbnailBitmap() {
        // A null cache also forces a rebuild, so with the default null bitmap
        // getThumbnailBitmap(0) runs on every call.
        if (thumbnailDirty || thumbnailBitmap == null) {
            thumbnailBitmap = getThumbnailBitmap(0);
            thumbnailDirty = false;
        }
        return thumbnailBitmap;
    }

    /**
     * Marks the thumbnail bitmap out of date.
     */
    public void setThumbnailDirty(boolean dirty) {
        thumbnailDirty = dirty;
    }

    @Override
    public BindData getBindData() {
        // The bitmap is fetched only for entries without a static icon.
        return new BindData(this, hasStaticThumbnail() ? null : getThumbnailBitmap());
    }

    @Override
    public BindData getData() {
        return getBindData();
    }

    /**
     * @return the entry's layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_default;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so entries with the same layout share a view
        // type.
        return getLayoutId();
    }

    /**
     * @return whether the entry can be selected
     */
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
    public DataSourceListAdapter.DataSourceViewHolder<BindData> createViewHolder(View view, boolean isCrossProfile) {
        return new DefaultViewHolder(view);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleRes);
        dest.writeInt(thumbnailRes);
        // Written as 1 or 0, because the Parcel constructor reads it back as != 0.
        dest.writeInt(enabled ? 1 : 0);
    }

    /**
     * What a list item binds: the entry and its thumbnail bitmap (null for a static icon).
     */
    public static class BindData {
        public final AbstractConfig config;
        public final Bitmap bitmap;

        public BindData(AbstractConfig config, Bitmap bitmap) {
            this.config = config;
            this.bitmap = bitmap;
        }
    }
}
