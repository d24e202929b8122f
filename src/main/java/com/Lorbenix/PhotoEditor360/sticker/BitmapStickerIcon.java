package com.Lorbenix.PhotoEditor360.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * An icon drawn at one corner of the current sticker (gravity 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom), handing its touches to its event.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {
    public static final float RADIUS = 30f;
    public final int gravity;
    public StickerIconEvent iconEvent;
    public float x;
    public float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getPosition() {
        return gravity;
    }

    /** Draws the icon centred on (x, y), RADIUS wide each side. */
    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    public boolean isHit(float px, float py) {
        float dx = px - x, dy = py - y;
        return dx * dx + dy * dy <= RADIUS * RADIUS * 1.5f;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionDown(view, event);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionMove(view, event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(view, event);
    }
}
