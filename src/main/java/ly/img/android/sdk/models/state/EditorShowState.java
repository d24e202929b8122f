/*
 * Holds the editor's display state and sends each change to observers as an Event. This state
 * covers the stage and visible area, the image rect fitted into the stage, the view
 * transformation, the edit mode, readiness flags and overlay drawers. applyLoadSettings computes
 * the image rect once image info and a nonzero stage are known, then posts a fit of the
 * transformed crop rect to the main thread. Every fit goes through fitRectToStage, which derives a
 * scale from the visible rect and the mode's down-scale factor. It then either applies the result
 * at once or animates it with a reused ValueAnimator whose listener applies the exact target when
 * the animation ends uncancelled. transformSettings is cached in attachToHandler, so fitting needs
 * the state to be attached first.
 */
package ly.img.android.sdk.models.state;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import androidx.annotation.Keep;

import java.util.HashSet;

import ly.img.android.sdk.decoder.ImageFileFormat;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.tools.BrushEditorTool;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.tools.FrameEditorTool;
import ly.img.android.sdk.tools.StickerEditorTool;
import ly.img.android.sdk.tools.TransformEditorTool;
import ly.img.android.sdk.utils.ImageViewUtil;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.views.UIOverlayDrawer;

/**
 * State class for the display state of the editor.
 */
public class EditorShowState extends StateObservable<EditorShowState.Event> {


    /**
     * Each setter or notify method below sends one of these events to observers of this state.
     */
    public enum Event {
        CHANGE_SIZE,
        IMAGE_RECT,
        EDIT_MODE,
        IS_READY,
        STAGE_OVERLAP,
        PREVIEW_IS_READY,
        TRANSFORMATION,
        UI_OVERLAY_INVALID,
        LAYER_DOUBLE_TAPPED,
        PREVIEW_DIRTY,
        PREVIEW_RENDERED,
        LAYER_TOUCH_START,
        LAYER_TOUCH_END,
        STATE_REVERTED
    }

    /**
     * Reusable point buffers filled by fitRectToStage and passed on as the source and target
     * points; the animator listener stores these array references, not copies.
     */
    public final float[] rectCenter = new float[2];
    public final float[] visibleCenterCenter = new float[2];

    /**
     * stageRect is in absolute coordinates from setStageRect, while visibleRect is a scratch Rect
     * rewritten on every getVisibleRect call.
     */
    public Rect stageRect = new Rect();
    public Rect visibleRect = new Rect();
    /**
     * Stays null until applyLoadSettings runs with image info and a nonzero stage.
     */
    public Rect imageRect;
    public MultiRect displayRect = MultiRect.create();
    /**
     * Permanent rect reused by getImageBounds, so callers must not recycle what it returns.
     */
    public final MultiRect imageBounds = MultiRect.permanent();
    public float fps = 0;
    public HashSet<UIOverlayDrawer> overlayDrawers = new HashSet<>();


    public boolean ready = false;
    public boolean previewReady = false;
    public float scale = 1;
    /**
     * Exponential moving average of zoom samples fed to smoothZoom; zoomSmoothingFactor sets how
     * slowly it follows them.
     */
    public float smoothedZoom = 0;
    public boolean pngFormat;
    public float zoomSmoothingFactor = 30;
    /**
     * Applied by getDownScaleFactor in transform and frame mode to leave room around the fitted
     * rect; values above 1 shrink it.
     */
    public float downScaleFactorInCropMode = 1.25f;
    public float downScaleFactorInFrameMode = 1.1f;
    /**
     * -1 means no overlap; a positive value caps the bottom of the visible rect in getVisibleRect.
     */
    public int stageOverlap = -1;
    public EditMode editMode;
    /**
     * Null until getTransformation creates it; start and end hold the reused animation endpoints,
     * and temp is scratch for fitRectToStage.
     */
    public Transformation transformation = null;
    public Transformation startTransformation = new Transformation();
    public Transformation endTransformation = new Transformation();
    public Transformation tempTransformation = new Transformation();
    /**
     * Created lazily by animateTransformation and then reused, with only its object values
     * changed.
     */
    public ValueAnimator transformAnimator = null;
    public TransformSettings transformSettings;
    public TransformationAnimatorListener transformationListener = new TransformationAnimatorListener();

    public EditorShowState() {
        super(EditorShowState.Event.class);
    }

    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        // Cached here because fitToSettings, fitRectToStage and applyTransformation dereference
        // it, so none of them may run before attachment.
        transformSettings = stateHandler.getSettings(TransformSettings.class);
    }

    public boolean isReady() {
        return ready;
    }

    public void markReady() {
        this.ready = true;
        sendEvent(Event.IS_READY);
    }

    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }

    public void notifyPreviewRendered() {
        // PREVIEW_IS_READY goes out only for the first rendered preview, while PREVIEW_RENDERED
        // goes out on every call.
        if (!previewReady) {
            previewReady = true;
            sendEvent(Event.PREVIEW_IS_READY);
        }
        sendEvent(Event.PREVIEW_RENDERED);
    }

    /**
     * A canvas layer has drawn: the preview shows.
     */
    public void onCanvasLayerDrawn() {
        notifyPreviewRendered();
    }

    /**
     * A layer drawn into the GL preview changed, so the preview must render again.
     */
    public void onLayerInvalidated() {
        notifyPreviewDirty();
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    /**
     * @return the image the editor shows, or null before one is set
     */
    public android.net.Uri getImageSource() {
        return getStateModel(EditorLoadSettings.class).getImageSourceUri();
    }

    public void notifyLayerTouchStart() {
        sendEvent(Event.LAYER_TOUCH_START);
    }

    public void notifyLayerTouchEnd() {
        sendEvent(Event.LAYER_TOUCH_END);
    }

    public void notifyLayerDoubleTapped() {
        sendEvent(Event.LAYER_DOUBLE_TAPPED);
    }

    public void notifyUiOverlayInvalid() {
        sendEvent(Event.UI_OVERLAY_INVALID);
    }


    /**
     * Gibt den aktuellen geglätteten Zoomfaktor gerundet zurück
     *
     * @return aktueller zoomfaktor Bild zu Vorschau
     */
    public int getRoundedZoom() {
        return Math.round(smoothedZoom);
    }

    public void smoothZoom(float zoom) {
        // Moves the average 1/zoomSmoothingFactor of the way toward the sample: with factor 30,
        // smoothed 0 and sample 30, the result is (0*29+30)/30 = 1.
        this.smoothedZoom = (smoothedZoom * (zoomSmoothingFactor - 1) + zoom) / zoomSmoothingFactor;
    }

    /**
     * Gibt True zurück, wenn das Bild im PNG-Format vorliegt
     *
     * @return True wenn das Bild ein PNG ist
     */
    public boolean isPngFormat() {
        return pngFormat;
    }

    public void applyLoadSettings(EditorLoadSettings loadSettings) {
        // If image info is missing or the stage is still zero-sized, the call changes nothing; a
        // later call, once both are known, does the work.
        if (loadSettings.isImageInfoLoaded() && stageRect.width() > 0 && stageRect.height() > 0) {
            pngFormat = loadSettings.getImageFormat() == ImageFileFormat.PNG;

            // The image size is fitted inside the stage size, and displayRect starts as a copy of
            // it.
            imageRect = ImageViewUtil.getCenterInsideRect(
                    loadSettings.getImageWidth(),
                    loadSettings.getImageHeight(),
                    stageRect.width(),
                    stageRect.height()
            );
            displayRect.set(imageRect);

            sendEvent(Event.IMAGE_RECT);
            // The fit runs on the main thread; the obtained rect can be recycled right after,
            // because fitRectToStage reads only its size and centre.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    MultiRect rect = transformRect(MultiRect.obtain());
                    fitRect(rect, false);
                    rect.recycle();
                }
            });
        }
    }

    public Rect getImageRect() {
        return imageRect;
    }

    public MultiRect getDisplayRect() {
        return displayRect;
    }

    public float getScale() {
        return scale;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
        sendEvent(Event.EDIT_MODE);
    }

    public MultiRect transformRect(MultiRect rect) {
        // Maps rect in place through the current TransformSettings and returns it.
        return ((TransformSettings) getState(TransformSettings.class)).transformRect(rect);
    }

    /**
     * Sets dest to the shown (cropped) image rect mapped through the transformation.
     */
    public MultiRect transformImageRect(Transformation transformation, MultiRect dest) {
        return transformRectBy(transformation, dest);
    }

    /**
     * Brings the rect into the middle of the stage, fitted to it.
     */
    public void zoomToRect(MultiRect rect, boolean animated) {
        fitRect(rect, animated);
    }

    /**
     * @return dest set to the image rect (empty before it is known)
     */
    public MultiRect getImageRect(MultiRect dest) {
        // Before applyLoadSettings has set imageRect, dest is emptied rather than left with old
        // contents.
        if (imageRect == null) {
            dest.setEmpty();
        } else {
            dest.set(imageRect);
        }
        return dest;
    }

    /**
     * @return the image rect as a MultiRect, kept by this state (do not recycle)
     */
    public MultiRect getImageBounds() {
        return getImageRect(imageBounds);
    }

    public MultiRect transformRectBy(Transformation transFrom, MultiRect dest) {
        TransformSettings settings = (TransformSettings) getState(TransformSettings.class);
        // Writes the mapped rect into dest, which is also the return value.
        settings.transformRectWith(dest, transFrom);
        return dest;
    }


    public final float getDownScaleFactor() {
        EditMode currentMode = editMode;
        // A null or other mode gives 1, so the rect fills the visible area.
        return currentMode == EditMode.transform ? downScaleFactorInCropMode :
                currentMode == EditMode.frame ? downScaleFactorInFrameMode :
                        1.f;
    }

    public int getStageOverlap() {
        return stageOverlap;
    }

    public final Rect getVisibleRect() {
        // Example: stage (0,100,1080,1900) with overlap 1200 gives bottom min(1900,1200)=1200, so
        // (0,100,1080,1200); the offset then yields (0,0,1080,1100). The overlap is compared with
        // the absolute bottom, and the result is stage-local.
        visibleRect.set(stageRect);
        if (stageOverlap > 0) {
            visibleRect.bottom = Math.min(stageRect.bottom, stageOverlap);
        }
        visibleRect.offsetTo(0, 0);
        return visibleRect;
    }


    public EditorShowState setStageRect(int x, int y, int width, int height) {
        // Width and height are turned into right and bottom edges before CHANGE_SIZE is sent.
        stageRect.set(x, y, x + width, y + height);
        sendEvent(Event.CHANGE_SIZE);
        return this;
    }

    public void setStageOverlap(int stageOverlap) {
        this.stageOverlap = stageOverlap;
        sendEvent(Event.STAGE_OVERLAP);
    }

    public Transformation getTransformation() {
        // The fit below ends in applyTransformation, which calls getTransformation again; the
        // field is already set by then, so this does not recurse.
        if (transformation == null) {
            transformation = new Transformation();
            fitToSettings(transformSettings);
        }
        return transformation;
    }

    @Keep
    public float getDownScaleFactorInCropMode() {
        return downScaleFactorInCropMode;
    }

    @Keep
    public float getDownScaleFactorInFrameMode() {
        return downScaleFactorInFrameMode;
    }

    @Keep
    public void setDownScaleFactorInCropMode(float downScaleFactorInCropMode) {
        // Changing a factor refits right away without animation, so transformSettings must already
        // be set.
        this.downScaleFactorInCropMode = downScaleFactorInCropMode;
        fitToSettings(transformSettings);
    }

    @Keep
    public void setDownScaleFactorInFrameMode(float downScaleFactorInFrameMode) {
        this.downScaleFactorInFrameMode = downScaleFactorInFrameMode;
        fitToSettings(transformSettings);
    }

    public void fitToSettings(TransformSettings transform) {
        // The obtained rect holds the transformed crop area only for the fit and is returned to
        // the pool afterwards.
        MultiRect rect = transform.transformRect(MultiRect.obtain());
        fitRectToStage(rect, getDownScaleFactor(), false);
        rect.recycle();
    }

    public void updateEditMode(EditorMenuState menuState) {
        // Matches the current tool's class against tool types in this order; a tool matching none
        // leaves the edit mode unchanged.
        Class tool = menuState.getCurrentTool().getClass();

        if (EditorToolMenu.class.isAssignableFrom(tool) || StickerEditorTool.class.isAssignableFrom(tool)) {
            setEditMode(EditMode.normal);
        } else if (TransformEditorTool.class.isAssignableFrom(tool)) {
            setEditMode(EditMode.transform);
        } else if (FocusEditorTool.class.isAssignableFrom(tool)) {
            setEditMode(EditMode.focus);
        } else if (FrameEditorTool.class.isAssignableFrom(tool)) {
            setEditMode(EditMode.frame);
        } else if (BrushEditorTool.class.isAssignableFrom(tool)) {
            setEditMode(EditMode.brush);
        }
    }

    public void setTransformation(Transformation transform) {
        // Also called on every animation frame; unlike applyTransformation, it leaves scale
        // untouched.
        transformation = transform;
        sendEvent(Event.TRANSFORMATION);
    }

    public HashSet<UIOverlayDrawer> getOverlayDrawers() {
        return overlayDrawers;
    }

    public void removeOverlayDrawer(UIOverlayDrawer overlayDrawer) {
        overlayDrawers.remove(overlayDrawer);
    }

    public void addOverlayDrawer(UIOverlayDrawer overlayDrawer) {
        overlayDrawers.add(overlayDrawer);
    }

    /**
     * Ein Rechteck in die Mitte des Vorschaubildes bringen.
     *
     * @param rect      Rech welches eingepasst werden soll
     * @param downScale Skalliere das Bild um einen Faktor (2 Faktor 2 kleiner, 0.5 Faktor 2 größer)
     */
    public void fitRectToStage(final MultiRect rect, float downScale, boolean animated) {
        tempTransformation.reset();
        tempTransformation.setRotate(transformSettings.getNormalizedRotation());

        Rect visibleRect = getVisibleRect();
        // The scale fits rect, enlarged by downScale, into the visible area. Example: visible
        // 1080x1100, rect 2000x1000, downScale 1.25 gives min(1080/2500, 1100/1250) = min(0.432,
        // 0.88) = 0.432.
        float renderScaleFactor = Math.min(
                visibleRect.width() / (rect.width() * downScale),
                visibleRect.height() / (rect.height() * downScale)
        );
        // The lower bound keeps a degenerate or huge rect from scaling the view down past 0.1.
        renderScaleFactor = Math.max(renderScaleFactor, 0.1f);


        rectCenter[0] = rect.centerX();
        rectCenter[1] = rect.centerY();

        visibleCenterCenter[0] = visibleRect.centerX();
        visibleCenterCenter[1] = visibleRect.centerY();

        // An animated fit starts after 200 ms and runs for 500 ms.
        if (animated) {
            animateTransformation(
                    200, 500,
                    renderScaleFactor,
                    rectCenter,
                    visibleCenterCenter);
        } else {
            applyTransformation(renderScaleFactor, rectCenter, visibleCenterCenter);
        }
    }

    public void fitRect(MultiRect rect, boolean animated) {
        fitRectToStage(rect, getDownScaleFactor(), animated);
    }

    public void applyTransformation(float renderScaleFactor, float[] rectPath, float[] targetPath) {
        if (transformAnimator != null) {
            // Cancelling flags the listener as cancelled, so the ending animation does not apply
            // its old target over this one.
            transformAnimator.cancel();
        }
        // scale is updated only here, so it jumps to the target at the end of an animation rather
        // than following its frames.
        scale = renderScaleFactor;
        getTransformation().setPolyWithScaleRotation(
                renderScaleFactor,
                transformSettings.getNormalizedRotation(),
                transformSettings.isHorizontalFlip(),
                rectPath,
                targetPath);
        sendEvent(Event.TRANSFORMATION);
    }

    /**
     * animate from current state to a new transformation
     */
    public void animateTransformation(int delay, int duration, float renderScaleFactor, float[] rectPath, float[] targetPath) {
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        // The animation starts from the transformation currently shown and ends at a fresh
        // transformation built like the one in applyTransformation.
        startTransformation.set(transformation);
        endTransformation.reset();
        endTransformation.setPolyWithScaleRotation(
                renderScaleFactor,
                transformSettings.getNormalizedRotation(),
                transformSettings.isHorizontalFlip(),
                rectPath,
                targetPath);

        // The animator and its two listeners are attached once; later calls only swap in the new
        // endpoints.
        if (transformAnimator == null) {
            transformAnimator = ObjectAnimator.ofObject(Transformation.EVALUATOR, startTransformation, endTransformation);
            transformAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame replaces transformation with the evaluated value and sends
                    // TRANSFORMATION.
                    setTransformation((Transformation) animation.getAnimatedValue());
                }
            });
            transformAnimator.addListener(transformationListener);
        } else {
            transformAnimator.setObjectValues(startTransformation, endTransformation);
        }

        TransformationAnimatorListener listener = transformationListener;
        // The cancel above set cancelled on this shared listener, so it is cleared here to re-arm
        // it for the new run.
        listener.cancelled = false;
        listener.targetScale = renderScaleFactor;
        listener.startPoints = rectPath;
        listener.endPoints = targetPath;

        transformAnimator.setStartDelay(delay);
        transformAnimator.setDuration(duration);
        transformAnimator.start();
    }


    /**
     * A single instance holds the target of the current animation, so that the exact target can be
     * applied once it ends.
     */
    public class TransformationAnimatorListener implements Animator.AnimatorListener {
        public boolean cancelled = false;
        public float targetScale;
        public float[] startPoints;
        public float[] endPoints;

        private TransformationAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // On a normal end, applies the target exactly, which also sets scale; a cancelled run
            // skips this.
            if (!cancelled) {
                applyTransformation(targetScale, startPoints, endPoints);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
