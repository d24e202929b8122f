/*
 * Creates EGL contexts for a fixed client version as GLSurfaceView's context factory and records
 * the most recent one, together with its display, config and version, in a GlContext record. Each
 * createContext call overwrites that record. destroyContext frees a context and throws when EGL
 * refuses.
 */
package ly.img.android.opengl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ContextFactory implements GLSurfaceView.EGLContextFactory {
            public final int clientVersion;

            public GlContext glContext;

            public ContextFactory(int EGLClientVersion) {
                clientVersion = EGLClientVersion;
            }

            public GlContext getGlContext() {
                return glContext;
            }

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                // For clientVersion 2 the list is {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}; a
                // version of 0 passes null instead, leaving the choice to EGL's default.
                int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};

                EGLContext eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, clientVersion != 0 ? attrib_list : null);

                GlContext newGLContext = new GlContext();
                newGLContext.egl = egl;
                newGLContext.display = display;
                newGLContext.config = eglConfig;
                newGLContext.clientVersion = clientVersion;
                newGLContext.context = eglContext;
                // The record is stored even when EGL returned EGL_NO_CONTEXT, so getGlContext can
                // return a record whose context is EGL_NO_CONTEXT; before any createContext it
                // returns null.
                this.glContext = newGLContext;
                return eglContext;
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display,
                                       EGLContext context) {
                if (!egl.eglDestroyContext(display, context)) {
                    Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
                    // The error code is appended directly after the method name, with no separator
                    // between them.
                    throw new RuntimeException("eglDestroyContext" + egl.eglGetError());
                }
            }

            public static class GlContext {
                public EGL10 egl;
                public EGLDisplay display;
                public EGLConfig config;
                public EGLContext context;
                public int clientVersion;
            }
        }
