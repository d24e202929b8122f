/*
 * Feeds a RecyclerView from a list of DataSourceInterface items. Each item's layout id doubles as
 * its view type, and the first item with that layout creates the holder, so items sharing a layout
 * must create compatible holders. Holders keep a reference back to the adapter and to their item,
 * and forward clicks and selections to it. The adapter holds at most one selected item and rebinds
 * only the rows that change.
 */
package ly.img.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;

/**
 * The list adapter of the tool panels: each item (a DataSourceInterface) names its layout and
 * creates its view holder; one item can be selected.
 */
public class DataSourceListAdapter extends RecyclerView.Adapter<DataSourceListAdapter.DataSourceViewHolder> {

    public final Context context;
    /**
     * setData replaces null with an empty list, so getItemCount then gives 0.
     */
    public List<? extends DataSourceInterface> data = new ArrayList<DataSourceInterface>();
    /**
     * Compared by identity in onBindViewHolder, so it must be the very instance held in data to
     * show as selected.
     */
    public DataSourceInterface selection = null;
    public OnItemClickListener onItemClickListener = null;

    public DataSourceListAdapter(Context context) {
        this.context = context;
    }

    public DataSourceListAdapter setData(List<? extends DataSourceInterface> data) {
        this.data = data != null ? data : new ArrayList<DataSourceInterface>();
        notifyDataSetChanged();
        return this;
    }

    public List<? extends DataSourceInterface> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Selects the item (null clears the selection) and rebinds the old and the new selected item.
     */
    public void setSelection(DataSourceInterface item) {
        // Both the old and the new row are notified; moving from the item at row 2 to the one at
        // row 5 rebinds rows 2 and 5.
        DataSourceInterface old = selection;
        selection = item;
        invalidateItem(old);
        invalidateItem(item);
    }

    /**
     * Rebinds the item's view.
     */
    public void invalidateItem(DataSourceInterface item) {
        // indexOf uses equals and returns the first match, so with duplicates only the first row
        // is rebound; null or absent items give -1 and notify nothing.
        int index = item == null ? -1 : data.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The view type is the item's layout id.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getLayoutId();
    }

    @Override
    public DataSourceViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The holder is created by the first item with this layout, even when the row being shown
        // holds a later item with the same layout.
        for (DataSourceInterface item : data) {
            if (item.getLayoutId() == layoutId) {
                DataSourceViewHolder holder = item.createViewHolder(view, false);
                holder.adapter = this;
                return holder;
            }
        }
        throw new IllegalStateException("No item of layout " + layoutId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(DataSourceViewHolder holder, int position) {
        DataSourceInterface item = data.get(position);
        // Adapter, item and selectability are reassigned on every bind because RecyclerView reuses
        // holders across positions.
        holder.adapter = this;
        holder.item = item;
        holder.isSelectable = item.isSelectable();
        holder.bindData(item.getBindData());
        // An equal but distinct object is shown as unselected, since this is an identity
        // comparison.
        holder.setSelectedState(item == selection);
    }

    /**
     * With no listener set, the click is dropped silently.
     */
    public void dispatchOnItemClick(DataSourceInterface item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(item);
        }
    }

    /**
     * A click listener of the list.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * The view of one item.
     */
    public abstract static class DataSourceViewHolder<T> extends RecyclerView.ViewHolder {
        public DataSourceListAdapter adapter;
        public DataSourceInterface item;
        /**
         * True until the first bind; dispatchSelection ignores taps on rows whose item is not
         * selectable.
         */
        public boolean isSelectable = true;

        public DataSourceViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);

        /**
         * Does nothing by default; subclasses override it to show the selected look.
         */
        public void setSelectedState(boolean selected) {
        }

        public void dispatchOnItemClick() {
            if (adapter != null) {
                adapter.dispatchOnItemClick(item);
            }
        }

        /**
         * Makes this item the selected one, if it is selectable.
         */
        public void dispatchSelection() {
            if (adapter != null && isSelectable) {
                adapter.setSelection(item);
            }
        }
    }
}
