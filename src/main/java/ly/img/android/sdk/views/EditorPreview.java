/*
 * A LayerView that marks the editor state ready at construction and reports its on-screen position
 * and size to that state on each size change.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

public class EditorPreview extends LayerView {
    public EditorPreview(final Context context) {
        this(context, null);
    }

    public EditorPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        int[] locationOnScreen = new int[2];

        getLocationOnScreen(locationOnScreen);

        // The stage rect pairs the screen offset with the view's own size, and the preview is then
        // flagged dirty.
        editorShowState.setStageRect(locationOnScreen[0] , locationOnScreen[1], width, height);

        editorShowState.notifyPreviewDirty();
    }

    public void init() {
        editorShowState.markReady();
    }
}
