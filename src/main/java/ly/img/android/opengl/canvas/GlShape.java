/*
 * Holds one quad as four interleaved vertices in a Java array and in a direct, native-order float
 * buffer that GL reads from client memory. The setters rewrite the array and copy it into the
 * buffer. enable activates a program and points a_position and a_texCoord at the buffer with a
 * 16-byte stride, draw issues the four-vertex strip, and disable turns the attributes off. Static
 * helpers convert pixel or texel coordinates into the ranges the vertex data expects.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A triangle strip of four vertices with a texture coordinate each. Vertex data is interleaved:
 * x, y (GL space, -1..1, y up) and u, v (texture space, 0..1, v down) per vertex, in the order left
 * top, left bottom, right top, right bottom.
 */
public class GlShape extends GlObject {
    public static final int COORDS_PER_VERTEX = 2;
    public static final int VERTEX_STRIDE = 4 * 4;

    public static final float[] DEFAULT_VERTICES = {
        -1, 1, 0, 0,
        -1, -1, 0, 1,
        1, 1, 1, 0,
        1, -1, 1, 1
    };
    public static final float[] VERTICES_ROTATED_0 = DEFAULT_VERTICES;
    /** The picture turned a quarter counter-clockwise: what stood at the right top now stands at the left top. */
    public static final float[] VERTICES_ROTATED_90 = {
        -1, 1, 1, 0,
        -1, -1, 0, 0,
        1, 1, 1, 1,
        1, -1, 0, 1
    };
    /**
     * A half turn: every vertex shows the texture corner diagonally opposite it, so the left top
     * shows u, v = 1, 1.
     */
    public static final float[] VERTICES_ROTATED_180 = {
        -1, 1, 1, 1,
        -1, -1, 1, 0,
        1, 1, 0, 1,
        1, -1, 0, 0
    };
    /**
     * A quarter turn clockwise: what stood at the left bottom of the picture now stands at the
     * left top.
     */
    public static final float[] VERTICES_ROTATED_270 = {
        -1, 1, 0, 1,
        -1, -1, 1, 1,
        1, 1, 0, 0,
        1, -1, 1, 0
    };

    public final boolean isStatic;
    public final float[] vertexData;
    public final FloatBuffer vertexBuffer;
    public int positionLocation = -1;
    public int texCoordLocation = -1;

    public GlShape(boolean isStatic) {
        this(DEFAULT_VERTICES, isStatic);
    }

    public GlShape(float[] vertexData, boolean isStatic) {
        this.isStatic = isStatic;
        // The given array is cloned, so later changes to it do not reach this shape; its length
        // sets the buffer size.
        this.vertexData = vertexData.clone();
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(this.vertexData).position(0);
    }

    public GlShape(float[] vertices, float[] texCoords, boolean isStatic) {
        this(DEFAULT_VERTICES, isStatic);
        setVerticesAndTexCoords(vertices, texCoords);
    }

    /**
     * Sets the interleaved vertex data (see the class comment).
     */
    public void setVertices(float[] vertexData) {
        // Copies exactly this shape's length, so a shorter input throws and a longer one is cut
        // off. Passing the shape's own array copies it onto itself and only refreshes the buffer.
        System.arraycopy(vertexData, 0, this.vertexData, 0, this.vertexData.length);
        vertexBuffer.position(0);
        vertexBuffer.put(this.vertexData).position(0);
    }

    /**
     * Sets the four positions (x, y in GL space) and their texture coordinates (u, v).
     */
    public void setVerticesAndTexCoords(float[] vertices, float[] texCoords) {
        for (int i = 0; i < 4; i++) {
            // Vertex i reads positions 2i and 2i+1 and fills slots 4i to 4i+3; for example, vertex
            // 2 reads vertices[4] and vertices[5] into vertexData[8] and vertexData[9].
            vertexData[i * 4] = vertices[i * 2];
            vertexData[i * 4 + 1] = vertices[i * 2 + 1];
            vertexData[i * 4 + 2] = texCoords[i * 2];
            vertexData[i * 4 + 3] = texCoords[i * 2 + 1];
        }
        setVertices(vertexData);
    }

    public void enable(GlProgram program) {
        program.use();
        positionLocation = program.getAttribute(GlProgram.ATTRIBUTE_POSITION);
        texCoordLocation = program.getAttribute(GlProgram.ATTRIBUTE_TEXTURE_COORDINATE);
        enableAttribute(positionLocation, vertexBuffer, 0, VERTEX_STRIDE);
        enableAttribute(texCoordLocation, vertexBuffer, 2, VERTEX_STRIDE);
    }

    public static void enableAttribute(int location, FloatBuffer buffer, int offset, int stride) {
        // A location of -1, from an attribute the shader lacks or one never looked up, is skipped
        // here and in disableAttribute.
        if (location >= 0) {
            buffer.position(offset);
            GLES20.glVertexAttribPointer(location, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, stride, buffer);
            GLES20.glEnableVertexAttribArray(location);
            // GL takes the pointer from the buffer position at call time, so the position can be
            // reset for the next attribute.
            buffer.position(0);
        }
    }

    public void disable() {
        disableAttribute(positionLocation);
        disableAttribute(texCoordLocation);
    }

    public static void disableAttribute(int location) {
        if (location >= 0) {
            GLES20.glDisableVertexAttribArray(location);
        }
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Turns texture coordinates given in texels of a width x height texture into 0..1 coordinates.
     */
    public static void adjustTextureCoordinates(float[] coords, int width, int height) {
        // An odd trailing value is left as it is. With width 512, u = 128 becomes 0.25.
        for (int i = 0; i + 1 < coords.length; i += 2) {
            coords[i] /= width;
            coords[i + 1] /= height;
        }
    }

    /**
     * Turns points given in pixels of a width x height surface (y down) into GL space (-1..1, y up).
     */
    public static void mapToGlSpace(float[] points, int width, int height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            // x goes from 0..width to -1..1 and y is flipped, so on a 200 x 100 surface pixel (50,
            // 0) becomes (-0.5, 1).
            points[i] = points[i] / width * 2f - 1f;
            points[i + 1] = 1f - points[i + 1] / height * 2f;
        }
    }

    /**
     * Turns points given in pixels of a width x height surface into texture space (0..1, v down).
     */
    public static void mapToTextureSpace(float[] points, int width, int height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = points[i] / width;
            points[i + 1] = points[i + 1] / height;
        }
    }
}
