/*
 * Compiles and links a vertex shader and a fragment shader into a GL program the first time a
 * handle is needed, and keeps up to two programs: one for the plain fragment source and one for
 * the external-texture source. Uniform and attribute locations are looked up by name and cached in
 * one map. That map is emptied when the active program changes or when the programs are released.
 * Callers first call use, then look up locations and set uniforms, all on the thread that owns the
 * GL context.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A linked shader program. It is built on first use on the GL thread; with an external texture
 * input (setUseExternalTexture) a second program with an OES sampler for u_image is used.
 */
public abstract class GlProgram extends GlObject {
    public static final String ATTRIBUTE_POSITION = "a_position";
    public static final String ATTRIBUTE_TEXTURE_COORDINATE = "a_texCoord";

    public final GlVertexShader vertexShader;
    public final GlFragmentShader fragmentShader;
    /**
     * Index 0 holds the plain program and index 1 the external-texture one. A 0 means not linked
     * yet or the link failed, so a failed link is tried again on the next lookup.
     */
    public final int[] programHandles = new int[2];
    /**
     * Uniforms and attributes share this cache, keyed by their GLSL name. A name the program lacks
     * is stored as -1 too, so GL is not queried for it again.
     */
    public final Map<String, Integer> locations = new HashMap<>();
    public boolean useExternalTexture = false;

    public GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void setUseExternalTexture(boolean useExternalTexture) {
        if (this.useExternalTexture != useExternalTexture) {
            this.useExternalTexture = useExternalTexture;
            // Uniform locations differ between the two programs; the cached ones are looked up again.
            locations.clear();
        }
    }

    public int getProgramHandle() {
        int index = useExternalTexture ? 1 : 0;
        if (programHandles[index] == 0) {
            programHandles[index] = link(useExternalTexture ? fragmentShader.getExternalSource() : fragmentShader.getSource());
        }
        return programHandles[index];
    }

    /**
     * Both shaders are deleted right after linking because the linked program keeps what it needs,
     * so only the program handle has to be freed later.
     */
    public int link(String fragmentSource) {
        int vertex = vertexShader.compile(vertexShader.getSource());
        int fragment = fragmentShader.compile(fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e("GlProgram", "Link error: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public void use() {
        GLES20.glUseProgram(getProgramHandle());
    }

    public int getUniform(String name) {
        Integer location = locations.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(getProgramHandle(), name);
            locations.put(name, location);
        }
        return location;
    }

    public int getAttribute(String name) {
        Integer location = locations.get(name);
        if (location == null) {
            location = GLES20.glGetAttribLocation(getProgramHandle(), name);
            locations.put(name, location);
        }
        return location;
    }

    @Override
    public void onRelease() {
        for (int i = 0; i < programHandles.length; i++) {
            if (programHandles[i] != 0) {
                GLES20.glDeleteProgram(programHandles[i]);
                programHandles[i] = 0;
            }
        }
        locations.clear();
    }
}
