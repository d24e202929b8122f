/*
 * Shows one color choice as a label and a swatch, with an option icon visible only while selected.
 * Selection state lives on contentHolder.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class ColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> implements View.OnClickListener {

    public final TextView labelView;
    public final View colorView;
    public final View contentHolder;
    public final View itemOptionIcon;

    public ColorViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.label);
        colorView = itemView.findViewById(R.id.colorView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        itemOptionIcon = itemView.findViewById(R.id.itemOptionIcon);

        // contentHolder is used without a null check here and in setSelectedState, so every layout
        // used with this holder must contain it. The label, swatch and icon may be missing.
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void setSelectedState(boolean selected) {
        if (itemOptionIcon != null) {
            // GONE removes the icon from the layout entirely while the entry is unselected.
            itemOptionIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        contentHolder.setSelected(selected);
    }

    @Override
    public void bindData(AbstractConfig.BindData item) {
        if (labelView != null) {
            labelView.setText(item.config.getName());
        }
        if (colorView != null) {
            // The bound config must implement ColorConfigInterface, otherwise the cast throws.
            colorView.setBackgroundColor(
                    ((ColorConfigInterface) item.config).getColor()
            );
        }
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
