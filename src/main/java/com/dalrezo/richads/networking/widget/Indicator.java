/*
 * Base for animated loading drawables: a subclass builds its ValueAnimators once in
 * createAnimators and paints itself in drawIndicator with the shared paint and drawBounds. Update
 * listeners registered through putAnimatorListener are kept in a map and attached to their
 * animator on each start(), then removed by stop(), so a later start() attaches them again.
 * drawBounds follows onBoundsChange, and getWidth and getHeight read from it.
 */
package com.dalrezo.richads.networking.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Indicator extends Drawable implements Animatable {

    /**
     * Maps each animator to the listener attached at start; entries remain after stop so that
     * restarts reuse them.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    public ArrayList<ValueAnimator> animators;
    public static final Rect EMPTY_RECT = new Rect();
    public Paint paint;
    public boolean animatorsCreated;
    public int alpha = 255;
    /**
     * Remains the shared empty rect, so width and height are 0 until bounds are first set.
     */
    public Rect drawBounds = EMPTY_RECT;

    public Indicator() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void putAnimatorListener(ValueAnimator valueAnimator, ValueAnimator.AnimatorUpdateListener listener) {
        listeners.put(valueAnimator, listener);
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    public void invalidate() {
        invalidateSelf();
    }

    /**
     * createAnimators runs at most once per instance; later start() calls reuse the same list.
     */
    public final void ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    public int getWidth() {
        return drawBounds.width();
    }

    public int getHeight() {
        return drawBounds.height();
    }

    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    public void setColor2(int color) {
        paint.setColor(color);
    }

    public void start() {
        ensureAnimators();

        if (animators == null) {
            return;
        }
        // Only the first animator in the list is checked, so a list whose first animator has
        // already started is not started again.
        if (isAnimatorStarted()) {
            return;
        }

        startAnimators();
        invalidateSelf();
    }

    public void stop() {
        stopAnimators();
    }

    public boolean isRunning() {
        // The loop returns on its first pass, so the result is the first animator's state, or
        // false for an empty list.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    public final boolean isAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds = new Rect(left, top, right, bottom);
    }

    public void setBoundsFromRect(Rect bounds) {
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public final void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    public final void stopAnimators() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                // Listeners are removed before end() so the final value that end() sets is not
                // written back into the drawing state.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setBoundsFromRect(bounds);
    }

    /**
     * Stored and returned by getAlpha only; drawing does not read it.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {

    }

    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
