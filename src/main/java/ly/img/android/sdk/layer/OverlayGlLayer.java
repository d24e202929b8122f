/*
 * Blends an overlay image over the edited image, using the blend mode and opacity from
 * OverlaySettings, both in the GL preview and on the export canvas. The overlay bitmap is loaded
 * lazily during the render pass and kept in a texture. State events either reset bitmapLoaded to
 * force a reload or only request a redraw. fitToBounds places the bitmap so it covers the image
 * region from its top-left corner. renderTexture turns that rect into vertices on every pass,
 * while processFrame draws a freshly fetched bitmap into the same placement. The layer draws no UI
 * and consumes no touches.
 */
package ly.img.android.sdk.layer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.View;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlLayerShape;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramLayerDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.Trace;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * Special layer which draws the current overlay configuration onto a GlSurfaceView.
 */
@SuppressLint("ViewConstructor")
public class OverlayGlLayer extends GlLayer implements ProcessableLayerI, EventListenerInterface<OverlaySettings.Event> {
    public GlImageTexture overlayTexture;
    public GlProgramLayerDraw layerProgram;
    /**
     * Overlay texture coordinates for the four strip corners, spanning the whole overlay texture;
     * their order must pair with the corner order written by overlayRect.fillPoints.
     */
    public final float[] texCoords = new float[]{
            0, 0,
            0, 1,
            1, 0,
            1, 1};
    /**
     * Four x,y pairs each: vertices receives the corners mapped to texture space, and
     * transformedVertices receives them mapped to GL space.
     */
    public final float[] vertices = new float[8];
    public final float[] transformedVertices = new float[8];
    /**
     * Permanent rect reused on every pass to hold the fitted overlay placement after the pooled
     * rects are recycled.
     */
    public MultiRect overlayRect = MultiRect.permanent();
    public GlLayerShape shape;

    /**
     * {@inheritDoc}
     */
    public OverlayGlLayer(Context context, OverlaySettings settings) {
        super(context);
        new Transformation();
        overlaySettings = settings;
        setWillDrawUi(false);
    }

    public OverlaySettings overlaySettings;
    public Rect imageBounds = new Rect();
    /**
     * Pixel size of the loaded overlay, shifted so its center sits near the origin; fitToBounds
     * reads only its width and height.
     */
    public Rect bitmapBounds = new Rect();
    public RectF imageRectF = new RectF();
    /**
     * Cleared by BACKDROP and STATE_REVERTED events; renderTexture reloads the bitmap while this
     * flag is false.
     */
    public boolean bitmapLoaded = false;

    /**
     * Scales the bitmap so it covers the rect, anchored at the rect's top-left, with any overflow
     * on the right or bottom. For a 100x100 rect and a 200x400 bitmap, the bitmap aspect 0.5 is
     * below 1, so scale is 200/100 = 2 and the result is left..left+100 by top..top+200.
     */
    public MultiRect fitToBounds(RectF rectF) {
        double imageAspect = rectF.width() / rectF.height();
        float widthDestination;
        float widthNew;
        if ((float) bitmapBounds.width() / bitmapBounds.height() < imageAspect) {
            widthDestination = bitmapBounds.width();
            widthNew = rectF.width();
        } else {
            widthDestination = bitmapBounds.height();
            widthNew = rectF.height();
        }
        double scale = widthDestination / widthNew;
        return MultiRect.obtainWithBounds(
                rectF.left,
                rectF.top,
                rectF.left + (float) (bitmapBounds.width() / scale),
                rectF.top + (float) (bitmapBounds.height() / scale));
    }

    /**
     * Runs from renderTexture, where it can load the texture. When no overlay is selected, it
     * returns without setting bitmapLoaded, so every pass checks again. A missing source bitmap
     * falls back to the broken-file drawable.
     */
    public final void loadOverlayBitmap() {
        OverlayConfigInterface oci = overlaySettings.getOverlayConfig();
        if (OverlayConfig.NO_OVERLAY.equals(oci)) {
            return;
        }

        Bitmap bitmap = oci.getOverlaySource().getBitmap(renderRect.width(), renderRect.height(), false);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }
        overlayTexture.loadBitmap(bitmap);
        bitmapBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A 300x200 bitmap becomes (-150,-100,150,100).
        bitmapBounds.offsetTo(-bitmapBounds.centerX(), -bitmapBounds.centerY());
        bitmapLoaded = true;
        scheduleInvalidate();
    }

    @Override
    public void onStateEvent(OverlaySettings.Event event) {
        switch (event) {
            case BACKDROP:
            case STATE_REVERTED:
                // Forces loadOverlayBitmap on the next render pass.
                bitmapLoaded = false;
                scheduleInvalidate();
                break;
            case INTENSITY:
            case BLEND_MODE:
                // Blend mode and opacity are read on every render pass, so a redraw is enough.
                scheduleInvalidate();
                break;
        }
    }

    /**
     * Returns the visible image region in screen UI coordinates.
     *
     * @return the visible image region.
     */
    public MultiRect getVisibleImageRegionUi() {
        MultiRect region = MultiRect.obtain();
        showState.transformImageRect(lastTransformation, region);
        return region;
    }

    /**
     * Returns the visible image region in the current GL transformation.
     *
     * @return the visible image region.
     */
    public MultiRect getVisibleImageRegionGl() {
        MultiRect region = MultiRect.obtain();
        showState.transformImageRect(currentTransformation, region);
        return region;
    }

    @Override
    public boolean isEnabled() {
        View view = (View) getParent();
        // Also requires a parent view that is itself enabled.
        return view != null && view.isEnabled() && super.isEnabled();
    }

    @Override
    public boolean needsProcessing() {
        return false;
    }

    @Override
    public boolean handleMotionEvent(TransformedMotionEvent event) {
        // Returns false, leaving touch events to other handlers.
        return false;
    }

    @Override
    public void onTransformedEvent(TransformedMotionEvent event) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImageRect(Rect imageRect) {
        imageBounds.set(imageRect);
        imageRectF.set(imageBounds);
    }

    @Override
    public void onFirstDraw() {
        // GL objects are created on the first draw; the texture gets no bitmap until
        // loadOverlayBitmap runs.
        shape = new GlLayerShape(GlShape.DEFAULT_VERTICES, false);
        overlayTexture = new GlImageTexture();
        overlayTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        layerProgram = new GlProgramLayerDraw();
    }

    @Override
    public void renderTexture(GlTexture texture) {

        if (!bitmapLoaded) {
            loadOverlayBitmap();
        }

        OverlayConfigInterface oci = overlaySettings.getOverlayConfig();
        if (OverlayConfig.NO_OVERLAY.equals(oci)) {
            return;
        }

        // The fitted rect is copied into overlayRect so both pooled rects can be recycled
        // immediately.
        MultiRect rect = getVisibleImageRegionGl();
        MultiRect newRect = fitToBounds(rect);
        overlayRect.copyFrom(newRect);
        newRect.recycle();
        rect.recycle();

        // The same four corners are written twice, then mapped once to GL space and once to
        // texture space using the render size.
        overlayRect.fillPoints(transformedVertices);
        System.arraycopy(transformedVertices, 0, vertices, 0, 8);
        GlShape.mapToGlSpace(transformedVertices, renderRect.width(), renderRect.height());
        GlShape.mapToTextureSpace(vertices, renderRect.width(), renderRect.height());
        shape.setShapes(vertices, texCoords, transformedVertices);

        shape.enable(layerProgram);
        layerProgram.setBaseTexture(texture);
        layerProgram.setBlendMode(overlaySettings.getBlendMode());
        layerProgram.setLayerTexture(overlayTexture);
        layerProgram.setOpacity(overlaySettings.getOpacity());
        // Draws four vertices as a triangle strip, which covers the fitted rect with two
        // triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.length / 2);

        shape.disable();
    }

    @Override
    public void processFrame(Canvas canvas, Rect originalImageRect, Rect actualImageRect, Transformation transformation) {
        Trace.out("overlay", originalImageRect, actualImageRect);

        OverlayConfigInterface oci = overlaySettings.getOverlayConfig();

        if (OverlayConfig.NO_OVERLAY.equals(oci)) {
            return;
        }

        // Relies on bitmapBounds from the last load in renderTexture, so the export placement uses
        // that bitmap's aspect.
        MultiRect rect = fitToBounds(new RectF(originalImageRect));

        // Rounds outward to whole pixels, so 10.4..99.6 becomes 10..100 and the overlay is never
        // narrower than the fitted rect.
        rect.set((float) Math.floor(rect.getLeft()), (float) Math.floor(rect.getTop()), (float) Math.ceil(rect.getRight()), (float) Math.ceil(rect.getBottom()));

        canvas.save();
        // Shifts original-image coordinates onto the canvas: with actualImageRect.left 500,
        // content at x 500 lands at x 0.
        float translateX = -actualImageRect.left;
        float translateY = -actualImageRect.top;

        canvas.translate(translateX, translateY);

        // Fetched fresh at the render size and recycled after drawing, independent of the preview
        // texture.
        Bitmap bitmap = oci.getOverlaySource().getBitmap(renderRect.width(), renderRect.height(), false);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }
        if (bitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, null, rect, paint);
            bitmap.recycle();
        }
        rect.recycle();
        canvas.restore();
    }

    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        // Fades and scales the layer from 0 to 1 together on attach, then registers for settings
        // events; detachFromHandler removes the listener.
        AnimatorSet overlayAnimator = new AnimatorSet();
        overlayAnimator.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleY", 0, 1)
        );
        overlayAnimator.start();
        overlaySettings.addEventListener(this);
    }

    @Override
    public void detachFromHandler(StateHandler stateHandler) {
        super.detachFromHandler(stateHandler);
        if (overlaySettings != null) {
            overlaySettings.removeEventListener(this);
        }
    }

    @Override
    public void scheduleInvalidate() {
        super.scheduleInvalidate();
    }
}
