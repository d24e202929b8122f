/*
 * A TextureView that keeps an EGL window surface on its SurfaceTexture and does its EGL work on
 * the GL thread of a PictureGlLayer found by the id glGroundView. It registers itself as its own
 * SurfaceTextureListener and forwards every callback to a listener stored by the overridden
 * setSurfaceTextureListener. When the texture becomes available it posts EglHelper.start and
 * createSurface to the GL thread, and when the texture is destroyed it posts releaseSurface.
 */
package ly.img.android.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.ref.WeakReference;

import ly.img.android.R;
import ly.img.android.sdk.layer.PictureGlLayer;

public class GlTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public PictureGlLayer
            glLayer;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public GLSurfaceView.EGLContextFactory contextFactory;
    public GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    public EglHelper eglHelper;
    /**
     * initDefaults reads this value when it runs in the constructor, so the chooser and factory
     * are built for version 2; changing it later does not rebuild them.
     */
    public int
            eglClientVersion = 2;

    @SuppressWarnings("UnusedDeclaration")
    public GlTextureView(Context context) {
        this(context, null);
    }

    public GlTextureView(Context context,
                         AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public static EglHelper getEglHelper(GlTextureView textureView) {
        return textureView.eglHelper;
    }

    /**
     * Fills only fields that are still null, so it can run repeatedly and keeps replacements
     * assigned after construction. It also registers this view as the listener through super,
     * bypassing the override below.
     */
    public final void initDefaults() {
        super.setSurfaceTextureListener(this);
        if (glLayer == null) {
            // If the lookup finds nothing, glLayer stays null and is looked up again on the next
            // call; a view with that id but of another type makes the cast throw.
            glLayer = (PictureGlLayer) getRootView().findViewById(R.id.glGroundView);
        }

        if (eglHelper == null) {
            eglHelper = new EglHelper(new WeakReference<GlTextureView>(this));
        }
        if (configChooser == null)
            configChooser = new ConfigChooser(false, eglClientVersion);
        if (contextFactory == null)
            contextFactory = new ContextFactory(eglClientVersion);
        if (surfaceFactory == null)
            surfaceFactory = new DefaultWindowSurfaceFactory();
    }

    @SuppressWarnings("UnusedDeclaration")
    public GlTextureView(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);

        new WeakReference<GlTextureView>(this);
        initDefaults();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        initDefaults();
        glLayer.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                // Both steps run on the GL thread so the context becomes current there; the outer
                // listener below is notified without waiting for them.
                getEglHelper(GlTextureView.this).start();
                getEglHelper(GlTextureView.this).createSurface();
            }
        });
        if (surfaceListener != null) surfaceListener.onSurfaceTextureAvailable(surface, width, height);
    }

    public SurfaceTextureListener
            surfaceListener;


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (surfaceListener != null) surfaceListener.onSurfaceTextureDestroyed(surface);
        glLayer.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                getEglHelper(GlTextureView.this).releaseSurface();
            }
        });

        // Returning true tells TextureView that it may release the SurfaceTexture itself after
        // this callback returns.
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
        if (surfaceListener != null)
            surfaceListener.onSurfaceTextureSizeChanged(surfaceTexture, w, h);
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (surfaceListener != null) surfaceListener.onSurfaceTextureUpdated(surface);
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        surfaceListener = listener;
    }
}
