/*
 * Implemented by views that add their UI to the overlay; UIOverlay and LayerView call onDrawUi on
 * each registered drawer.
 */
package ly.img.android.sdk.views;

import android.graphics.Canvas;

/**
 * Draws its part of the editor's UI (handles, frames, guides) into the UI overlay.
 */
public interface UIOverlayDrawer {
    void onDrawUi(Canvas canvas);
}
