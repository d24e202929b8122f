package com.Lorbenix.PhotoEditor360.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a collage slot.
 */
public class PhotoshoperImageView extends ImageView {
    public PhotoshoperImageView(Context context) {
        super(context);
    }

    public PhotoshoperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
