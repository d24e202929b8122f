package com.Lorbenix.PhotoEditor360.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A layer image: while touch is on, one finger pans it and two fingers zoom and rotate it.
 */
public class PhotoshoperImageViewCustom extends ImageView {
    public boolean touch;
    public float lastX, lastY, lastDistance, lastAngle;

    public PhotoshoperImageViewCustom(Context context) {
        super(context);
    }

    public PhotoshoperImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastDistance = spacing(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && lastDistance > 0) {
                    float distance = spacing(event);
                    float scale = getScaleX() * distance / lastDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                    float angle = angle(event);
                    setRotation(getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (event.getPointerCount() == 1) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastDistance = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
