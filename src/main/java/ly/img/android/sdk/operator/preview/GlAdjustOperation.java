/*
 * Applies shadows, highlights, gamma and a colour matrix to a texture on the GPU, drawing a quad
 * with the adjust program into the operation's own frame buffer. bindSettings has to run before
 * renderTexture, because rendering reads the bound ColorAdjustmentSettings. Drawing happens only
 * while the operation is dirty; otherwise the frame buffer from the previous render is returned
 * unchanged.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramAdjust;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.ColorAdjustmentOperation;

public class GlAdjustOperation extends GlOperation {

    public GlProgramAdjust adjustProgram;
    public GlShape shape;
    public GlFrameBufferTexture frameBuffer;
    public ColorAdjustmentSettings settings;

    @Override
    public void initResources() {
        shape = new GlShape(GlShape.DEFAULT_VERTICES, true);
        adjustProgram = new GlProgramAdjust();

        // Created at the target size here, but resized to the incoming source texture before each
        // draw.
        frameBuffer = new GlFrameBufferTexture(targetWidth, targetHeight);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }


    @Override
    public void bindSettings(StateHandler stateHandler) {
        settings = stateHandler.getSettings(ColorAdjustmentSettings.class);
    }

    @Override
    public GlTexture renderTexture(GlTexture sourceTexture) {
        if (this.isDirty()) {
            frameBuffer.setSizeFrom(sourceTexture);
            frameBuffer.bind();
            shape.enable(adjustProgram);
            adjustProgram.setUniformImage(sourceTexture);
            adjustProgram.setUniformShadows(settings.getShadow());
            adjustProgram.setUniformHighlights(settings.getHighlight());
            adjustProgram.setUniformGamma(settings.getGamma());
            // The colorMatrix field is reused and refilled from the settings on each dirty render,
            // so no matrix is allocated per frame.
            ColorAdjustmentOperation.fillColorMatrix(settings, colorMatrix);
            adjustProgram.setUniformColorMatrix(colorMatrix);

            // Four vertices drawn as a triangle strip form the shape's quad, and the adjust
            // program shades it into the bound frame buffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            shape.disable();
            frameBuffer.unbind();
            // Reached only after a fresh render, never on the path that just returns the cached
            // frame buffer.
            finishFrame();
        }
        return frameBuffer;

    }

    public ColorMatrix colorMatrix = new ColorMatrix();

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
