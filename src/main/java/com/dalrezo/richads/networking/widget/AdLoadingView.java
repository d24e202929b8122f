/*
 * An animated loader that owns an Indicator drawable. The view sizes the drawable to its padded
 * area on each size change and draws it in onDraw. The drawable asks the view for redraws through
 * setCallback and verifyDrawable, which is how its frames appear. startLoading starts the
 * animation, and detaching stops it.
 */
package com.dalrezo.richads.networking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The progress dialog's loading bars: a View that draws a LineScalePulseOutIndicator and runs its
 * animation from startLoading until it is detached.
 */
public class AdLoadingView extends View {

    public final Indicator indicator = new LineScalePulseOutIndicator();

    public AdLoadingView(Context context) {
        super(context);
        // The view is the indicator's callback, so invalidations from the indicator reach it.
        indicator.setCallback(this);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        indicator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48x40 dp, e.g. 144x120 px at density 3, unless the parent's measure
        // spec forces another size.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the indicator here lets its invalidation requests redraw the view; otherwise
        // its frames would not show.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it does not keep running once the view leaves the window.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
