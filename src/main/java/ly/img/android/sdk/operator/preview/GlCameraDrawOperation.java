/*
 * Draws a source texture, such as a camera texture, over the full clip space, either into a given
 * frame buffer or into whatever target is currently bound. On every call the position part of
 * vertexData is rewritten to the full-view quad, while its texture coordinates stay as declared.
 * The program's external-texture switch is set to match the source before each draw.
 */
package ly.img.android.sdk.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlCameraDrawOperation extends GlScreenOperation {
    public GlProgramShapeDraw drawProgram;
    public GlShape shape;
    public float[] corners = new float[8];

    @Override
    public void initResources() {
        // vertexData is a field initializer, so it is already filled when initResources runs, even
        // though it is declared further down.
        shape = new GlShape(vertexData, false);
        drawProgram = new GlProgramShapeDraw();
    }

    @Override
    public void bindSettings(StateHandler stateHandler) {
    }

    @Override
    public GlTexture renderTexture(GlTexture sourceTexture, boolean outputOnFrameBuffer, GlFrameBufferTexture frameBuffer) {
        // The frame buffer argument is used only when outputOnFrameBuffer is true. Otherwise the
        // quad is drawn to the current target and the method returns null.
        if (outputOnFrameBuffer) {
            frameBuffer.bind();
        }
        drawProgram.setUseExternalTexture(sourceTexture.isExternalTexture());

        // The corners follow the strip order of vertexData: left top (-1, 1), left bottom (-1,
        // -1), right top (1, 1), right bottom (1, -1).
        corners[0] = (float) -1;
        corners[1] = (float) 1;
        corners[2] = (float) -1;
        corners[3] = (float) -1;
        corners[4] = (float) 1;
        corners[5] = (float) 1;
        corners[6] = (float) 1;
        corners[7] = (float) -1;

        // Each vertex is x, y, u, v; only the positions are replaced
        vertexData[0] = corners[0];
        vertexData[1] = corners[1];

        vertexData[4] = corners[2];
        vertexData[5] = corners[3];

        vertexData[8] = corners[4];
        vertexData[9] = corners[5];

        vertexData[12] = corners[6];
        vertexData[13] = corners[7];
        shape.setVertices(vertexData);
        shape.enable(drawProgram);
        drawProgram.setImageTexture(sourceTexture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        shape.disable();
        if (outputOnFrameBuffer) {
            GlFrameBufferTexture load = frameBuffer;
            frameBuffer.unbind();
            return load;
        }
        return null;
    }

    public float[] vertexData = {
            -1.0f, 1.0f, 0.0f, 0.0f,  // Left top
            -1.0f, -1.0f, 0.0f, 1.0f, // Left bottom
            1.0f, 1.0f, 1.0f, 0.0f, // Right top
            1.0f, -1.0f, 1.0f, 1.0f,  // Right bottom
    };
}
