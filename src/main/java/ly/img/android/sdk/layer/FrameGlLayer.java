/*
 * Renders the selected frame around the image in three places. A worker thread paints the frame
 * configuration into an offscreen BitmapLayer sized from the transformed image. The GL thread
 * uploads that bitmap into a texture and draws it over the image destination. The UI pass shades
 * everything outside the image while frame mode is active. bitmapDirty hands finished bitmaps from
 * the worker to the GL thread, touch gestures in frame mode move, scale and rotate the crop held
 * in TransformSettings, and processFrame paints the last loaded configuration onto the export
 * canvas.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.frame.FrameDrawer;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * Special layer which draws the current frame configuration onto a GlSurfaceView.
 */
public class FrameGlLayer extends GlLayer implements ProcessableLayerI {

    /**
     * Color of the areas outside the crop.
     * Accepts an ARGB integer color value.
     * This is colored out when actively transforming content.
     */
    public static int activeColor = 0xcc000000;

    /**
     * Color of the areas outside the crop.
     * Accepts an ARGB integer color value.
     * This is colored out when not actively transforming content.
     */
    public static int inactiveColor = 0xff000000;
    /**
     * Offscreen bitmap holding the rendered frame; renderFrame replaces it only when the required
     * pixel size changes, and an empty configuration clears it instead.
     */
    public BitmapLayer frameLayer;
    public GlRect frameRect;
    public GlProgramShapeDraw shapeProgram;
    public GlImageTexture frameTexture;
    public RectF imageRect = new RectF();
    /**
     * Set whenever frameLayer receives new content and reset by renderTexture after the upload;
     * volatile because it is written off the GL thread and read on it.
     */
    public volatile boolean bitmapDirty;
    public FrameSettings frameSettings;
    public TransformSettings transformSettings;
    /**
     * True from gesture start to release; it picks activeColor over inactiveColor for the shading
     * and gates move handling.
     */
    public boolean transforming = false;
    /**
     * Crop captured at gesture start; every move event rebuilds the crop from this snapshot, so
     * scale and offset don't accumulate across events.
     */
    public MultiRect startCropRect = MultiRect.permanent();
    /**
     * Configuration currently shown by frameLayer, which can lag behind frameSettings while a load
     * is queued; recycleFrame and processFrame read this value.
     */
    public FrameConfigInterface frameConfig = null;
    public Paint paint = new Paint();
    /**
     * Reusable rect handed to transformSettings by getCropRect.
     */
    public MultiRect cropRect = MultiRect.permanent();
    public float touchStartCenterX, touchStartCenterY, touchStartRotation;
    public Transformation tempTransformation = new Transformation();

    /**
     * Worker task that re-renders frameLayer from the current configuration; the upload flag and
     * redraw request come only after rendering has finished.
     */
    public ThreadUtils.ReplaceThreadRunnable loadRunnable = new ThreadUtils.ReplaceThreadRunnable("FrameLoad") {
        @Override
        public synchronized void run() {
            FrameConfigInterface fci = frameSettings.getFrameConfig();
            frameConfig = fci;
            frameLayer = renderFrame(frameLayer, fci);
            bitmapDirty = true;
            scheduleInvalidate();
        }
    };

    {
        // UI drawing is switched on, but the layer starts disabled, so shading and touch handling
        // stay off until updateEnabledFromEditMode enters frame mode.
        setWillNotDraw(false);
        setWillDrawUi(true);
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    public FrameGlLayer(Context context) {
        super(context);
    }

    /**
     * Computes the bitmap size from the image rect under a copy of lastTransformation, passes
     * those integer bounds with the render rect size to MultiRect.fitSize, then moves the result
     * to the origin so drawing starts at 0,0. The given layer is reused when hasSize matches;
     * otherwise a new ARGB_8888 layer is allocated.
     */
    public final synchronized BitmapLayer renderFrame(BitmapLayer frameLayer, FrameConfigInterface fci) {

        tempTransformation.set(lastTransformation);

        MultiRect transformedRect = MultiRect.obtain();
        showState.transformImageRect(tempTransformation, transformedRect);
        Rect transformedBounds = transformedRect.obtainRect();
        // Each pooled MultiRect and Rect goes back to its pool as soon as its values have been
        // read.
        transformedRect.recycle();

        MultiRect scaledRect = MultiRect.obtain();
        MultiRect.fitSize(scaledRect, transformedBounds.width(), transformedBounds.height(),
                renderRect.width(), renderRect.height());
        RectRecycler.recycle(transformedBounds);
        Rect scaledBounds = scaledRect.obtainRect();
        scaledRect.recycle();
        scaledBounds.offsetTo(0, 0);

        if (frameLayer == null || !frameLayer.hasSize(scaledBounds.width(), scaledBounds.height())) {
            frameLayer = new BitmapLayer(scaledBounds.width(), scaledBounds.height(), Bitmap.Config.ARGB_8888);
        }
        // An empty configuration clears the bitmap but keeps its allocated size.
        if (fci == null || fci.isNone()) {
            RectRecycler.recycle(scaledBounds);
            frameLayer.clear();
            return frameLayer;
        }
        frameLayer.beginDraw();
        FrameDrawer.draw(fci, frameLayer.getCanvas(), scaledBounds, frameSettings.getFrameScale());
        frameLayer.endDraw();
        RectRecycler.recycle(scaledBounds);

        return frameLayer;
    }

    /**
     * Fills four strips around the image: the top and bottom strips span the full width, and the
     * side strips span only between top and bottom. For a 1000x800 canvas and a destination of
     * (100,50,900,750), the strips are y 0..50, x 0..100, x 900..1000 and y 750..800.
     */
    public final void drawOutsideFrame(Canvas canvas, RectF frameDestinationRect) {
        paint.setColor(transforming ? activeColor : inactiveColor);
        paint.setStyle(Paint.Style.FILL);

        float canvasWidth = canvas.getWidth();
        float canvasHeight = canvas.getHeight();

        canvas.drawRect(0, 0, canvasWidth, frameDestinationRect.top, paint);
        canvas.drawRect(0, frameDestinationRect.top, frameDestinationRect.left, frameDestinationRect.bottom, paint);
        canvas.drawRect(frameDestinationRect.right, frameDestinationRect.top, canvasWidth, frameDestinationRect.bottom, paint);
        canvas.drawRect(0, frameDestinationRect.bottom, canvasWidth, canvasHeight, paint);
    }

    /**
     * Clears the old bitmap only when the shown configuration differs from the selected one, so a
     * stale frame disappears at once while the new one loads.
     */
    public void recycleFrame() {
        if (frameLayer != null && frameConfig != frameSettings.getFrameConfig()) {
            frameLayer.clear();
        }
        updateFrame();
    }

    public void requestRedraw() {
        scheduleInvalidate();
    }

    /**
     * The layer is enabled exactly while edit mode is frame. On each switch, in or out, the view
     * zooms to the crop with true, whereas gesture updates pass false.
     */
    public void updateEnabledFromEditMode() {
        boolean whenMode = showState.getEditMode() == EditMode.frame;
        if (whenMode != isEnabled()) {
            showState.zoomToRect(getCropRect(), true);
        }
        setEnabled(whenMode);
    }

    public void reload() {
        updateFrame();
    }

    /**
     * Reloads the frame from the current frame configuration.
     * Frames are rendered on a worker thread, an empty configuration clears the frame immediately.
     */
    public synchronized void updateFrame() {
        // The empty case is handled on the calling thread. If no bitmap exists yet, only a redraw
        // is requested.
        FrameConfigInterface fci = frameSettings.getFrameConfig();
        if (fci == null || fci.isNone()) {
            frameConfig = fci;
            if (frameLayer != null) {
                frameLayer.clear();
                bitmapDirty = true;
            }
            scheduleInvalidate();
        } else {
            ThreadUtils.getWorker().addTask(loadRunnable);
        }
    }

    @Override
    public void onTransformedEvent(TransformedMotionEvent event) {
        super.onTransformedEvent(event);
        // Touches reach the base class first but only change the crop while frame mode has enabled
        // the layer.
        if (!isEnabled()) {
            return;
        }
        MultiRect crop = getCropRect();

        if (event.isRelease()) {
            transforming = false;
            showState.zoomToRect(crop, false);
        } else if (event.isStart()) {
            // Snapshots the center, rotation and crop that each later move event starts from.
            touchStartCenterX = crop.centerX();
            touchStartCenterY = crop.centerY();
            touchStartRotation = transformSettings.getRotation();
            startCropRect.copyFrom(crop);
            transforming = true;
        } else if (transforming) {
            TransformedMotionEvent.TransformDiff diff = event.getTransformDiff();
            // Each move event restarts from startCropRect. With diff.scale 2, scaleCentered
            // receives 0.5, and a start center x of 500 with diff.xDiff 50 gives a new center x of
            // 450, so the crop moves opposite to the finger.
            crop.copyFrom(startCropRect);

            crop.scaleCentered(1 / diff.scale);

            float xDiff = touchStartCenterX - diff.xDiff;
            float yDiff = touchStartCenterY - diff.yDiff;
            crop.setCenter(xDiff, yDiff);

            setCropRect(crop);
            // prepareAngle must run before angleDiff is read; the new rotation is the start
            // rotation plus the gesture angle.
            diff.prepareAngle();

            transformSettings.setRotationNormalized(touchStartRotation + diff.angleDiff);
            showState.zoomToRect(getCropRect(), false);
        }
    }

    @Override
    public void onDrawUi(Canvas canvas) {
        super.onDrawUi(canvas);
        if (!isEnabled()) {
            return;
        }
        // The destination uses lastTransformation because this is the UI pass rather than the GL
        // thread.
        drawOutsideFrame(canvas, getFrameDestinationUiSafe());
    }

    @Override
    public boolean equals(Object o) {
        // Any two FrameGlLayer instances compare equal, whatever their state.
        return o != null && getClass() == o.getClass();
    }

    /**
     * Returns the current crop rectangle of the transform settings.
     * Everything that is outside this region will be shaded.
     *
     * @return the cropped region surrounded by the frame.
     */
    public MultiRect getCropRect() {
        return transformSettings.getCropRect(cropRect);
    }

    /**
     * Sets the new crop for the image.
     *
     * @param cropRect the new crop rectangle.
     */
    public void setCropRect(MultiRect cropRect) {
        transformSettings.setCropRect(cropRect);
    }

    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        // These models must be set before updateFrame, recycleFrame, renderFrame or touch handling
        // run, because those methods dereference them without null checks.
        frameSettings = stateHandler.getStateModel(FrameSettings.class);
        transformSettings = stateHandler.getStateModel(TransformSettings.class);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public boolean needsProcessing() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImageRect(Rect imageRect) {
    }

    /**
     * Takes the image rect of the given show state and reloads the frame.
     *
     * @param state the editor show state.
     */
    public void setImageRect(EditorShowState state) {
        this.imageRect.set(state.getImageRect());

        // The redraw request is issued even when the load itself is only queued.
        updateFrame();
        scheduleInvalidate();
    }

    /**
     * Get the full image boundings in the current transformation.
     *
     * @return the full image rect in the current UI transformation.
     */
    public MultiRect getFrameDestinationUiSafe() {
        // The caller owns the pooled rect and must recycle it; this variant reads
        // lastTransformation, while the Gl variant reads currentTransformation.
        MultiRect rect = MultiRect.obtain();
        showState.transformImageRect(lastTransformation, rect);
        return rect;
    }

    /**
     * Get the full image boundings in the current transformation.
     * Only use this on Gl thread.
     *
     * @return the full image rect in the current GL transformation.
     */
    public MultiRect getFrameDestinationGlSafe() {
        MultiRect rect = MultiRect.obtain();
        showState.transformImageRect(currentTransformation, rect);
        return rect;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onFirstDraw() {
        // GL objects are created on the first draw, before renderTexture uses them. An empty
        // bitmap gives the texture valid content until the first frame upload.
        frameRect = new GlRect();
        frameTexture = new GlImageTexture();
        frameTexture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        frameTexture.loadBitmap(BitmapFactoryUtils.EMPTY_BITMAP);
        shapeProgram = new GlProgramShapeDraw();
        updateFrame();
    }

    @Override
    public void renderTexture(GlTexture texture) {
        // The upload happens in the render pass, where frameTexture is used for drawing.
        if (bitmapDirty && frameLayer != null) {
            frameTexture.loadBitmap(frameLayer.getBitmap());
            bitmapDirty = false;
        }
        // The frame is hidden while edit mode is transform.
        if (showState.getEditMode() != EditMode.transform) {
            MultiRect frameDestinationRect = getFrameDestinationGlSafe();

            frameRect.setShape(frameDestinationRect, null, renderRect.width(), renderRect.height());
            frameRect.enable(shapeProgram);
            shapeProgram.setImageTexture(frameTexture);
            frameRect.draw();
            frameRect.disable();

            frameDestinationRect.recycle();
        }
    }

    @Override
    public void processFrame(Canvas canvas, Rect originalImageRect, Rect actualImageRect, Transformation transformation) {
        // Draws frameConfig, the configuration last rendered, rather than a fresh read of
        // frameSettings.
        if (frameConfig != null && !frameConfig.isNone()) {
            MultiRect rectF = MultiRect.obtainFromRect(actualImageRect);
            FrameDrawer.drawFrame(frameConfig, canvas, originalImageRect, rectF, frameSettings.getFrameScale());
            rectF.recycle();
        }
    }

}
