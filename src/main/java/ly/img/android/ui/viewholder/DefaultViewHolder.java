/*
 * Shows a generic list entry with a label and an ImageSourceView thumbnail. The thumbnail is taken
 * from a static source or a generated bitmap, and hidden while neither exists.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.ImageSourceView;

public class DefaultViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> implements View.OnClickListener {

    public final TextView labelView;
    public final ImageSourceView imageView;
    public final View contentHolder;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.label);
        imageView = itemView.findViewById(R.id.image);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        // contentHolder is dereferenced without a check, so the layout must contain it. The label
        // and image are optional.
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

        if (imageView != null) {
            if (item.config.hasStaticThumbnail()) {
                // Alpha is restored in both filled branches because a recycled holder may have
                // been hidden by the else branch during an earlier bind.
                imageView.setAlpha(1F);
                imageView.setImageSource(item.config.getThumbnailSource());
            } else if (item.bitmap != null) {
                imageView.setAlpha(1F);
                imageView.setImageBitmap(item.bitmap);
            } else {
                // With no thumbnail and no bitmap yet, the image stays invisible until a later
                // bind supplies one.
                imageView.setAlpha(0F);
            }
        }

    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
