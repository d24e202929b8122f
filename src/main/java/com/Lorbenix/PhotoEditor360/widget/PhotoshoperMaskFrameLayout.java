/*
 * Clips the layout's drawn children to the alpha of a mask bitmap. setMask stores the bitmap and
 * invalidates. dispatchDraw then draws the children into an offscreen layer and draws the mask
 * over them in DST_IN mode, which keeps each child pixel scaled by the mask's alpha.
 */
package com.Lorbenix.PhotoEditor360.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask image is opaque (the mask is stretched
 * over the whole layout and its alpha kept).
 */
public class PhotoshoperMaskFrameLayout extends FrameLayout {
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap mask;

    public PhotoshoperMaskFrameLayout(Context context) {
        this(context, null);
    }

    public PhotoshoperMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination (the children) only where the source (the mask) has alpha,
        // and scales it by that alpha; the mask's colour is dropped.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(int drawableRes) {
        setMask(BitmapFactory.decodeResource(getResources(), drawableRes));
    }

    public void setMask(Bitmap bitmap) {
        mask = bitmap;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a mask the children draw straight to the canvas, with no offscreen layer.
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes DST_IN act only on the children's pixels, not on whatever the
        // parent already drew behind this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // A null source rect means the whole bitmap, stretched to the view's full size whatever
        // its aspect ratio.
        canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        // Restoring the count composites the masked layer back onto the canvas.
        canvas.restoreToCount(save);
    }
}
