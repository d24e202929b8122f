/*
 * Picks the EGL config for a GL surface in two eglChooseConfig passes, one counting the matches
 * and one fetching them, then prefers a match whose red, green, blue and alpha sizes are exactly 8
 * bits. The depth size and the renderable-type bit come from the two final fields set in the
 * constructor, so one chooser always asks for the same spec.
 */
package ly.img.android.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGBA 8888 config for the given OpenGL ES client version, with a 16 bit depth buffer
 * when asked for one.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Renderable-type bits for ES 2 and ES 3 contexts, which EGL10 does not define; the ES 3 bit
     * comes from the KHR create-context extension.
     */
    public static final int EGL_OPENGL_ES2_BIT = 0x0004;
    public static final int EGL_OPENGL_ES3_BIT_KHR = 0x0040;

    public final boolean withDepthBuffer;
    public final int eglClientVersion;

    public ConfigChooser(boolean withDepthBuffer, int eglClientVersion) {
        this.withDepthBuffer = withDepthBuffer;
        this.eglClientVersion = eglClientVersion;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // EGL takes size attributes as minimums, so a depth of 0 accepts configs with or without a
        // depth buffer; any client version of 3 or more asks for ES 3.
        int[] spec = {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
            EGL10.EGL_RENDERABLE_TYPE, eglClientVersion >= 3 ? EGL_OPENGL_ES3_BIT_KHR : EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        };
        int[] count = new int[1];
        // With a null array the call only writes the number of matches into count; a failed call
        // or zero matches ends here with the exception.
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches the RGBA 8888 spec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, configs.length, count);
        int[] value = new int[1];
        for (EGLConfig config : configs) {
            // The first config with exactly 8 bits per channel; eglChooseConfig also lists wider ones.
            if (size(egl, display, config, EGL10.EGL_RED_SIZE, value) == 8
                && size(egl, display, config, EGL10.EGL_GREEN_SIZE, value) == 8
                && size(egl, display, config, EGL10.EGL_BLUE_SIZE, value) == 8
                && size(egl, display, config, EGL10.EGL_ALPHA_SIZE, value) == 8) {
                return config;
            }
        }
        // No exact match: fall back to the first config EGL listed, which still meets the 8-bit
        // minimums.
        return configs[0];
    }

    public static int size(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // A failed query gives 0, which never equals 8, so such a config is skipped in the loop.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
