/*
 * Stand-in for it.sephiroth.android.library.widget.HListView (HorizontalVariableListView, not
 * served by any Maven registry): a small working replacement. It lays out one view per adapter
 * item in a horizontal row, rebuilt when the adapter's data change; a tap on a row reports an
 * item click.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    public final LinearLayout row;
    public ListAdapter adapter;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    /**
     * There are no headers, footers or dividers here, so this setter and the next do nothing.
     */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    public void setFooterDividersEnabled(boolean enabled) {
    }

    /** Scrolls back to the row of the given position. */
    public void setSelection(int position) {
        View child = row.getChildAt(position);
        scrollTo(child == null ? 0 : child.getLeft(), 0);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public View getRowAt(int position) {
        syncRows();
        return row.getChildAt(position);
    }

    /** Rows follow the adapter's count even when its data changed without a notification. */
    public void syncRows() {
        if (adapter != null && row.getChildCount() != adapter.getCount()) rebuild();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncRows();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void rebuild() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Every item's view is made at once and never reused, since convertView is always
            // null; the library's list builds only the visible rows and recycles them.
            View view = adapter.getView(i, null, row);
            view.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            row.addView(view);
        }
    }
}
