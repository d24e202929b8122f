/*
 * Non-interactive list separator: binding and selection do nothing.
 */
package ly.img.android.ui.viewholder;

import android.view.View;

import ly.img.android.ui.adapter.DataSourceListAdapter;

public class DividerViewHolder extends DataSourceListAdapter.DataSourceViewHolder {

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setSelectedState(boolean selected) { }

    @Override
    public void bindData(Object bindData) { }
}
