/*
 * Turns an EGL error code into its name by its offset into a table, or into hex for any code the
 * table does not cover.
 */
package ly.img.android.opengl;

/**
 * Names of the EGL error codes, for log and exception messages.
 */
public class EGLLogWrapper {
    public static final String[] ERROR_NAMES = {
        "EGL_SUCCESS", "EGL_NOT_INITIALIZED", "EGL_BAD_ACCESS", "EGL_BAD_ALLOC", "EGL_BAD_ATTRIBUTE",
        "EGL_BAD_CONFIG", "EGL_BAD_CONTEXT", "EGL_BAD_CURRENT_SURFACE", "EGL_BAD_DISPLAY", "EGL_BAD_MATCH",
        "EGL_BAD_NATIVE_PIXMAP", "EGL_BAD_NATIVE_WINDOW", "EGL_BAD_PARAMETER", "EGL_BAD_SURFACE",
        "EGL_CONTEXT_LOST"
    };

    public static String getErrorString(int error) {
        // EGL error codes run consecutively from EGL_SUCCESS at 0x3000, so 0x3003 gives index 3,
        // EGL_BAD_ALLOC; 0x4000 or anything below 0x3000 returns hex, such as "0x4000".
        int index = error - 0x3000;
        return index >= 0 && index < ERROR_NAMES.length ? ERROR_NAMES[index] : "0x" + Integer.toHexString(error);
    }
}
