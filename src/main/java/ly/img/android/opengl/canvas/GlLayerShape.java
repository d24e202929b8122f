/*
 * Adds a second, tightly packed u, v pair per vertex that tells the layer-draw program where in
 * the base texture each vertex lies. The constructor seeds these pairs from the interleaved data,
 * and setShapes replaces base coordinates, layer coordinates and positions together. Call enable
 * before draw so that a_baseTexCoord and the inherited attributes all point at their buffers, and
 * call disable afterwards to turn all three off.
 */
package ly.img.android.opengl.canvas;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ly.img.android.opengl.programs.GlProgramLayerDraw;

/**
 * A shape that blends a layer texture over a base texture: besides the layer's texture coordinates
 * every vertex has the coordinates of the base texture under it.
 */
public class GlLayerShape extends GlShape {
    public static final String ATTRIBUTE_BASE_TEXTURE_COORDINATE = "a_baseTexCoord";

    /**
     * Eight floats, one u, v pair for each of the four vertices with no interleaving, which is why
     * enable passes a stride of 0.
     */
    public final FloatBuffer baseTexCoordBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int baseTexCoordLocation = -1;

    public GlLayerShape(float[] vertexData, boolean isStatic) {
        super(vertexData, isStatic);
        for (int i = 0; i < 4; i++) {
            // Takes floats 2 and 3 of each four-float vertex, so vertexData needs at least 16
            // floats; for example, vertex 1 copies indices 6 and 7.
            baseTexCoordBuffer.put(vertexData[i * 4 + 2]).put(vertexData[i * 4 + 3]);
        }
        baseTexCoordBuffer.position(0);
    }

    /**
     * @param baseTexCoords the base texture's coordinates under each vertex
     * @param texCoords     the layer texture's coordinates
     * @param vertices      the positions in GL space
     */
    public void setShapes(float[] baseTexCoords, float[] texCoords, float[] vertices) {
        baseTexCoordBuffer.position(0);
        baseTexCoordBuffer.put(baseTexCoords, 0, 8).position(0);
        setVerticesAndTexCoords(vertices, texCoords);
    }

    public void enable(GlProgramLayerDraw program) {
        super.enable(program);
        baseTexCoordLocation = program.getAttribute(ATTRIBUTE_BASE_TEXTURE_COORDINATE);
        enableAttribute(baseTexCoordLocation, baseTexCoordBuffer, 0, 0);
    }

    @Override
    public void disable() {
        super.disable();
        disableAttribute(baseTexCoordLocation);
    }
}
