/*
 * Inserts an unselectable blank gap into a list, sized by the bound SpaceFill. The fillWidth flag
 * picks whether the gap spans the full width or the full height.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import ly.img.android.sdk.models.config.SpaceFill;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class SpaceFillViewHolder extends DataSourceListAdapter.DataSourceViewHolder<SpaceFill.BindData> {

    public boolean fillWidth;

    public SpaceFillViewHolder(View itemView, boolean fillWidth) {
        super(itemView);
        this.fillWidth = fillWidth;
        // Marks the gap as not selectable, so selection never lands on it.
        this.isSelectable = false;
    }

    @Override
    public void bindData(SpaceFill.BindData item) {
        int size = item.spaceFill.getSize();
        if (fillWidth) {
            // With fillWidth, the size becomes the height and the width matches the parent.
            // Otherwise the roles swap, so a size of 40 yields a 40-pixel-wide, full-height gap.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size));
        } else {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(size, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public void setSelectedState(boolean selected) {
    }


}
