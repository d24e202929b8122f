/*
 * Provides a generic RecyclerView adapter base that holds a list of items, reports its size, and
 * attaches optional click and long-click listeners to each bound row before handing the row's
 * content to a subclass's bindItem. Items are replaced all at once through setItems, which
 * triggers a full refresh. Listeners must be assigned before rows are bound, because binding
 * attaches them only when they are non-null.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerAdsBaseAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> items;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int i);
    }

    public abstract void bindItem(H h, int i);

    public PowerAdsBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns null only when no list has been set; an out-of-range index on a set list still
     * throws from List.get.
     */
    public T getItem(int i) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(i);
    }

    public void setItems(ArrayList<T> arrayList) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear after the next notify.
        this.items = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (this.onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's itemView rather than the view argument, together with the
                    // index captured when the row was bound.
                    PowerAdsBaseAdapter.this.onItemClickListener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
        if (this.onItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PowerAdsBaseAdapter.this.onItemLongClickListener.onItemLongClick(viewHolder.itemView, i);
                    // Returning false marks the long press as not consumed.
                    return false;
                }
            });
        }
        // Unchecked cast that relies on the subclass's onCreateViewHolder producing holders of
        // type H.
        bindItem((H) viewHolder, i);
    }
}
