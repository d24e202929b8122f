/*
 * Shows the camera preview through an OpenGL surface. The constructor sets up the GL context and
 * installs a PreviewRenderer, while camera setup, pausing and viewport changes run on the GL
 * thread. updatePreview, reached from resume and refreshPreview, schedules camera setup only once
 * onSizeChanged has stored a nonzero width. Until then it keeps reposting itself on the UI thread.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import ly.img.android.acs.Camera;
import ly.img.android.acs.CameraView;
import ly.img.android.opengl.ConfigChooser;
import ly.img.android.opengl.ContextFactory;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.state.CameraState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.renderer.PreviewRenderer;
import ly.img.android.sdk.views.abstracts.ImgLyUISurfaceView;

public class GlCameraPreview extends ImgLyUISurfaceView
        implements CameraView.Preview, PreviewRenderer.RendererCallback {

    public final Camera camera = Camera.getInstance();
    public int width = 0;
    public int height = 0;

    public final PreviewRenderer renderer;

    public GlCameraPreview(final Context context) {
        this(context, null);
    }

    public GlCameraPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setEGLConfigChooser(new ConfigChooser(false, 2));
        setEGLContextFactory(new ContextFactory(2));

        // If no StateHandler is found for the context, the stack trace is printed and the renderer
        // receives null.
        StateHandler stateHandler = null;
        try {
            stateHandler = StateHandler.getStateHandler(getContext());
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }

        renderer = new PreviewRenderer(this, stateHandler);
        setRenderer(renderer);
        setRenderMode(0);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void resume() {
        updatePreview();
    }

    @Override
    public void pause() {
        // Queued to the GL thread like the other renderer calls.
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                renderer.pause();
            }
        });
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        // Width and height are stored before the super call, and updatePreview tests width to
        // decide whether setup can start.
        this.width = width;
        this.height = height;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public synchronized void refreshPreview() {
        updatePreview();
    }

    /**
     * Sets up the camera preview once the view has a size; until then it retries after each layout pass.
     */
    public final synchronized void updatePreview() {
        if (width != 0) {
            runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    // Width and height are read when this runs on the GL thread. After setup, the
                    // camera starts and CameraState is told the preview is ready.
                    renderer.setupCamera(camera, true, width, height);
                    camera.startPreview();
                    getStateHandler().getOrCreateState(CameraState.class).onPreviewReady();
                }
            });
        }

        // Runs on every call. It requests a layout and, while width is still 0, calls
        // updatePreview again, so setup retries after each posted pass until a size arrives.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                if (width == 0) {
                    updatePreview();
                }
            }
        });

    }

    @Override
    public void onSurfaceSizeChanged(final int surfaceWidth, final int surfaceHeight) {
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                // The viewport covers the whole surface from its origin.
                GlObject.setViewport(0, 0, surfaceWidth, surfaceHeight);
            }
        });
    }

}
