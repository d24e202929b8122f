/*
 * Draws the edited image and its layers to the screen or into a destination texture. Each render
 * maps the image bounds through the show-state transformation combined with the input texture's
 * own transformation. It draws the input at that position into an intermediate framebuffer,
 * optionally under a scissor clip, then composites that framebuffer and the layers with
 * premultiplied-alpha blending. engageScissor and releaseScissor switch the clip and overlay flags
 * by edit mode, and hasNoOverlay helps decide whether the base image is drawn.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.List;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

public class GlLayerOperation extends GlScreenOperation {

    /**
     * Reused rectangle that transformRectBy fills before each clip is set.
     */
    public MultiRect scissorRect = MultiRect.obtainEmpty();
    /**
     * Holds the four corner points of the image bounds as x,y pairs, mapped first through the
     * transformation and then into GL space.
     */
    public float[] transformedPoints = new float[8];
    public EditorShowState showState;
    public GlFrameBufferTexture layerTexture;

    public float[] defaultTexCoords = /** Default tex coord's */ {
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 0.0f,
        1.0f, 1.0f,
    };

    public GlShape layerShape;
    public GlShape overlayShape;
    public GlShape transparencyGridShape;
    public GlImageTexture transparencyTexture;
    public GlProgramShapeDraw shapeDrawProgram;
    public Transformation transformation;
    public GlClearScissor clearScissor;
    public boolean scissorActive = false;
    public boolean overlayActive = false;
    public LayerListSettings layerListSettings;
    public OverlaySettings overlaySettings;

    @Override
    public void bindSettings(StateHandler stateHandler) {
        showState = stateHandler.getOrCreateState(EditorShowState.class);
        layerListSettings = stateHandler.getSettings(LayerListSettings.class);
        overlaySettings = stateHandler.getOrCreateState(OverlaySettings.class);
    }


    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void initResources() {
        clearScissor = new GlClearScissor();
        layerShape = new GlShape(GlShape.VERTICES_ROTATED_0, false);
        shapeDrawProgram = new GlProgramShapeDraw();

        layerTexture = new GlFrameBufferTexture(targetWidth, targetHeight);
        layerTexture.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        transparencyTexture = new GlImageTexture();
        transparencyTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_REPEAT);
        float density = PESDK.getAppResource().getDisplayMetrics().density;
        // The checkerboard bitmap is decoded at 60 by 80 density-independent pixels; at density 2
        // that is 120 by 160 pixels.
        Bitmap bitmap = BitmapFactoryUtils.decodeResourceScaled(PESDK.getAppResource(), R.drawable.imgly_transparent_identity, Math.round(density * 60f), Math.round(density * 80f));
        transparencyTexture.loadBitmap(bitmap);

        overlayShape = new GlShape(GlShape.VERTICES_ROTATED_0, true);

        // Texture coordinates run to 6 while the texture wraps with GL_REPEAT, so the checkerboard
        // tiles six times across each axis of the full-screen quad.
        transparencyGridShape = new GlShape(new float[]{
            -1, +1,
            -1, -1,
            +1, +1,
            +1, -1,

        }, new float[]{
            0, 0,
            0, 6,
            6, 0,
            6, 6,
        }, true);

        transformation = new Transformation();
    }

    @Override
    public GlTexture renderTexture(GlTexture srcTexture, boolean renderToTexture, GlFrameBufferTexture dstTexture) {
        // The show-state transformation is copied into the reused field, then the input texture's
        // own transformation is applied after it when one is present.
        transformation.set(showState.getTransformation());
        Transformation srcTexTrans = srcTexture.getTransformation();
        if (srcTexTrans != null) {
            transformation.postConcat(srcTexTrans);
        }

        showState.getImageBounds().writeCornerPoints(transformedPoints);
        transformation.mapPoints(transformedPoints);
        GlShape.mapToGlSpace(transformedPoints, targetWidth, targetHeight);

        layerShape.setVerticesAndTexCoords(transformedPoints, defaultTexCoords);


        layerTexture.bind();

        // While the scissor is on, the clip limits the copy of the input into the intermediate
        // framebuffer.
        if (scissorActive) {
            showState.transformRectBy(transformation, scissorRect);
            clearScissor.setClip(scissorRect, targetWidth, targetHeight);
            clearScissor.enable();
        }


        shapeDrawProgram.useDefaultTexture();
        layerShape.enable(shapeDrawProgram);

        shapeDrawProgram.setImageTexture(srcTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        layerShape.disable();

        layerTexture.unbind();


        // PNG output gets the checkerboard drawn first, on the framebuffer bound at this point and
        // before the destination is bound, so transparent areas show the grid.
        if (showState.isPngFormat()) {
            transparencyGridShape.enable(shapeDrawProgram);
            shapeDrawProgram.setImageTexture(transparencyTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            transparencyGridShape.disable();
        }

        if (renderToTexture) {
            dstTexture.bind();
        }


        // With premultiplied-alpha blending the source colour is added unscaled and the
        // destination is scaled by one minus the source alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The base image is skipped only when scissor and overlay are both on and an overlay is
        // configured; if the overlay is on without the scissor, the clip is switched on after the
        // base image, so only the layers drawn next are clipped.
        if (!scissorActive || !overlayActive || hasNoOverlay()) {
            overlayShape.enable(shapeDrawProgram);
            shapeDrawProgram.setImageTexture(layerTexture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            overlayShape.disable();
            if (!scissorActive && overlayActive) {
                showState.transformRectBy(transformation, scissorRect);
                clearScissor.setClip(scissorRect, targetWidth, targetHeight);
                clearScissor.enable();
            }
        }


        List<LayerListSettings.LayerSettings> list = layerListSettings.getLayerSettingsList();
        // An exception from any layer is printed and ends the loop, so later layers are not drawn
        // this frame; the clip is still disabled afterwards.
        try {
            for (int i = 0, size = list.size(); i < size; i++) {
                LayerListSettings.LayerSettings element = list.get(i);
                LayerI l = element.getLayer();
                if (l instanceof GlLayer) {
                    // Layers that report not ready are still drawn while the scissor or the
                    // overlay is on.
                    if (l.isReady() || scissorActive || overlayActive) {
                        ((GlLayer) l).drawTexture(layerTexture, targetWidth, targetHeight);
                        // Reset default blend function
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        clearScissor.disable();

        if (renderToTexture) {
            dstTexture.unbind();
            return dstTexture;
        }

        // Drawing to screen has no texture result, so null is returned.
        return null;
    }

    /**
     * Acts only in transform or frame mode: the scissor is switched off, and the overlay stays on
     * only in frame mode; other modes leave both flags as they were.
     */
    public void releaseScissor() {
        EditMode mode = showState.getEditMode();
        if (mode == EditMode.transform || mode == EditMode.frame) {
            scissorActive = false;
            overlayActive = mode == EditMode.frame;
        }
    }

    /**
     * Acts only outside transform and frame mode, where it switches both the scissor and the
     * overlay on, the counterpart of releaseScissor.
     */
    public void engageScissor() {
        EditMode mode = showState.getEditMode();
        if (mode != EditMode.transform && mode != EditMode.frame) {
            scissorActive = true;
            overlayActive = true;
        }
    }

    public final boolean hasNoOverlay() {
        OverlayConfigInterface overlayConfig = overlaySettings.getOverlayConfig();
        // A missing overlay config is treated the same as the explicit NO_OVERLAY entry.
        return overlayConfig == null || overlayConfig.equals(OverlayConfig.NO_OVERLAY);
    }
}
