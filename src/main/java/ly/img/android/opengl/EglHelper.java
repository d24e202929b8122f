/*
 * Manages one EGL display, context and window surface for a GlTextureView, reading the view's
 * config chooser, context factory and surface factory through a weak reference, so the helper does
 * not keep the view alive. The expected order is start, then createSurface, then GL work, with
 * destroySurface or releaseSurface called before the surface goes away. start may be called again
 * and first tears down what the previous start built. If the view has been collected, start throws
 * and createSurface returns false.
 */
package ly.img.android.opengl;

import android.util.Log;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglHelper {
            public final WeakReference<GlTextureView> viewReference;

            public EGL10 egl;
            public EGLDisplay eglDisplay;
            public EGLSurface eglSurface;
            public EGLConfig eglConfig;
            public EGLContext eglContext;

            public EglHelper(WeakReference<GlTextureView> view) {
                viewReference = view;
            }

            /**
             * Produces messages such as "eglMakeCurrent failed: " followed by the text that
             * EGLLogWrapper gives for the error code.
             */
            public static String describeError(final String method, final int error) {
                return method + " failed: " + EGLLogWrapper.getErrorString(error);
            }

            public static void logWarning(final String TAG, final String method, final int error) {
                Log.w(TAG, describeError(method, error));
            }

            public static void throwEglError(final String method, final int error) {
                throw new RuntimeException(describeError(method, error));
            }

            public void start() {

                // A restart first releases the context and display left over from the previous start.
                if (egl != null && eglDisplay != null && eglContext != null) {
                    // The surface is released first, so the context is unbound from it before the
                    // context itself is destroyed.
                    destroySurface();
                    egl.eglDestroyContext(eglDisplay, eglContext);
                    egl.eglTerminate(eglDisplay);
                    eglContext = null;
                }

                egl = (EGL10) EGLContext.getEGL();

                eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

                if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                    throw new RuntimeException("eglGetDisplay failed");
                }

                // eglInitialize writes the major and minor EGL version into these two slots;
                // nothing below reads them.
                int[] version = new int[2];
                if (!egl.eglInitialize(eglDisplay, version)) {
                    throw new RuntimeException("eglInitialize failed");
                }

                GlTextureView view = viewReference.get();
                // A collected view leaves no context, which the check below turns into an
                // exception.
                if (view == null) {
                    eglConfig = null;
                    eglContext = null;
                } else {
                    eglConfig = view.configChooser.chooseConfig(egl, eglDisplay);
                    eglContext = view.contextFactory.createContext(egl, eglDisplay, eglConfig);
                }
                // throwFor reads eglGetError and throws a RuntimeException, so start never returns
                // normally without a context.
                if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
                    eglContext = null;
                    throwFor("createContext");
                }
                // A fresh start has no surface yet; createSurface must run before any GL calls are
                // made.
                eglSurface = null;
            }

            /**
             * Create an EGL window surface for the view's surface texture and make
             * the context current on it.
             *
             * @return true if the surface was created successfully.
             */
            public boolean createSurface() {

                // These checks make createSurface throw if start has not completed.
                if (egl == null) {
                    throw new RuntimeException("egl not initialized");
                }
                if (eglDisplay == null) {
                    throw new RuntimeException("eglDisplay not initialized");
                }
                if (eglConfig == null) {
                    throw new RuntimeException("eglConfig not initialized");
                }

                /*
                 *  Drop any previous surface before creating a new one.
                 */
                destroySurface();

                // The view supplies both the surface factory and the SurfaceTexture; without the
                // view no surface can be made, and the check below returns false.
                GlTextureView view = viewReference.get();
                if (view != null) {
                    eglSurface = view.surfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, view.getSurfaceTexture());
                } else {
                    eglSurface = null;
                }

                if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                    int error = egl.eglGetError();
                    // Only this error gets its own log line; every failure in this block returns
                    // false rather than throwing, so callers must check the result.
                    if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                        Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                    }
                    return false;
                }

                /*
                 * Before we can issue GL commands, we need to make sure
                 * the context is current and bound to a surface.
                 */
                if (!makeCurrent()) {
                    logWarning("EGLHelper", "eglMakeCurrent", egl.eglGetError());
                    return false;
                }

                return true;
            }

            /**
             * Binds eglSurface for both drawing and reading. start must have run so that egl is
             * set; on failure this logs the EGL error and returns false.
             */
            public boolean makeCurrent() {
                if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                    logWarning("EGLHelper", "eglMakeCurrent", egl.eglGetError());
                    return false;
                }

                return true;
            }

            /**
             * Always ends in a RuntimeException whose message carries the method name and the
             * current EGL error.
             */
            public final void throwFor(String method) {
                int eglError = egl.eglGetError();
                throwEglError(method, eglError);
            }

            /**
             * GlTextureView calls this alias on the GL thread when its SurfaceTexture is
             * destroyed.
             */
            public void releaseSurface() {
                destroySurface();
            }

            /**
             * Unbinds the context and destroys the current window surface, if any.
             */
            public final void destroySurface() {
                if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                    // Unbinding first means the surface is no longer current when the factory
                    // destroys it.
                    egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_CONTEXT);

                    GlTextureView view = viewReference.get();
                    // If the view has been collected, its factory is unreachable, so the EGL
                    // surface is not destroyed here, though the field is still cleared.
                    if (view != null) {
                        view.surfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
                    }
                    eglSurface = null;
                }
            }
        }
