/*
 * Loads an ad bean's icon into an ImageView through Picasso's shared instance and shows a
 * placeholder drawable until the image arrives.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui;

import android.content.Context;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.R;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PowerAdsLoaderI {
    /**
     * The context argument is not stored, since Picasso.get supplies its own instance.
     */
    public PowerAdsLoaderI(Context context) {
    }

    public final void loadImage(ImageView imageView, PowerAdsBean powerAdsBean) {
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(powerAdsBean.getIconUrl());
        requestCreator.placeholder(R.drawable.prepare_load);
        requestCreator.into(imageView);
    }
}
