/*
 * Relative layout that paints its background with enabledColor when enabled and a fixed light grey
 * when disabled, and keeps requesting redraws while a view animation runs.
 */
package com.Lorbenix.PhotoEditor360Pre.coolviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MakeupPreCustomView extends RelativeLayout {

    public final int disabledColor = Color.parseColor("#E2E2E2");
    /**
     * Not set here, so it stays 0, which is fully transparent, until assigned; assign it before
     * calling setEnabled(true).
     */
    public int enabledColor;
    public boolean animating = false;

    public MakeupPreCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }

        invalidate();
    }

    @Override public void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override public void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating from onDraw schedules another draw, so redrawing repeats each frame until
        // onAnimationEnd clears the flag.
        if (animating) invalidate();
    }
}
