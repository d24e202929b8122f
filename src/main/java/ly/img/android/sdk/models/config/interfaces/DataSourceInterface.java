package ly.img.android.sdk.models.config.interfaces;

import android.os.Parcelable;
import android.view.View;

import ly.img.android.ui.adapter.DataSourceListAdapter;

/**
 * Basic Interface for DataSources
 * <p>
 * A DataSource Object may be a Font or a Color or o Frame or anything that appear in a list
 *
 * @see ly.img.android.sdk.models.config.interfaces
 */
abstract public interface DataSourceInterface <DATA> extends Parcelable {

    /**
     * Return a Object to bind a View
     *
     * @return data to bind the View
     */
    public DATA getBindData();

    /**
     * Returns a layout id to display the object
     *
     * @return layout id usable for LayoutInflater
     */
    public int getLayoutId();

    /**
     * View type reported to the list adapter, next to the layout from getLayoutId.
     */
    public int getViewType();

    /**
     * Create a View Holder to handle this Object with a fitting interface
     * <p>
     * This may a default View Holder or a implementation of {@code DataSourceListAdapter.DataSourceViewHolder}
     *
     * @return View Holder
     */
    DataSourceListAdapter.DataSourceViewHolder<DATA> createViewHolder(View ui, boolean isCrossProfile);

    /**
     * Returns this entry's own data, typed the same as getBindData.
     */
    DATA getData();

    /**
     * Indicate this object should be selectable.
     *
     * @return if object is selectable
     */
    public boolean isSelectable();

    /**
     * Current enabled state of this entry, changed through setEnabled.
     */
    public boolean isEnabled();

    /**
     * Enables or disables this object
     */
    public void setEnabled(boolean enabled);
}
