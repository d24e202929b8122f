/*
 * Draws the brush painting as a GL layer and turns touch strokes into paint chunks. While the
 * brush settings are in edit mode, a one-finger gesture starts a chunk, adds each position in
 * relative coordinates, and finishes the chunk on action code 1. renderTexture merges finished
 * chunks into bufferTextureA and draws the open chunk into bufferTextureB, with a per-frame pixel
 * budget that schedules another frame when it runs out. Snapshots of A are cached per chunk in
 * BrushHistoryCache, and Painting callbacks mark A for rebuilding from them. setImageRect,
 * createOperator and onFirstDraw must run before rendering, because they create the contexts,
 * showState and GL objects it uses.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.Toast;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.brush.BrushHistoryCache;
import ly.img.android.sdk.brush.drawer.PaintChunkDrawer;
import ly.img.android.sdk.brush.drawer.PaintingDrawer;
import ly.img.android.sdk.brush.models.PaintChunk;
import ly.img.android.sdk.brush.models.Painting;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.RelativeContext;
import ly.img.android.sdk.utils.Trace;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.ui.utilities.MemoryUtility;

import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.glDrawArrays;

/**
 * implements the painting functionality
 */
public class PaintGlLayer extends GlLayer implements ProcessableLayerI, Painting.Callback {
    public RelativeContext chunkRelativeContext;
    /**
     * Both contexts are built from the same source rect in setImageRect: this one converts touch
     * positions into the relative points stored in chunks, and chunkRelativeContext lets the chunk
     * drawer map them back.
     */
    public RelativeContext eventRelativeContext;
    /**
     * Receives a cached history bitmap so it can be drawn into bufferTextureA when the history is
     * rebuilt.
     */
    public GlImageTexture historyImageTexture;
    public GlClearScissor frameClearScissor;
    public GlClearScissor rectClearScissor;
    public BrushLayerSettings brushSettings;
    /**
     * Accumulates every chunk before historyIndex; bufferTextureB holds the chunk still being
     * drawn and is merged into A through the chunk drawer's program once that chunk is complete.
     */
    public GlFrameBufferTexture bufferTextureA;
    public GlFrameBufferTexture bufferTextureB;
    public GlProgramShapeDraw shapeDrawProgram;
    public PaintChunkDrawer chunkDrawer;
    public GlRect outputRect;
    public GlShape chunkShape;
    /**
     * Extra width that rounds the buffers up to a multiple of 8; it is also added to the output
     * rect so the padded texture keeps its scale on screen.
     */
    public float alignPadding;

    public PaintGlLayer(Context context, BrushLayerSettings layer) {
        super(context);
        brushSettings = layer;
        EditorLoadSettings load = layer.getStateModel(EditorLoadSettings.class);
        // The chunk list is locked only around the size read; chunks at or after maxChunkIndex are
        // treated as new and can trigger history snapshots while rendering.
        painting = layer.getPainting();
        painting.getPaintChunks().lock();
        maxChunkIndex = painting.getPaintChunks().size() - 1;
        painting.getPaintChunks().unlock();

        setPivotX(0f);
        setPivotY(0f);
        disableDrawing();
    }

    public final boolean isMemoryAvailable() {
        // Needs four 4-byte buffers' worth of the render size free; a 1000x500 render rect needs
        // more than 1000*500*16 = 8,000,000 available.
        return MemoryUtility.getAvailableMemory() > renderRect.width() * renderRect.height() * 4 * 4;
    }

    public static Matrix transformMatrix = new Matrix();
    /**
     * Progress inside the chunk at historyIndex as returned by drawChunk; 0 means the chunk has
     * not been started in bufferTextureB.
     */
    public float chunkOffset = 0;
    public int historyIndex = 0;
    /**
     * When true, the next render rebuilds bufferTextureA from the newest cached snapshot before
     * drawing chunks.
     */
    public boolean historyDirty = true;
    /**
     * Pixels drawn since the last saved snapshot; a snapshot is taken only after at least 5000
     * have accumulated.
     */
    public int usedBudget = 0;

    public void disableDrawing() {
        setWillNotDraw(true);
    }

    public void createDrawing() {
        Trace.log("GlDraw", "create");
        scheduleInvalidate();
    }

    @Override
    public boolean needsProcessing() {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Export path: draws every chunk with a Canvas instead of GL, in coordinates relative to
     * inputRect after applying the given transformation.
     */
    @Override
    public void processFrame(Canvas canvas, Rect inputRect, Rect srcRect, Transformation currentTransformation) {
        canvas.save();
        canvas.concat(currentTransformation);

        PaintingDrawer paintingDrawer = new PaintingDrawer(
                painting,
                new RelativeContext(inputRect)
        );
        paintingDrawer.draw(canvas, false);
        canvas.restore();
    }

    public float[] touchPoint = new float[2];
    public boolean overflowWarningShown = false;

    public final void updateClearScissor() {
        MultiRect realRect = MultiRect.obtain();
        GlClearScissor cs = rectClearScissor;

        // Fills realRect with the image area mapped through currentTransformation, so only that
        // region of the render target is cleared.
        showState.transformRectBy(currentTransformation, realRect);

        cs.setClip(realRect, renderRect.width(), renderRect.height());
        realRect.recycle();
    }

    /**
     * Takes the touches while the brush tool is open (its settings in edit mode).
     */
    @Override
    public boolean handleMotionEvent(TransformedMotionEvent event) {
        return brushSettings.isEditMode();
    }

    @Override
    public void onTransformedEvent(TransformedMotionEvent event) {
        if (!brushSettings.isEditMode()) {
            return;
        }
        if (event.getPointerCount() == 1) {
            if (event.isStartEvent()) {
                // Memory is checked only at stroke start; when it is short the stroke is skipped
                // and the toast appears once until a later stroke finds enough memory.
                if (!isMemoryAvailable()) {
                    if (!overflowWarningShown) {
                        Toast.makeText(getContext(), R.string.imgly_brush_buffer_overflow_warning, Toast.LENGTH_SHORT).show();
                        overflowWarningShown = true;
                    }
                    return;
                }
                overflowWarningShown = false;
                painting.startPaintChunk(brushSettings.createBrush());
                strokeActive = true;

            }
            // Non-start events only add points while a stroke begun with enough memory is open.
            if (!overflowWarningShown && strokeActive) {
                float[] point = touchPoint;

                event.getPosition(0, point);
                // Points are stored relative to the image rect, so they stay valid when the view
                // transformation changes.
                eventRelativeContext.toRelative(point);

                painting.addPoint(point);
                if (event.getAction() == 1) {
                    if (painting.finishPaintChunk()) {
                        createDrawing();
                    }
                    strokeActive = false;
                }
                scheduleInvalidate();
            }
        }
    }

    public boolean strokeActive = false;
    public int maxChunkIndex = 0;
    /**
     * A one-element array so drawChunk can lower the remaining budget in place; a negative value
     * means the frame ran out of pixels.
     */
    public final int[] pixelBudget = new int[]{5000};

    @Override
    public void renderTexture(GlTexture texture) {
        frameClearScissor.enable();
        Painting.PaintingChunkList chunkList = painting.getPaintChunks();
        chunkList.lock();

        if (historyDirty) {
            chunkOffset = 0;

            // The history rebuild starts from chunk offset 0 and draws into A only.
            bufferTextureA.bind(true);
            // Clamps to the last chunk; with an empty list this gives -1, later raised to 0.
            historyIndex = Math.min(historyIndex, chunkList.size() - 1);
            // Walks back from historyIndex to the newest chunk that has a cached bitmap, stopping
            // at index 0, from where every chunk is redrawn.
            while (historyIndex > 0) {
                Bitmap cacheBitmap = BrushHistoryCache.getBitmap(chunkList.get(historyIndex));
                if (cacheBitmap == null) {
                    historyIndex--;
                    continue;
                }
                GlProgramShapeDraw program = shapeDrawProgram;
                chunkShape.enable(program);
                historyImageTexture.loadBitmap(cacheBitmap);

                program.setImageTexture(historyImageTexture);
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                chunkShape.disable();
                // Chunks up to the cached one are in A now, so drawing resumes at the next index.
                historyIndex++;

                break;
            }
            historyIndex = historyIndex < 0 ? 0 : historyIndex;

            historyDirty = false;
            bufferTextureA.unbind();
        }

        boolean needsRerender = false;
        pixelBudget[0] = 5000;

        // Draws chunks within the per-frame budget; a negative budget means work is left for another frame
        PaintChunk currentChunk = null;
        while (historyIndex < chunkList.size()) {
            // The bind flag is true only when the chunk at historyIndex is being started from
            // offset 0.
            bufferTextureB.bind(chunkOffset == 0);

            PaintChunk chunk = chunkList.get(historyIndex);
            chunkDrawer.setChunk(chunk, chunkRelativeContext);
            chunkOffset = chunkDrawer.drawChunk(transformMatrix, chunkOffset, pixelBudget);

            // The chunk is complete and not the last one, so it is folded into A; the last chunk
            // always stays in B so strokes still receiving points can be redrawn.
            if(pixelBudget[0] >= 0 && historyIndex < chunkList.size() - 1) {
                chunkOffset = 0f;
                historyIndex++;

                // Only chunks newer than those present at construction are candidates for a
                // snapshot; older ones are reset to null.
                if (historyIndex >= maxChunkIndex) {
                    currentChunk = chunk;
                } else {
                    currentChunk = null;
                }

                // Adds the pixels this call drew, e.g. a chunk that used 1200 leaves 3800 and adds
                // 1200.
                usedBudget += 5000 - pixelBudget[0] ;
                bufferTextureB.unbind();

                bufferTextureA.bind(false);

                chunkShape.enable(chunkDrawer.getProgram(bufferTextureB));
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                chunkShape.disable();
                bufferTextureA.unbind();
            } else {
                usedBudget += 5000 - pixelBudget[0] ;
                bufferTextureB.unbind();
                // A budget below zero means the chunk was cut short, so another frame is scheduled
                // to continue from chunkOffset.
                if (pixelBudget[0] < 0) {
                    needsRerender = true;
                }
                break;
            }
        }
        // Skips the snapshot until 5000 pixels have been drawn since the last one, so caching does
        // not run after every small chunk.
        if (usedBudget < 5000) {
            currentChunk = null;
        }

        // Widened by alignPadding so the padded buffer maps onto the image at the same scale.
        MultiRect realRect = MultiRect.obtain(imageRect.getLeft(), imageRect.getTop(),
                imageRect.getRight()+ alignPadding,
                imageRect.getBottom());

        outputRect.setShape(realRect, currentTransformation, renderRect.width(), renderRect.height());

        realRect.recycle();
        updateClearScissor();
        rectClearScissor.enable();

        GlProgramShapeDraw program = shapeDrawProgram;
        outputRect.enable(program);
        program.setImageTexture(bufferTextureA);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        outputRect.disable();

        // The unfinished chunk in B is drawn over A only when part of it has been drawn.
        if (chunkOffset != 0) {
            outputRect.enable(chunkDrawer.getProgram(bufferTextureB));
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            outputRect.disable();
        }
        rectClearScissor.disable();

        // Snapshots A under the current chunk, if memory allows, so a later rebuild can start from
        // it instead of redrawing every earlier chunk.
        if (currentChunk != null && isMemoryAvailable()) {
            Trace.log("glDraw", "Save history");
            if (!BrushHistoryCache.hasBitmap(currentChunk)) {
                BrushHistoryCache.putBitmap(currentChunk, bufferTextureA.readRawBitmap(null));
            }
            usedBudget = 0;
        }
        chunkList.unlock();

        if (needsRerender) {
            scheduleInvalidate();
        }
    }

    @Override
    public void onFirstDraw() {
        frameClearScissor = new GlClearScissor();
        rectClearScissor = new GlClearScissor();

        shapeDrawProgram = new GlProgramShapeDraw();
        historyImageTexture = new GlImageTexture();
        historyImageTexture.setFilterAndWrap(0x2601, 0x812F);

        // pads the texture width up to a multiple of 8
        alignPadding = imageRect.width() % 8 == 0 ? 0f : 8 - (imageRect.width() % 8);
        // For a width of 1001, 1001 % 8 is 1, so the padding is 7 and both buffers are 1008 wide.
        bufferTextureA = new GlFrameBufferTexture(Math.round(imageRect.width() + alignPadding), Math.round(imageRect.height()));
        bufferTextureA.setFilterAndWrap(0x2601, 0x812F);

        bufferTextureB = new GlFrameBufferTexture(Math.round(imageRect.width() + alignPadding), Math.round(imageRect.height()));
        bufferTextureB.setFilterAndWrap(0x2601, 0x812F);

        // Ratio of padded to real width, e.g. 1008 / 1001; transformMatrix maps the range 0..ratio
        // onto the adjusted 0..1 texture coordinates used by drawChunk.
        float alignScaleObj = (imageRect.width() + alignPadding) / imageRect.width();
        float[] coords = new float[]{0f, 0f,
                0f, 1f,
                1f, 0f,
                1f, 1f};

        GlShape.adjustTextureCoordinates(coords, 1, 1);

        float trans[] = new float[]{
                0f, 0f,
                0f, 1f,
                alignScaleObj, 0f,
                alignScaleObj, 1f};
        transformMatrix.setPolyToPoly(trans, 0, coords, 0, 4);

        chunkDrawer = new PaintChunkDrawer();
        chunkDrawer.init();
        outputRect = new GlRect(false);
        chunkShape = new GlShape(true);
    }

    @Override
    public boolean equals(Object obj) {
        // Every two instances of this class compare equal, whatever their state.
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public void onChunkListChanged(Painting painting) {
        Painting.PaintingChunkList chunkList = painting.getPaintChunks();
        chunkList.lock();
        int chunksSize = chunkList.size();
        chunkList.unlock();
        // If the list shrank to at or below historyIndex, A holds chunks that no longer exist and
        // must be rebuilt.
        if (chunksSize <= historyIndex) {
            historyDirty = true;
        }
        scheduleInvalidate();
    }

    @Override
    public void onChunkAdded(Painting painting, PaintChunk paintChunk) {
        Trace.log("GlDraw", "create");
        scheduleInvalidate();
    }

    @Override
    public void onChunkRemoved(Painting painting, PaintChunk paintChunk) {
        Trace.log("GlDraw", "destory");
        // Any removed chunk may already be merged into A, so the history is always rebuilt.
        historyDirty = true;
        scheduleInvalidate();
    }

    @Override
    public void onPaintingUpdated(Painting painting) {
        scheduleInvalidate();
    }

    public Painting painting = null;

    public MultiRect imageRect = MultiRect.obtain();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks are registered only while attached, so detached layers do not schedule
        // renders.
        painting.addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        painting.removeCallback(this);
    }

    @Override
    public Operator createOperator(StateHandler stateHandler) {
        // Stores showState, which updateClearScissor needs during rendering.
        showState = stateHandler.getOrCreateState(EditorShowState.class);
        return super.createOperator(stateHandler);
    }

    @Override
    public void setImageRect(Rect srcRect) {
        // Both contexts and imageRect must be set before touches or the first draw, which sizes
        // the buffers from imageRect.
        eventRelativeContext = new RelativeContext(srcRect);
        chunkRelativeContext = new RelativeContext(srcRect);
        imageRect.set(srcRect);
    }
}
