/*
 * A list entry that only takes up room: it has no title and cannot be selected. It binds a
 * SpaceFill.BindData that carries the spacer itself and passes null as the base BindData's second
 * argument.
 */
package ly.img.android.sdk.models.config;

import android.view.View;

import ly.img.android.R;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.SpaceFillViewHolder;

/**
 * A spacer between groups of a list; its size is a weight of the free space.
 */
public class SpaceFill extends AbstractConfig {

    public final int size;

    public SpaceFill(int size) {
        super(0);
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_space;
    }

    @Override
    public DataSourceListAdapter.DataSourceViewHolder createViewHolder(View view, boolean isCrossProfile) {
        // Passes isCrossProfile on to the view holder, unlike the colour and crop entries.
        return new SpaceFillViewHolder(view, isCrossProfile);
    }

    /**
     * Returns the SpaceFill-specific BindData, with the spacer held both by the base class and in
     * the spaceFill field.
     */
    @Override
    public BindData getBindData() {
        return new BindData(this);
    }

    public static class BindData extends AbstractConfig.BindData {
        public final SpaceFill spaceFill;

        public BindData(SpaceFill spaceFill) {
            super(spaceFill, null);
            this.spaceFill = spaceFill;
        }
    }
}
