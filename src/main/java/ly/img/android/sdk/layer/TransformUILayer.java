/*
 * The crop overlay of the transform tool, active only while the edit mode is transform. It dims
 * everything outside the crop, draws thirds grid lines and a frame, and edits the crop through
 * gestures. A gesture checkpoint stores the current crop in startCrop. Each later event rebuilds
 * the crop from that stored copy and the gesture's total scale and offset, so errors from earlier
 * events do not build up. The crop is then kept inside imageRect and written back to
 * TransformSettings.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import ly.img.android.sdk.layer.base.UILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * The crop UI of the transform tool: while the editor is in transform mode it dims the image
 * outside the crop, draws the crop frame with its thirds, and moves (one finger) or scales (two
 * fingers) the crop.
 */
public class TransformUILayer extends UILayer {

    public final Rect imageRect = new Rect();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    /**
     * Permanent so it is never handed to the pool while it holds the gesture's starting crop.
     */
    public final MultiRect startCrop = MultiRect.permanent();
    /**
     * Set only by updateEditMode; while false, drawing and touch handling do nothing.
     */
    public boolean active = false;

    public TransformUILayer(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Strokes are scaled by uiScale: 2 units for the frame and 1 for the grid.
        framePaint.setStrokeWidth(2 * uiScale);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(uiScale);
        dimPaint.setColor(0x99000000);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public TransformSettings getTransformSettings() {
        return getStateHandler().getSettings(TransformSettings.class);
    }

    @Override
    public void setImageRect(Rect rect) {
        imageRect.set(rect);
        refresh();
    }

    public void updateEditMode() {
        // With no showState the layer stays inactive.
        active = showState != null && showState.getEditMode() == EditMode.transform;
        refresh();
    }

    public void updateStageOverlap() {
        refresh();
    }

    public void updateAspect() {
        refresh();
    }

    public void updateRotation() {
        refresh();
    }

    /**
     * @return the crop rect on the screen
     */
    public MultiRect obtainScreenCropRect() {
        // Mapped as the other layers and the export map it: only the centre turns, the sides are
        // the stored (already turned) ones.
        return getTransformSettings().transformRectWith(MultiRect.obtain(), transformation);
    }

    @Override
    public void onDrawUi(Canvas canvas) {
        if (!active || imageRect.isEmpty()) {
            return;
        }
        MultiRect crop = obtainScreenCropRect();
        Path outside = new Path();
        // With even-odd filling, the crop area is covered twice and left unfilled, so only the
        // part outside the crop is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, canvas.getWidth(), canvas.getHeight(), Path.Direction.CW);
        outside.addRect(crop, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        // Draws two lines each way, at 1/3 and 2/3. For example, a crop from x=0 to 300 gets
        // vertical lines at 100 and 200.
        for (int i = 1; i < 3; i++) {
            float x = crop.left + crop.width() * i / 3f;
            float y = crop.top + crop.height() * i / 3f;
            canvas.drawLine(x, crop.top, x, crop.bottom, gridPaint);
            canvas.drawLine(crop.left, y, crop.right, y, gridPaint);
        }
        canvas.drawRect(crop, framePaint);
        // obtainScreenCropRect hands out a pooled rect, which goes back here.
        crop.recycle();
    }

    @Override
    public boolean handleMotionEvent(TransformedMotionEvent event) {
        // Claims touch events only while active, so other layers receive them otherwise.
        return active;
    }

    /**
     * Moves the crop with the fingers and scales it with a pinch, kept inside the image.
     */
    @Override
    public void onTransformedEvent(TransformedMotionEvent event) {
        if (!active) {
            return;
        }
        TransformSettings settings = getTransformSettings();
        // The gesture start; later events are applied relative to this crop.
        if (event.isCheckpoint()) {
            settings.getCropRect(startCrop);
            return;
        }
        // Nothing to do on release; the last move already stored its crop.
        if (event.isRelease()) {
            return;
        }
        TransformedMotionEvent.TransformDiff diff = event.getTransformDiff();
        MultiRect crop = MultiRect.obtainCopy(startCrop);
        // Inverse scale: spreading the fingers to scale 2 halves the crop, which zooms in.
        crop.scaleCentered(1f / diff.scale);
        // Moves the crop opposite to the finger motion.
        crop.offset(-diff.xDiff, -diff.yDiff);
        // Shrinks an oversize crop to fit, keeping its aspect. For example, image 1000x800 and
        // crop 1200x600 give min(0.83, 1.33) = 0.83, so the crop becomes 1000x500.
        if (crop.width() > imageRect.width() || crop.height() > imageRect.height()) {
            float fit = Math.min(imageRect.width() / crop.width(), imageRect.height() / crop.height());
            crop.scaleCentered(fit);
        }
        // After the fit above the crop is no larger than the image, so this call only shifts it
        // inside.
        crop.moveInto(imageRect);
        settings.setCropRect(crop);
        crop.recycle();
        refresh();
    }
}
