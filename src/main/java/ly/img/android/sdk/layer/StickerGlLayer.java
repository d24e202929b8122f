/*
 * Renders an image sticker as a GL layer over the editor image, draws its edit frame, handles the
 * gestures that move, scale and rotate it, and paints it again onto an Android Canvas for export.
 * The sticker's geometry lives in a ScaleContext (center, rotation, size, flip), which
 * setStickerMatrix turns into a Transformation. That transformation is applied to a rect centered
 * on the origin that has the picture's aspect. The GL preview keeps two textures:
 * requestPictureLoad sets a pixel budget from the sticker's current area and queues loadTask,
 * which decodes a bitmap of about that many pixels, uploads it into the pending texture and swaps
 * it with the drawn one. pictureLoading and lastPixelCount gate this cycle, so no new load is
 * requested while one is pending and small size changes do not reload. setImageRect must run
 * before the geometry methods, because it creates the scaleContext they read.
 */
package ly.img.android.sdk.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramStickerDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RectEdge;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;

@SuppressLint("ViewConstructor")
public class StickerGlLayer extends GlLayer implements ProcessableLayerI, EventListenerInterface<ImageStickerLayerSettings.Event> {

    /**
     * RGBA components in the 0..1 range, handed to the sticker program as the outside line color
     * in renderTexture.
     */
    public static final float[] placeholderColor = new float[]{
            0.0666666666666667f,
            0.0666666666666667f,
            0.0666666666666667f,
            1.0f
    };
    private static final float DEFAULT_ALPHA = 1;
    /**
     * Sticker placement followed by currentTransformation, rebuilt on every renderTexture call and
     * handed to layerRect.
     */
    public final Transformation stickerMatrix = new Transformation();

    /**
     * Scratch matrix overwritten by findTouchedEdge, containsTouch and onDrawUi, so its value only
     * holds within one of those calls.
     */
    public final Transformation editMatrix = new Transformation();

    public Paint paint;

    /**
     * Scales the alpha of the edit frame. The UI is drawn only while it is above 0, and corner
     * grabbing is tested only while it is above 0.2.
     */
    public float alpha = DEFAULT_ALPHA;

    /**
     * loadBitmap returns null while this is zero, which makes applyBitmap clear lastPixelCount.
     */
    public float scale = 1f;
    public int screenWidth, screenHeight;
    public DisplayMetrics displayMetrics;

    /**
     * -1 means no size has been requested yet, so the next request is not skipped by the
     * size-delta check in requestPictureLoad.
     */
    public long lastPixelCount = -1;
    /**
     * Pixel budget handed to the loader; set in requestPictureLoad just before the task is queued.
     */
    public long targetPixelCount = -1;
    /**
     * Upper bound for requests. loadBitmap sets it to the source's width times height for raster
     * images, or Integer.MAX_VALUE for vector images.
     */
    public long maxPixelCount = Long.MAX_VALUE;

    /**
     * Created from layerSettings in setImageRect; every geometry method reads position, rotation,
     * size and flip from it.
     */
    public ImageStickerLayerSettings.ScaleContext scaleContext;

    public GlProgramStickerDraw stickerProgram;
    public GlLayerRect layerRect;
    /**
     * Texture the sticker program draws. pendingPictureTexture receives the next upload, and
     * swapTextures exchanges the two.
     */
    public GlImageTexture pictureTexture;
    public GlImageTexture pendingPictureTexture;

    /**
     * Until setImageRect supplies a rect with positive width, initSticker and updatePictureCache
     * return without doing anything.
     */
    public Rect imageRect = new Rect();
    /**
     * Source image dimensions, set by applyImageSize; createStickerRect takes only their aspect
     * from them.
     */
    public Rect pictureRect = new Rect();
    /**
     * True from requestPictureLoad until setStickerPictureCache runs; while set,
     * updatePictureCache and requestPictureLoad return early.
     */
    public boolean pictureLoading = false;
    /**
     * Set at a gesture checkpoint when the touch lands on a corner, so the gesture pivots on the
     * sticker's center.
     */
    public boolean edgeHit = false;
    public boolean initialized = false;

    /**
     * Used only by the export path; processFrame sets its filtering and color filter.
     */
    public Paint bitmapPaint = new Paint();

    /**
     * Sticker center, rotation and size captured at a gesture checkpoint. Later touch events add
     * their transform difference to these values.
     */
    public float startX = 0;
    public float startY = 0;
    public float startScale = 1f;
    public float startRotation = 0;

    public ImageStickerLayerSettings layerSettings;

    /**
     * initView posts initSticker, so placement waits until the message queue runs and setImageRect
     * has had a chance to supply imageRect.
     */
    public StickerGlLayer(Context context, ImageStickerLayerSettings layerSettings) {
        super(context);
        this.layerSettings = layerSettings;
        setWillDrawUi(true);
        initView();
    }


    /**
     * One reusable task instance; requestPictureLoad hands it to the worker each time a new
     * resolution is needed.
     */
    public LoadPictureCacheTask loadTask = new LoadPictureCacheTask();

    /**
     * Returns an obtained MultiRect; every caller recycles it after use.
     */
    private MultiRect getStickerDestinationRect() {
        return createStickerRect(scaleContext);
    }

    /**
     * Return the distance of two 2-component vertors (x,y)
     */
    public final float pointDistance(float[] p0, float[] p1) {
        // Euclidean distance, e.g. (0,0) and (3,4) give sqrt(9 + 16) = 5.
        float duvx = p0[0] - p1[0];
        float duvy = p0[1] - p1[1];
        return (float) Math.sqrt(duvx * duvx + duvy * duvy);
    }

    public Path edgePath = new Path();
    /**
     * Draws the four sides as separate segments, each shortened at both ends so they leave room
     * for the corner marks. The 16 values hold four (x0,y0,x1,y1) pairs: top, left, right, bottom.
     */
    public final void drawFrame(Canvas canvas, RectF rect, Transformation matrix) {
        paint.setColor(0x99FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(uiScale * 2);

        float scale = matrix.getScale();
        // The used value is currently the length of small frame lines in pixel
        float edgeRoundLength = 16 * uiScale;

        // The rect is in sticker-local units that the matrix scales up, so dividing by its scale
        // keeps the gap a fixed screen length. For example, uiScale 2 and scale 4 give 32 / 4 = 8
        // local units, which is 32 screen pixels.
        float roundnessFactor = edgeRoundLength / scale;
        float roundnessFactor2 = edgeRoundLength / scale;

        float[] center = new float[16];

        center[0] = rect.left + roundnessFactor;
        center[1] = rect.top;
        center[2] = rect.right - roundnessFactor;
        center[3] = rect.top;
        center[4] = rect.left;
        center[5] = rect.top + roundnessFactor2;
        center[6] = rect.left;
        center[7] = rect.bottom - roundnessFactor2;
        center[8] = rect.right;
        center[9] = rect.top + roundnessFactor2;
        center[10] = rect.right;
        center[11] = rect.bottom - roundnessFactor2;
        center[12] = rect.left + roundnessFactor;
        center[13] = rect.bottom;
        center[14] = rect.right - roundnessFactor;
        center[15] = rect.bottom;

        matrix.mapPoints(center);

        // setColor reset the alpha to 0x99 (153), so this scales it by the layer alpha; alpha 0.5
        // gives round(76.5) = 77.
        paint.setAlpha(Math.round(alpha * Color.alpha(0x99FFFFFF)));
        canvas.drawLines(center, paint);
    }

    /**
     * Builds an L-shaped path at the origin whose two arms point into the rect along its edges,
     * moves it to the corner and maps it to the screen. edgePath is a shared field, reset on each
     * call.
     */
    public final void drawCorner(Canvas canvas, MultiRect rect, Transformation matrix, RectEdge edge) {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(uiScale * 2);

        float scale = matrix.getScale();

        // The used value is currently the length of small corner lines in pixel
        float edgeRoundLength = uiScale * 14;

        float roundnessFactor = edgeRoundLength / scale;
        float roundnessFactor2 = edgeRoundLength / scale;


        edgePath.reset();


        // The signs give each arm its inward direction: top corners extend down (+y), bottom
        // corners up (-y), left corners right (+x), right corners left (-x). A RectEdge that is
        // not a corner throws.
        switch (edge) {
            case TOP_LEFT:
                edgePath.moveTo(0, roundnessFactor2);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(roundnessFactor, 0);
                break;
            case TOP_RIGHT:
                edgePath.moveTo(0, roundnessFactor2);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(-roundnessFactor, 0);
                break;
            case BOTTOM_RIGHT:
                edgePath.moveTo(0, -roundnessFactor2);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(-roundnessFactor, 0);
                break;
            case BOTTOM_LEFT:
                edgePath.moveTo(0, -roundnessFactor2);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(roundnessFactor, 0);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }

        float[] point = rect.getEdgePoint(edge);
        edgePath.offset(point[0], point[1]);

        edgePath.transform(matrix);

        paint.setAlpha(Math.round(alpha * Color.alpha(0xFFFFFFFF)));

        canvas.drawPath(edgePath, paint);
    }

    /**
     * dstRect is the visible part in sticker-local units and only decides whether to skip drawing.
     * The bitmap is sized and drawn for the whole backendDstRect.
     */
    public void drawPicture(Canvas canvas, RectF dstRect, RectF backendDstRect) {

        // Nothing is drawn when less than one unit of the sticker is visible in either direction.
        if (dstRect.width() < 1 || dstRect.height() < 1) {
            return;
        }

        int maxSize = 2048;

        // Each requested side is capped at 2048, e.g. a 3000 x 1200 target requests 2048 x 1200.
        // The bitmap is then stretched into backendDstRect.
        Bitmap bitmap = layerSettings.getStickerConfig().getStickerImage()
                .getBitmap(
                        Math.min(maxSize,
                                Math.round(backendDstRect.width())),
                        Math.min(maxSize,
                                Math.round(backendDstRect.height())),
                        true
                );
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, backendDstRect, bitmapPaint);
            // The bitmap is decoded for this draw alone and is freed right after it.
            bitmap.recycle();
        }
    }

    /**
     * Fits the picture's aspect into a square of the scaled size. It then moves the result so its
     * center is the origin, which lets setStickerMatrix place it with a plain translate to the
     * sticker center.
     */
    public MultiRect createStickerRect(ImageStickerLayerSettings.ScaleContext scaleContext) {
        MultiRect out = MultiRect.obtainFitRect(
                pictureRect.width(),
                pictureRect.height(),
                scaleContext.getScaledSize(),
                scaleContext.getScaledSize()
        );
        out.offset(-out.centerX(), -out.centerY());
        return out;
    }

    /**
     * Maps the screen point into sticker-local units and returns the nearest corner of the
     * margin-grown rect within 20 * uiScale screen pixels, or null. The point array is
     * overwritten.
     */
    public RectEdge findTouchedEdge(float[] point) {
        MultiRect stickerRect = getStickerDestinationRect();
        // 10 dp of touch slack, converted from screen to image units through the inverse view
        // transformation.
        float radiusToTouch = lastTransformation.getInverse().mapRadius(10 * displayMetrics.density);

        stickerRect.addMargin(radiusToTouch);

        setStickerMatrix(editMatrix, scaleContext);
        editMatrix.postConcat(lastTransformation);
        editMatrix.getInverse().mapPoints(point);

        // The grab radius is converted into local units, and each nearer hit shrinks it, so the
        // loop ends on the closest corner.
        radiusToTouch = editMatrix.getInverse().mapRadius(20 * uiScale);
        RectEdge edge = null;

        for (RectEdge e : RectEdge.corners) {
            float dist = pointDistance(point, stickerRect.getEdgePoint(e));
            if (dist < radiusToTouch) {
                radiusToTouch = dist;
                edge = e;
            }
        }
        stickerRect.recycle();

        return edge;
    }

    /**
     * Screen size is stored here because requestPictureLoad caps every pixel budget at width times
     * height.
     */
    public final void initView() {
        displayMetrics = getResources().getDisplayMetrics();
        paint = new Paint();
        paint.setAlpha(0xff);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        post(new Runnable() {
            @Override
            public void run() {
                initSticker();
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean needsProcessing() {
        return true;
    }

    /**
     * Tests the event's first pointer against the sticker rect grown by 10 dp. The point is mapped
     * back only through the sticker placement, without lastTransformation.
     */
    public boolean containsTouch(TransformedMotionEvent touchEvent) {
        MultiRect stickerRect = getStickerDestinationRect();
        float radiusToTouch = 10 * displayMetrics.density;

        stickerRect.addMargin(radiusToTouch);

        setStickerMatrix(editMatrix, scaleContext);
        float[] pT = touchEvent.getPosition(0);

        editMatrix.getInverse().mapPoints(pT);

        boolean contains = stickerRect.contains(pT[0], pT[1]);
        stickerRect.recycle();
        return contains;
    }


    /**
     * Worker-side loader: reads the current sticker config, decodes a bitmap sized to
     * targetPixelCount and hands it to applyBitmap.
     */
    public class LoadPictureCacheTask extends ThreadUtils.ReplaceGlThreadRunnable {

        public ImageStickerConfig stickerConfig;
        public float pixelScale = 1f;

        /**
         * Held for the whole decode and apply, on top of the synchronized run and the synchronized
         * block in loadBitmap.
         */
        public Lock bitmapLock = new ReentrantLock();

        private LoadPictureCacheTask() {
            super("StickerRenderer" + System.identityHashCode(StickerGlLayer.this));
        }

        @Override
        synchronized public void run() {
            bitmapLock.lock();
            {
                // -------------- Safe to use bitmap in loadBitmap() --------------
                StickerConfigInterface config = layerSettings.getStickerConfig();
                // Reset on every run, so the loader uses targetPixelCount exactly as
                // requestPictureLoad set it.
                pixelScale = 1;
                // The cast throws if the layer holds a sticker config of another kind.
                stickerConfig = (ImageStickerConfig) config;

                applyBitmap(loadBitmap());
            }
            bitmapLock.unlock();
        }

        public Bitmap loadBitmap() {
            synchronized (this) {

                float scale = StickerGlLayer.this.scale;

                if (scale == 0) {
                    return null;
                }

                // The budget never drops below 128 * 128 = 16384 pixels here.
                double useingTargetPixelCount = Math.max(StickerGlLayer.this.targetPixelCount * pixelScale, 128 * 128);

                ImageSource imageSource = stickerConfig.getStickerImage();

                ImageSize imageSize = imageSource.getSize();
                int[] whParts = new int[]{
                        imageSize.width,
                        imageSize.height,
                };

                // pictureRect and the layer's aspect ratio are updated from the source before any
                // sizing, so createStickerRect sees the right aspect.
                applyImageSize(whParts[0], whParts[1]);

                StickerGlLayer.this.maxPixelCount = imageSource.isVector() ? Integer.MAX_VALUE : (long) Math.ceil(whParts[0] * whParts[1]);

                // Change the picture size for resulting picture pixel count
                double ratio = (double) whParts[0] / whParts[1];

                int targetImageWidth = (int) (Math.sqrt(useingTargetPixelCount * ratio));
                int targetImageHeight = (int) (Math.sqrt(useingTargetPixelCount / ratio));

                Bitmap bitmapOrigin = imageSource.getBitmap(targetImageWidth, targetImageHeight, true);
                // A failed decode yields the shared EMPTY_BITMAP, which setStickerPictureCache
                // uploads but never recycles.
                if (bitmapOrigin == null) {
                    return BitmapFactoryUtils.EMPTY_BITMAP;
                }
                final int bitmapOriginWidth = bitmapOrigin.getWidth();
                final int bitmapOriginHeight = bitmapOrigin.getHeight();
                final int bitmapOriginPixelCount = bitmapOriginWidth * bitmapOriginHeight;
                // If the decoder returned more than 1% over budget, the bitmap is scaled down to
                // the exact target. For example, 80000 decoded pixels against a 20000 budget
                // (limit 20200) become 200 x 100.
                if (bitmapOriginPixelCount > useingTargetPixelCount * 1.01f) {
                    if (targetImageWidth > 0 && targetImageHeight > 0) {
                        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrigin, targetImageWidth, targetImageHeight, true);
                        bitmapOrigin.recycle();
                        bitmapOrigin = bitmapResized;
                    }
                }
                return bitmapOrigin;
            }
        }

        /**
         * Apply the bitmap to layer
         *
         * @param bitmap Bitmap to apply
         */
        public void applyBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                int bitmapByteCount = bitmap.getByteCount();
                setStickerPictureCache(bitmap);
                if (bitmapByteCount > StickerGlLayer.this.lastPixelCount * pixelScale * 4.1f) {
                    updatePictureCache();
                }
            } else {
                // A null result clears lastPixelCount so the next request is not dropped as too
                // close to the previous size.
                StickerGlLayer.this.lastPixelCount = -1;
                updatePictureCache();
            }
        }
    }

    /**
     * Uses the sticker rect's area in image units as the pixel budget and passes it to
     * requestPictureLoad.
     */
    public void updatePictureCache() {

        if (pictureLoading) {
            return;
        }

        if (imageRect.width() <= 0 || imageRect.height() <= 0) {
            return;
        }

        MultiRect stickerRect = getStickerDestinationRect();
        long useingTargetPixelCount = Math.round(stickerRect.width() * stickerRect.height());
        stickerRect.recycle();

        requestPictureLoad(useingTargetPixelCount);
    }

    /**
     * Clamps the budget and drops requests too close to the last one, then marks loading, records
     * the budget and queues loadTask.
     */
    public void requestPictureLoad(long targetPixelCount) {

        // Clamps in order: at least 16384, then at most the screen's pixels (1080 x 1920 gives
        // 2073600), then at most maxPixelCount. The last cap can bring a small source below 16384.
        if (targetPixelCount < 128 * 128) {
            targetPixelCount = 128 * 128;
        }

        if (targetPixelCount > screenWidth * screenHeight) {
            targetPixelCount = screenWidth * screenHeight;
        }
        if (targetPixelCount > maxPixelCount) {
            targetPixelCount = maxPixelCount;

        }
        if (pictureLoading) {
            return;
        }
        // The extra pixels from growing the texture by 2 on each axis, 2w + 2h + 4, with a floor
        // of 16384. For a 500 x 500 texture that is 2004, raised to 16384, so a move from 100000
        // to 110000 is skipped.
        long deltaTextureSize = pictureTexture == null ? 0 : ((pictureTexture.getWidth() + 2) * (pictureTexture.getHeight() + 2) - pictureTexture.getWidth() * pictureTexture.getHeight()) * 1;
        if (deltaTextureSize < 128 * 128) {
            deltaTextureSize = 128 * 128;
        }
        if (lastPixelCount >= 0 && Math.abs(targetPixelCount - lastPixelCount) < deltaTextureSize) {
            return;
        }

        // State is set before the task is queued, so calls made while it runs return early.
        pictureLoading = true;
        this.targetPixelCount = targetPixelCount;
        lastPixelCount = targetPixelCount;

        ThreadUtils.getWorker().addTask(loadTask);
    }

    @Override
    public void onStateEvent(ImageStickerLayerSettings.Event event) {
        // CONFIG reloads the picture, visual-only events redraw, and a reverted state does both.
        switch (event) {
            case CONFIG: {
                resetPicture();
                break;
            }
            case EDIT_MODE:
            case PLACEMENT_INVALID:
            case POSITION:
            case COLOR_FILTER:
                scheduleInvalidate();
                break;
            case STATE_REVERTED: {
                resetPicture();
                scheduleInvalidate();
                break;
            }
            default:
        }
    }

    /**
     * Clearing both fields forces a new request even if one is still pending or the size has not
     * changed.
     */
    public void resetPicture() {
        lastPixelCount = -1;
        pictureLoading = false;
        updatePictureCache();
    }

    /**
     * Runs once, after imageRect has width. A sticker that is not yet placed is centered on the
     * visible editor area, turned against the view's rotation and sized to 75% of that area's
     * shorter side; a 1000 x 600 area gives 450.
     */
    public void initSticker() {
        if (imageRect.width() == 0 || initialized) {
            return;
        }
        initialized = true;
        if (!layerSettings.isPlaced()) {
            ImageStickerLayerSettings.ScaleContext mScaleContext = scaleContext;
            MultiRect lastEditorRect = MultiRect.obtain();
            // The visible area is first put in editor coordinates, then mapped back through the
            // inverse view transformation into image units.
            editorShowState.transformRectBy(lastTransformation, lastEditorRect);
            lastTransformation.getInverse().transformBounds(lastEditorRect, true);

            mScaleContext.setPositionAndScale(
                    lastEditorRect.centerX(),
                    lastEditorRect.centerY(),
                    -lastTransformation.getRotation(),
                    Math.min(lastEditorRect.width(),
                            lastEditorRect.height()) * 0.75f);
            lastEditorRect.recycle();

            // When the image's transform settings are flipped horizontally, the new sticker gets
            // layerSettings.flipVertical().
            if (getStateHandler().getOrCreateState(TransformSettings.class).isHorizontalFlip()) {
                layerSettings.flipVertical();
            }
        }
        scheduleInvalidate();
    }


    /**
     * Records the source's size and aspect; createStickerRect reads pictureRect, so this must run
     * before sizing the sticker.
     */
    public final void applyImageSize(int imageWidth, int imageHeight) {
        pictureRect.set(0, 0, imageWidth, imageHeight);
        layerSettings.setAspectRatio((double) imageWidth / imageHeight);
        scheduleInvalidate();
    }


    /**
     * Synchronized so the two references are never seen half-swapped by another synchronized
     * caller.
     */
    public synchronized void swapTextures() {
        GlImageTexture tmp = pictureTexture;
        pictureTexture = pendingPictureTexture;
        pendingPictureTexture = tmp;
    }

    /**
     * Ignored outside edit mode. A checkpoint event records the start values, and later events set
     * position, rotation and size as start value plus the gesture's difference.
     */
    @Override
    public void onTransformedEvent(TransformedMotionEvent touchEvent) {
        if (!layerSettings.isEditMode()) {
            return;
        }
        final ImageStickerLayerSettings.ScaleContext scaleContext = this.scaleContext;

        if (touchEvent.isCheckpoint()) {
            startX = scaleContext.getCenterX();
            startY = scaleContext.getCenterY();
            startRotation = scaleContext.getRotation();
            startScale = scaleContext.getScaledSize();

            // Corner grabbing is tested with the raw screen position and only while the frame is
            // visible enough (alpha above 0.2).
            edgeHit = alpha > 0.2 ? findTouchedEdge(touchEvent.getScreenEvent().getPosition(0)) != null : false;

            if (edgeHit) {
                // With a corner grabbed, scale and rotation pivot on the sticker's center instead
                // of between the fingers.
                touchEvent.setFixedCenterPoint(startX, startY);
            }
        } else {
            float posX;
            float posY;
            float scale;
            float rotation;

            if (edgeHit) {
                touchEvent.setFixedCenterPoint(startX, startY);
            }

            TransformedMotionEvent.TransformDiff transformDiff = touchEvent.obtainTransformDifference();

            posX = startX + transformDiff.xDiff;
            posY = startY + transformDiff.yDiff;
            rotation = startRotation + transformDiff.angleDiff;
            scale = startScale * transformDiff.scale;

            transformDiff.recycle();

            // The center is clamped to renderRect, and the start value moves by the same
            // overshoot, so reversing the drag acts at once. For example, left 0, startX 50 and
            // xDiff -80 give startX 80 and posX 0; a later xDiff of -70 then gives 10.
            if (renderRect.left > posX) {
                startX += renderRect.left - posX;
                posX = renderRect.left;
            }

            if (renderRect.right < posX) {
                startX += renderRect.right - posX;
                posX = renderRect.right;
            }

            if (renderRect.top > posY) {
                startY += renderRect.top - posY;
                posY = renderRect.top;
            }

            if (renderRect.bottom < posY) {
                startY += renderRect.bottom - posY;
                posY = renderRect.bottom;
            }
            scaleContext.setPositionAndScale(posX, posY, rotation, scale);
        }
        scheduleInvalidate();
    }

    @Override
    public void onDrawUi(Canvas canvas) {
        super.onDrawUi(canvas);

        if (!layerSettings.isEditMode()) {
            return;
        }

        // The rect gets 10 dp of slack and a minimum size of about two corner-arm lengths in local
        // units. This keeps the four corner marks apart on a tiny sticker.
        if (alpha > 0) {
            MultiRect stickerRect = createStickerRect(scaleContext);

            float radiusToTouch = lastTransformation.getInverse().mapRadius(10 * displayMetrics.density);

            stickerRect.addMargin(radiusToTouch);

            float scale = lastTransformation.getScale();

            // Two 14 * uiScale corner arms plus slack, divided by the view scale into image units.
            float radius = 14 * uiScale * 2.1f / scale;

            stickerRect.setMinSize(radius);

            setStickerMatrix(editMatrix, scaleContext);
            // The edit matrix is the sticker placement followed by the view transformation, so the
            // marks land on screen coordinates.
            editMatrix.postConcat(lastTransformation);


            drawCorner(canvas, stickerRect, editMatrix, RectEdge.TOP_LEFT);
            drawCorner(canvas, stickerRect, editMatrix, RectEdge.TOP_RIGHT);
            drawCorner(canvas, stickerRect, editMatrix, RectEdge.BOTTOM_RIGHT);
            drawCorner(canvas, stickerRect, editMatrix, RectEdge.BOTTOM_LEFT);
            drawFrame(canvas, stickerRect, editMatrix);

            stickerRect.recycle();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean isEnabled() {
        // A layer with no parent, or with a disabled parent, reports itself disabled.
        View parent = (View) getParent();
        boolean parentEnabled = parent != null && parent.isEnabled();
        return parentEnabled && super.isEnabled();
    }

    @Override
    public boolean handleMotionEvent(TransformedMotionEvent event) {
        // The layer claims a touch only when it falls on the sticker or within its margin.
        return containsTouch(event);
    }


    @Override
    public void processFrame(Canvas processCanvas, Rect stageRect, Rect uiRect, Transformation stageMatrix) {

        // The picture's size, as the picture load takes it: the export does not wait for the
        // preview's load.
        ImageSize imageSize = layerSettings.getStickerConfig().getStickerImage().getSize();
        applyImageSize(imageSize.width, imageSize.height);
        // Uses a scale context built for the export stage rect instead of the on-screen one,
        // mapped into stage space by stageMatrix.
        ImageStickerLayerSettings.ScaleContext preparedScaleContext = layerSettings.createScaleContext(stageRect);
        Transformation matrix = new Transformation();
        setStickerMatrix(matrix, preparedScaleContext);
        matrix.postConcat(stageMatrix);

        MultiRect productVisibleRect = MultiRect.obtainFromRect(uiRect);
        MultiRect productFitRect = createStickerRect(preparedScaleContext);
        MultiRect productWorldRect = MultiRect.obtainCopy(productFitRect);
        matrix.mapRect(productWorldRect);

        // The sticker is drawn only if its mapped bounds overlap uiRect. The overlap is then
        // mapped back into sticker-local units for drawPicture.
        if (RectF.intersects(productVisibleRect, productWorldRect)) {
            productVisibleRect.intersect(productWorldRect);
            matrix.getInverse().mapRect(productVisibleRect);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            // The color filter is created from the layer's color matrix on the first export draw
            // and kept for later calls.
            if (bitmapPaint.getColorFilter() == null) {
                bitmapPaint.setColorFilter(new ColorMatrixColorFilter(layerSettings.getColorMatrix()));
            }
            // save and restore keep the sticker matrix from leaking into later drawing on the
            // shared export canvas.
            processCanvas.save();
            processCanvas.concat(matrix);

            drawPicture(processCanvas, productVisibleRect, productFitRect);

            processCanvas.restore();
        }
        productVisibleRect.recycle();
        productFitRect.recycle();
        productWorldRect.recycle();
    }

    @Override
    public void onAttachedToHandler(StateHandler stateHandler) {
        super.onAttachedToHandler(stateHandler);
        layerSettings.addEventListener(this);
    }

    @Override
    public void onDetachedFromHandler(StateHandler oldHandler) {
        super.onDetachedFromHandler(oldHandler);
        if (layerSettings != null) {
            layerSettings.removeEventListener(this);
        }
    }

    /**
     * Must run before any geometry method, because it creates the scaleContext that those methods
     * read.
     */
    @Override
    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        scaleContext = layerSettings.createScaleContext(imageRect);
    }

    /**
     * Translates the origin-centered sticker rect to the sticker center, mirrors it horizontally
     * about that center when flipped, and then rotates about the same center.
     */
    public void setStickerMatrix(Transformation pictureMatrix, ImageStickerLayerSettings.ScaleContext scaleContext) {
        pictureMatrix.reset();
        pictureMatrix.postTranslate(scaleContext.getCenterX(), scaleContext.getCenterY());

        if (scaleContext.isFlipped()) {
            pictureMatrix.postScale(-1, 1, scaleContext.getCenterX(), scaleContext.getCenterY());
        }
        pictureMatrix.postRotate(scaleContext.getRotation(), scaleContext.getCenterX(), scaleContext.getCenterY());
    }

    /**
     * Set the Bitmap to the layers Texture
     *
     * @param bitmap the Bitmap to apply to layer
     */
    public void setStickerPictureCache(Bitmap bitmap) {
        pictureLoading = false;
        final GlImageTexture nextTexture = pendingPictureTexture;

        if (bitmap != null) {
            nextTexture.loadBitmap(bitmap);
            swapTextures();

            if (bitmap != BitmapFactoryUtils.EMPTY_BITMAP) {
                bitmap.recycle();
            }
            // initSticker is retried here because the first load may finish after the posted call
            // returned early.
            initSticker();
            scheduleInvalidate();
        }
    }

    /**
     * Creates the GL objects on first draw. Both textures start with EMPTY_BITMAP, so a swap
     * always leaves a loaded texture in front; the first picture load is then requested.
     */
    @Override
    public void onFirstDraw() {
        layerRect = new GlLayerRect();
        pictureTexture = new GlImageTexture();
        pictureTexture.setFilterAndWrap(GL_LINEAR, GL_CLAMP_TO_EDGE);
        pictureTexture.loadBitmap(BitmapFactoryUtils.EMPTY_BITMAP);

        pendingPictureTexture = new GlImageTexture();
        pendingPictureTexture.setFilterAndWrap(GL_LINEAR, GL_CLAMP_TO_EDGE);
        pendingPictureTexture.loadBitmap(BitmapFactoryUtils.EMPTY_BITMAP);

        stickerProgram = new GlProgramStickerDraw();

        updatePictureCache();
    }

    @Override
    public void renderTexture(GlTexture inputTexture) {
        setStickerMatrix(stickerMatrix, scaleContext);
        stickerMatrix.postConcat(currentTransformation);

        MultiRect productFitRect = createStickerRect(scaleContext);
        // layerRect receives the sticker's shape and placement in render pixels, and the viewport
        // decides which texture area is inside.
        layerRect.setShape(productFitRect, stickerMatrix, renderRect.width(), renderRect.height());

        MultiRect viewportRect = MultiRect.obtain();
        editorShowState.transformRectBy(currentTransformation, viewportRect);
        layerRect.setTexturePosition(productFitRect, stickerMatrix, viewportRect);

        // The visible viewport's center and size in fractions of the render size. A 1000-wide
        // render with a viewport centered at 500 and 800 wide gives l 0.5 and w 0.8.
        float l = (viewportRect.centerX()) / renderRect.width();
        final float t = (viewportRect.centerY()) / renderRect.height();
        float w = viewportRect.width() / renderRect.width();
        final float h = (viewportRect.height()) / renderRect.height();

        float aspect = ((float) renderRect.width() / renderRect.height());
        productFitRect.recycle();
        viewportRect.recycle();

        layerRect.enable(stickerProgram);
        stickerProgram.setImageTexture(pictureTexture);

        stickerProgram.applyColorMatrix(layerSettings.getColorMatrix());
        stickerProgram.setOutsideLineColor(placeholderColor);
        stickerProgram.setOutsideLineAspect(aspect);
        stickerProgram.setOutsideRangeRect(
                l,
                t,
                w,
                h
        );

        layerRect.draw();
        layerRect.disable();

        // After each draw, the current sticker area is checked again, and a new resolution is
        // requested if it moved past the size delta.
        updatePictureCache();
    }

    @Override
    public void scheduleInvalidate() {
        super.scheduleInvalidate();
    }
}
