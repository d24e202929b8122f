/*
 * Ties the shared Camera to a screen's life. onFinishInflate finds the Preview among the children.
 * onResume opens the camera before resuming the preview, so the preview has a camera to bind.
 * onPause pauses the preview before releasing the camera, so the preview stops before the camera
 * goes.
 */
package ly.img.android.acs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the camera preview and opens and releases the camera with the screen.
 */
public class CameraView extends FrameLayout {

    public final Camera camera = Camera.getInstance();
    public Preview preview;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checks every child; when several are Previews, the last one wins, and preview stays null
        // if there are none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Preview) {
                preview = (Preview) child;
            }
        }
    }

    public void onResume() {
        camera.open();
        if (preview != null) {
            preview.resume();
        }
    }

    public void onPause() {
        if (preview != null) {
            preview.pause();
        }
        camera.release();
    }

    /**
     * A view that shows what the camera sees.
     */
    public interface Preview {
        void resume();

        void pause();

        void refreshPreview();

        void onSurfaceSizeChanged(int width, int height);
    }
}
