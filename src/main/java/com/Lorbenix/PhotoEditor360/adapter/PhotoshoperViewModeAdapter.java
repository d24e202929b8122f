/*
 * Feeds a ViewPager with one zoomable page per image path and loads the full image into each page
 * with Picasso. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * it by casting it back to RelativeLayout, so the item layout's root has to be a RelativeLayout.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.widget.ImageTouchView;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class PhotoshoperViewModeAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public Activity activity;
    /**
     * One page per entry, in list order; the list is read live.
     */
    public ArrayList<String> imagePaths;

    public PhotoshoperViewModeAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem; the cast throws if the item layout's
        // root is not a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh inflater is fetched from the activity on every page build; the field only keeps
        // the latest one.
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the container supplies layout params, and attachToRoot is false because the view
        // is added explicitly below.
        View viewLayout = this.inflater.inflate(R.layout.photoshoper_showphoto_item, container, false);
        ImageTouchView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        String uris = imagePaths.get(position);
        // A bare file path gets the file scheme; values already starting with the URL prefix or
        // the file scheme are left unchanged.
        if (!uris.startsWith(PhotoshoperMainUtilss.urlPrefix) && !uris.startsWith(PhotoshoperMainUtilss.fileScheme)) {
            uris = PhotoshoperMainUtilss.fileScheme + uris;
        }
        // String.replace swaps every occurrence of the thumbnail segment for the original segment,
        // so the pager loads the full-size image and not its thumbnail.
        if (uris.contains(GlobalConstant.thumbPathSegment)) {
            uris = uris.replace(GlobalConstant.thumbPathSegment, GlobalConstant.originalPathSegment);
        }
        RequestCreator requestCreator = Picasso.get().load(uris);
        requestCreator.placeholder(R.drawable.photoshoper_image_error);
        requestCreator.into(imgDisplay);
        // The page has to be in the container before it is returned, or the pager would have a key
        // with no visible view.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
