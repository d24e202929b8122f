/*
 * Shows one image filter in a selectable list: a thumbnail that fades in once available, a name,
 * and a percentage label that appears only while an intensity-capable filter is selected. bindData
 * fills the views, and showLoadingState and fadeInImage coordinate through imageLoadTime. The
 * holder registers for state events so the percentage is refreshed through updateFilterValue.
 */
package ly.img.android.ui.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.R;
import ly.img.android.sdk.filter.ImageFilter;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class ImageFilterViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> implements View.OnClickListener {

    public final View contentHolder;
    public final ImageView imageView;
    public final TextView labelView;
    public final TextView valueView;
    public boolean isIntensityFilter = false;
    /**
     * Zero means no load is pending. Otherwise it holds the elapsedRealtime at which
     * showLoadingState hid the image, which fadeInImage measures against.
     */
    public long imageLoadTime = 0;


    public ImageFilterViewHolder(View itemView) {
        super(itemView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        imageView = itemView.findViewById(R.id.image);
        labelView = itemView.findViewById(R.id.label);
        valueView = itemView.findViewById(R.id.value);

        contentHolder.setOnClickListener(this);

        try {
            // Registering for state events is how updateFilterValue gets called. If the view's
            // context has no StateHandler, the error is only printed and the percentage is not
            // refreshed by events.
            StateHandler.findInViewContext(itemView.getContext())
                    .handleEvent(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        if(valueView != null){
            // The value label appears only for a selected intensity filter. INVISIBLE keeps its
            // space so selection does not shift the layout.
            valueView.setVisibility(selected && isIntensityFilter ? View.VISIBLE : View.INVISIBLE);
        }
        contentHolder.setSelected(selected);
    }

    @Override
    public void bindData(AbstractConfig.BindData item) {
        labelView.setText(item.config.getName());
        isIntensityFilter = item.config instanceof ImageFilter.FilterConfigIntensity;
        if(item.config.hasStaticThumbnail()){
            // A static thumbnail is available at once, so clearing the timestamp makes fadeInImage
            // show it without animation.
            imageLoadTime = 0;
            imageView.setImageResource(item.config.getThumbnailResId());
            fadeInImage();
        } else if(item.bitmap != null){
            imageView.setImageBitmap(item.bitmap);
            fadeInImage();
        } else {
            // No preview bitmap yet: the image is hidden and timed, so a later bind with the
            // bitmap can fade it in.
            showLoadingState();
        }
    }

    public final void showLoadingState(){
        imageLoadTime = SystemClock.elapsedRealtime();
        imageView.setAlpha(0F);
    }

    public void updateFilterValue(final FilterSettings filterSettings){
        if(valueView == null){
            return;
        }
        // The filter intensity is shown as a rounded percentage, for example 0.8 becomes 80.
        String value = PESDK
                .getAppResource()
                .getString(
                        R.string.imgly_color_filter_value,
                        Math.round(filterSettings.getIntensity() * 100)
                );
        valueView.setText(value);
    }

    public final void fadeInImage(){
        // With no pending load, or a bitmap arriving within 20 ms of showLoadingState, the image
        // is shown directly. Later arrivals run a 100 ms alpha animation from 0 to 1.
        if(imageLoadTime == 0 || SystemClock.elapsedRealtime() - imageLoadTime <= 20){
            imageView.setAlpha(1F);
            return;
        }
        imageView.setAlpha(1F);
        Animator animation = ObjectAnimator.ofFloat(imageView, "alpha", 0F, 1F);
        animation.setDuration(100);
        animation.start();
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
