package com.Lorbenix.PhotoEditor360.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon of the current sticker does while it is touched.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
