/*
 * Draws an integer slider as a grey track with a blue round thumb. The thumb radius is a quarter
 * of the view height, and the track runs from r to width minus r. onDraw and onTouchEvent share
 * that value-to-x mapping. A touch maps its x to a value and clamps it through setValue, and the
 * listener hears only of actual changes.
 */
package com.Lorbenix.PhotoEditor360Pre.coolviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal slider from min to max (attributes "min" and "max", default 0-100): dragging
 * along it sets the value and tells the listener.
 */
public class MakeupPreSlider extends MakeupPreCustomView {
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int min;
    public int max;
    public int value;
    public OnValueChangedListener onValueChangedListener;

    public MakeupPreSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read with a null namespace, so they are plain "min" and "max"
        // attribute names.
        min = attrs == null ? 0 : attrs.getAttributeIntValue(null, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(null, "max", 100);
        value = min;
        setWillNotDraw(false);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(6f);
        thumbPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamps into [min, max]: with 0..100, setValue(130) stores 100 and setValue(-5) stores 0.
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public float radius() {
        return getHeight() / 4f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // span is the track length that the thumb centre travels along.
        float r = radius(), y = getHeight() / 2f, span = getWidth() - 2 * r;
        canvas.drawLine(r, y, getWidth() - r, y, linePaint);
        // The thumb x is linear in the value. With r=10 and width 220 the span is 200, so value 25
        // of 0..100 puts the thumb at 10+50=60. When min equals max the thumb stays at the left
        // end, so there is no division by zero.
        float x = r + (max == min ? 0 : span * (value - min) / (max - min));
        canvas.drawCircle(x, y, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // While the finger is down or moving, the parent is asked not to intercept, so a
            // scrolling container cannot steal the drag. ACTION_UP drops that request.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            float r = radius(), span = getWidth() - 2 * r;
            // The x position becomes a 0..1 fraction of the track and is clamped, so a drag past
            // either end gives min or max. A view no wider than the thumb gives 0.
            float fraction = span <= 0 ? 0 : Math.max(0f, Math.min(1f, (event.getX() - r) / span));
            // Fraction 0.254 on 0..100 rounds to 25.
            int newValue = Math.round(min + fraction * (max - min));
            // Moves within the same step leave the value unchanged and fire no callback.
            if (newValue != value) {
                setValue(newValue);
                if (onValueChangedListener != null) onValueChangedListener.onValueChanged(value);
            }
            // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming
            // here.
            return true;
        }
        return false;
    }
}
