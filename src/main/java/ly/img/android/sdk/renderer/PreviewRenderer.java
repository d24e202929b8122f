/*
 * Connects the camera to a GLSurfaceView. setupCamera creates the camera texture and the two
 * operations on first use or after pause, then sizes them. Each camera frame triggers
 * requestRender on the callback. onDrawFrame clears to black and, while a camera texture exists,
 * runs the correction and then the draw operation; after pause it only clears. Surface size
 * changes go to the callback.
 */
package ly.img.android.sdk.renderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.img.android.acs.Camera;
import ly.img.android.opengl.textures.GlCameraTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.preview.GlCameraDrawOperation;
import ly.img.android.sdk.operator.preview.GlCameraInputCorrectionOperation;

/**
 * Draws the camera preview: the camera's frames stream into an external texture, which is turned
 * upright and cropped to the view, then drawn on the screen. Runs on the GL thread.
 */
public class PreviewRenderer implements GLSurfaceView.Renderer, GlCameraTexture.OnFrameAvailableListener {

    public final RendererCallback callback;
    public final StateHandler stateHandler;

    public GlCameraTexture cameraTexture;
    public GlCameraInputCorrectionOperation inputCorrection;
    public GlCameraDrawOperation drawOperation;

    public PreviewRenderer(RendererCallback callback, StateHandler stateHandler) {
        this.callback = callback;
        this.stateHandler = stateHandler;
    }

    /**
     * Sizes the operations to the view and, with bindTexture, streams the camera into the preview
     * texture.
     */
    public void setupCamera(Camera camera, boolean bindTexture, int width, int height) {
        // A null cameraTexture means "not set up", so the first call, and the first call after
        // pause, create all three objects.
        if (cameraTexture == null) {
            cameraTexture = new GlCameraTexture();
            inputCorrection = new GlCameraInputCorrectionOperation();
            drawOperation = new GlCameraDrawOperation();
            inputCorrection.bindSettings(stateHandler);
            drawOperation.bindSettings(stateHandler);
        }
        // The sizes are updated on every call, even when the objects already exist.
        inputCorrection.setSize(width, height);
        drawOperation.setSize(width, height);
        if (bindTexture) {
            // This renderer becomes the frame listener, so each new frame leads to onCameraFrame.
            cameraTexture.bindCamera(camera, this);
        }
    }

    /**
     * Frees the GL resources; setupCamera creates them again.
     */
    public void pause() {
        if (cameraTexture != null) {
            cameraTexture.release();
            inputCorrection.release();
            drawOperation.release();
            // Only cameraTexture is cleared, which is enough for setupCamera and onDrawFrame to
            // treat everything as gone.
            cameraTexture = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Black is the colour glClear fills with on every frame.
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        callback.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (cameraTexture != null) {
            // The texture is updated before the operations read it.
            cameraTexture.updateFrame();
            GlTexture upright = inputCorrection.applyOperation(cameraTexture);
            drawOperation.applyOperation(upright);
        }
    }

    @Override
    public void onCameraFrame(GlCameraTexture texture) {
        callback.requestRender();
    }

    public interface RendererCallback {
        void requestRender();

        void onSurfaceSizeChanged(int width, int height);
    }
}
