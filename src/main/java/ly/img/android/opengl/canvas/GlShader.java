/*
 * Reads a shader's GLSL text from a raw resource once and keeps it in source, and compiles given
 * text into a shader object of the type fixed at construction. GlProgram takes two of these,
 * fetches their text, and compiles and links them on the GL thread.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.PESDK;

/**
 * A shader whose GLSL source is a raw resource.
 */
public abstract class GlShader {
    public final int rawResId;
    public final int shaderType;
    public String source;

    public GlShader(int shaderType, int rawResId) {
        this.shaderType = shaderType;
        this.rawResId = rawResId;
    }

    public String getSource() {
        if (source == null) {
            try (InputStream in = PESDK.getAppResource().openRawResource(rawResId)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1, so a source of any length is
                // collected whole before being decoded as UTF-8.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                source = out.toString("UTF-8");
            } catch (IOException e) {
                // An unreadable resource becomes an unchecked exception instead of an empty
                // source, so nothing is compiled from it.
                throw new IllegalStateException("Shader resource unreadable: " + rawResId, e);
            }
        }
        return source;
    }

    /**
     * Compiles the given source; returns the shader handle or 0 on failure.
     */
    public int compile(String source) {
        int handle = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(handle, source);
        GLES20.glCompileShader(handle);
        int[] status = new int[1];
        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GlShader", "Compile error: " + GLES20.glGetShaderInfoLog(handle));
            GLES20.glDeleteShader(handle);
            return 0;
        }
        return handle;
    }
}
