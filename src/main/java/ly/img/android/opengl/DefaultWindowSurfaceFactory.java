/*
 * Wraps eglCreateWindowSurface and eglDestroySurface for a GLSurfaceView-style renderer, turning
 * an IllegalArgumentException at creation into a logged error and a null surface instead of a
 * crash.
 */
package ly.img.android.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates the window surface for a native window (a SurfaceTexture of a GlTextureView).
 */
public class DefaultWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        try {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            // The window may be gone already, e.g. while the view is being detached.
            Log.e("GlTextureView", "eglCreateWindowSurface", e);
            // Callers must treat null as the failure result, since no exception leaves this
            // method.
            return null;
        }
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // The display must be the one the surface was created on.
        egl.eglDestroySurface(display, surface);
    }
}
