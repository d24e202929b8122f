/*
 * Copies the camera preview into the operation's own frame buffer while correcting for sensor
 * rotation, front-camera mirroring and the preview's aspect ratio. renderTexture reads the
 * rotation, preview size and facing from the Camera instance that initResources obtains. It
 * rebuilds the texture and vertex coordinates only when one of these values differs from the ones
 * cached in the last fields; otherwise the previous coordinates are drawn again.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.acs.Camera;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlCameraTexture;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlCameraInputCorrectionOperation extends GlOperation {

    public GlProgramShapeDraw drawProgram;

    public static final float[] DEFAULT_TEX_COORDS = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    public GlShape shape;
    public GlFrameBufferTexture frameBuffer;

    public float[] vertexCoords = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    public float[] textureCoords = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public Matrix matrix = new Matrix();
    public Camera camera;
    /**
     * The -1 starting aspect can never match an aspect computed from a real preview size, so the
     * first frame with a known size always builds the coordinates.
     */
    public int lastRotation = -1;
    public float lastAspect = -1;
    public boolean lastMirrored = false;

    @Override
    public void initResources() {
        camera = Camera.getInstance();

        shape = new GlShape(GlShape.DEFAULT_VERTICES, false);
        drawProgram = new GlProgramShapeDraw();
        frameBuffer = new GlFrameBufferTexture(targetWidth, targetHeight);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void bindSettings(StateHandler stateHandler) {
    }

    @Override
    public GlTexture renderTexture(GlTexture sourceTexture) {
        frameBuffer.bind();

        if (sourceTexture instanceof GlCameraTexture) {
            drawProgram.setUseExternalTexture(true);
        }

        Camera.Size s = camera.getPreviewSize();

        int rotation = camera.getRotation();
        // Stays -1 while the preview size is unknown. If anything else changed in that case, the
        // block below leaves the cached values and coordinates as they were, so the check runs
        // again on the next frame.
        float aspect = -1;
        if (s != null) {
            //noinspection NumericCastThatLosesPrecision
            aspect = (float) s.width / (float) s.height;
        }
        boolean mirrord = camera.isFrontFacing();

        // Recompute the coordinates when the camera setup changed
        if (lastAspect != aspect
                || lastRotation != rotation
                || lastMirrored != mirrord
                ) {

            if (s != null) {
                lastMirrored = mirrord;
                lastAspect = aspect;
                lastRotation = rotation;
                System.arraycopy(DEFAULT_TEX_COORDS, 0, textureCoords, 0, DEFAULT_TEX_COORDS.length);
                matrix.reset();

                // Texture points are turned about the texture centre (0.5, 0.5), flipped
                // vertically, and for a front camera also flipped horizontally. Example for
                // rotation 90 without mirroring: (0, 0) turns to (1, 0), and the vertical flip
                // makes it (1, 1).
                matrix.postRotate(rotation, 0.5f, 0.5f);
                matrix.postScale(mirrord ? -1 : 1, -1, 0.5f, 0.5f);

                matrix.mapPoints(textureCoords);
                matrix.reset();

                // The preview's height and width are passed in that order, and the centred crop is
                // mapped into the clip-space frame from (-1, -1) to (1, 1). The Rect is recycled
                // as soon as the MultiRect has been built from it.
                RelativeRectFast crop = RelativeRectFast.createCentered(s.height, s.width, targetWidth, targetHeight);
                Rect outputFrame = RectRecycler.obtain(-1, -1, 1, 1);
                MultiRect mRect = crop.toMultiRect(outputFrame);
                RectRecycler.recycle(outputFrame);

                // Vertices use the same order as the texture coordinates, left top, left bottom,
                // right top, right bottom, so each vertex pairs with its texture point in the
                // triangle strip.
                vertexCoords[0] = mRect.getLeft();
                vertexCoords[1] = mRect.getTop();

                vertexCoords[2] = mRect.getLeft();
                vertexCoords[3] = mRect.getBottom();

                vertexCoords[4] = mRect.getRight();
                vertexCoords[5] = mRect.getTop();

                vertexCoords[6] = mRect.getRight();
                vertexCoords[7] = mRect.getBottom();
                mRect.recycle();

                matrix.mapPoints(vertexCoords);

                shape.setVerticesAndTexCoords(vertexCoords, textureCoords);

            }
        }

        shape.enable(drawProgram);
        drawProgram.setImageTexture(sourceTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        shape.disable();
        frameBuffer.unbind();
        return frameBuffer;
    }
}
