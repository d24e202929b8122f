/*
 * Shows one crop aspect choice as a label, widening or narrowing its content box to hint at the
 * aspect when the aspect is fixed. Clicks dispatch selection and then the item click.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.CropAspectConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class CropViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> implements View.OnClickListener {

    public final TextView labelView;
    public final View contentHolder;

    public CropViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.label);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
    }

    @Override
    public void bindData(AbstractConfig.BindData item) {
        if (labelView != null) {
            labelView.setText(item.config.getName());
        }


        if (contentHolder != null) {
            CropAspectConfig crop = (CropAspectConfig) item.config;
            // Configs without a fixed aspect leave the current layout params untouched.
            if (crop.isFixedAspect()) {
                // The cast requires contentHolder's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentHolder.getLayoutParams();
                double ratio = crop.getAspectRatio().floatValue();
                double cbrt = Math.cbrt(ratio);

                // The width is height × ratio / ∛ratio, which equals height × ratio^(2/3). This
                // exaggerates the shape less than the full ratio would. For 16:9, a ratio of about
                // 1.778 gives a factor of about 1.468, so a height of 100 becomes a width of 147.
                // A ratio of 1 keeps the box square.
                lp.width = (int) Math.round((ratio / cbrt) * lp.height);
                contentHolder.setLayoutParams(lp);
            }
        }

    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
