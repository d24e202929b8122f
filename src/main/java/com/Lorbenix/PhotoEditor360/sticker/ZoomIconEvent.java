package com.Lorbenix.PhotoEditor360.sticker;

import android.view.MotionEvent;

/**
 * Corner icon event: dragging it scales and rotates the current sticker around its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
