/*
 * Runs the export pipeline. The constructor sorts the operations by priority, and requestResult
 * renders the last one at full size. Each operation pulls its source from the one before through
 * requestSource, which also resamples through a region's matrix. exportAsync drives a run on a
 * worker, reports start and end on the ProgressState and hands the file back on the main thread.
 * writeResult draws the layers, picks PNG or JPEG, and splices the source's EXIF into JPEGs.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ly.img.android.PESDK;
import ly.img.android.sdk.decoder.Decoder;
import ly.img.android.sdk.encoder.jpeg.ImglyJpeg;
import ly.img.android.sdk.exif.ExifData;
import ly.img.android.sdk.exif.ExifParser;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.Request;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * The export: runs the operations (load, filter, focus, clarity, colour adjustment, transform) over
 * the source image at full size, draws the layers onto the result and writes the output file that
 * the {@link EditorSaveSettings} ask for.
 */
public class Operator {
    public final StateHandler stateHandler;
    /**
     * The list is kept sorted by priority, and a step's source is the entry before it.
     */
    public final List<Operation> operations = new ArrayList<>();
    public SourceRequestAnswerI lastAnswer;

    public interface ExportCallback {
        /**
         * Called on the main thread with the written file, or null when writing failed.
         */
        void onExportDone(File outputFile);
    }

    public Operator(StateHandler stateHandler) {
        this(stateHandler, new ImageLoadOperation(), new TransformOperation(), new FilterOperation(),
            new ClarityOperation(), new ColorAdjustmentOperation(), new FocusOperation());
    }

    public Operator(StateHandler stateHandler, Operation... operations) {
        this.stateHandler = stateHandler;
        Collections.addAll(this.operations, operations);
        // Collections.sort is stable, so operations with equal priority keep the order they were
        // passed in.
        Collections.sort(this.operations, new Comparator<Operation>() {
            @Override
            public int compare(Operation a, Operation b) {
                return a.getPriority().compareTo(b.getPriority());
            }
        });
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /**
     * Keeps the settings from changing under a run: the operations read a frozen snapshot.
     */
    public void beginSync() {
        stateHandler.freezeSettings();
    }

    public void endSync() {
        stateHandler.unfreezeSettings();
    }

    /**
     * The whole edited image at full size; without update the last result is given again.
     */
    public SourceRequestAnswerI requestResult(boolean update) {
        if (update || lastAnswer == null) {
            // This needs at least one operation; the last one after sorting produces the finished
            // image.
            Operation last = operations.get(operations.size() - 1);
            Request request = new Request(true);
            request.setRect(last.getChunkRect(this, 1f));
            lastAnswer = last.render(this, request).asAnswer();
        }
        return lastAnswer;
    }

    public Rect getSourceChunkRect(Operation operation, float currentScale) {
        int index = operations.indexOf(operation);
        // The index is clamped at 0, so the first operation, or one not in the list (index -1),
        // gets the first operation's own chunk rect.
        return operations.get(Math.max(index - 1, 0)).getChunkRect(this, currentScale);
    }

    /**
     * Renders the request with the operation before the given one. A request with a matrix (it maps
     * the result's coordinates to the source's) gets the source region under it, drawn transformed.
     */
    public SourceRequestAnswerI requestSource(Operation operation, RequestI request) {
        int index = operations.indexOf(operation);
        // The first operation (index 0) has nothing before it, and an operation not in the list
        // gives index -1; both cases throw.
        if (index <= 0) {
            throw new IllegalStateException(operation.getOperationName() + " has no source");
        }
        Operation source = operations.get(index - 1);
        ResultRegionI region = request.asRegion();
        Matrix matrix = region.getMatrix();
        if (matrix == null || matrix.isIdentity()) {
            return source.render(this, region).asAnswer();
        }
        RectF regionRect = region.getRegion();
        RectF sourceRectF = new RectF(regionRect);
        // mapRect turns the region into the bounding box of its corners in source coordinates, and
        // roundOut grows that box to whole pixels. For example, region (100,100,200,200) with a
        // matrix scaling by 2 becomes source rect (200,200,400,400).
        matrix.mapRect(sourceRectF);
        Rect sourceRect = new Rect();
        sourceRectF.roundOut(sourceRect);
        RequestI sourceRequest = region.copy();
        sourceRequest.setRect(sourceRect);
        Bitmap sourceBitmap = source.render(this, sourceRequest.asRegion()).asAnswer().getBitmap();

        // The draw matrix carries a source-bitmap pixel into the result bitmap. preTranslate moves
        // bitmap coordinates to source coordinates, the inverse maps those to result coordinates,
        // and postTranslate shifts them to the result's origin. In the example, pixel (0,0) goes
        // to (200,200), then (100,100), then (0,0).
        Matrix draw = new Matrix();
        matrix.invert(draw);
        draw.preTranslate(sourceRect.left, sourceRect.top);
        draw.postTranslate(-regionRect.left, -regionRect.top);
        // Width and height are at least 1, because Bitmap.createBitmap rejects zero sizes.
        Bitmap result = Bitmap.createBitmap(Math.max(Math.round(regionRect.width()), 1),
            Math.max(Math.round(regionRect.height()), 1), Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG gives bilinear filtering when the source is scaled or rotated.
        new Canvas(result).drawBitmap(sourceBitmap, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
        Request answer = new Request(true);
        answer.getOrCreateResult().setBitmap(result);
        return answer.getOrCreateResult().asAnswer();
    }

    /**
     * Renders on the worker thread through {@link SyncedOperators}, then writes the file there; the
     * callback gets it on the main thread. The ProgressState reports the export's start and end.
     */
    public void exportAsync(final ExportCallback callback) {
        final ProgressState progressState = stateHandler.getOrCreateState(ProgressState.class);
        // The start event is sent before the work starts, so observers see exportRunning true for
        // the whole run.
        progressState.notifyExportStart();
        SyncedOperators syncedOperators = new SyncedOperators();
        // Only this operator takes part, at index 0, which is why the callback reads
        // syncResult.get(0).
        syncedOperators.addOperator(0, this);
        syncedOperators.runAsync(new SyncedOperators.Callback() {
            @Override
            public void onSyncComplete(ArrayList<SyncedOperators.SyncResult> syncResult) {
                File file = null;
                try {
                    file = writeResult(syncResult.get(0).getAnswer().getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File outputFile = file;
                // This runs whether writing worked or not, so exportRunning is always reset, and
                // it is sent before the main-thread callback is posted.
                progressState.notifyExportFinish();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onExportDone(outputFile);
                    }
                });
            }
        }, true);
    }

    /**
     * Draws the layers that take part in the export onto the rendered image and writes it: to the
     * output folder (or the app's files folder), named by the prefix and the time, as PNG or JPEG.
     */
    public File writeResult(Bitmap bitmap) throws IOException {
        EditorSaveSettings saveSettings = stateHandler.getSettings(EditorSaveSettings.class);
        EditorLoadSettings loadSettings = stateHandler.getSettings(EditorLoadSettings.class);
        // A Canvas can only draw onto a mutable bitmap, so an immutable render is copied first.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        drawLayers(bitmap);

        int format = saveSettings.getOutputFormat();
        // The output is PNG when PNG is asked for, or when the output follows the source and the
        // source's MIME type is image/png. Every other case, including an unknown source type,
        // gives JPEG.
        boolean png = format == EditorSaveSettings.FORMAT_PNG
            || (format == EditorSaveSettings.FORMAT_AS_SOURCE && "image/png".equals(loadSettings.imageMimeType));
        File folder = saveSettings.getOutputFolder() != null
            ? new File(saveSettings.getOutputFolder()) : PESDK.getAppContext().getFilesDir();
        // An existing folder is used as it is; otherwise mkdirs must create it, or the write stops
        // with an IOException.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, saveSettings.getOutputPrefix() + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            if (png) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                // The load settings are passed only when copyExif is set; with null, writeJpeg
                // writes the encoded data alone.
                writeJpeg(bitmap, saveSettings.getJpegQuality(), saveSettings.copyExif ? loadSettings : null, out);
            }
        }
        return file;
    }

    /**
     * Draws onto the bitmap, in list order, every layer that is a ProcessableLayerI and reports
     * needsProcessing. The whole bitmap is used as both rects, with a new Transformation for each
     * layer; other layers stay out of the export.
     */
    public void drawLayers(Bitmap bitmap) {
        LayerListSettings layerListSettings = stateHandler.getSettings(LayerListSettings.class);
        Canvas canvas = new Canvas(bitmap);
        Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (LayerListSettings.LayerSettings layerSettings : layerListSettings.getLayerSettingsList()) {
            LayerI layer = layerSettings.getLayer();
            if (layer instanceof ProcessableLayerI && ((ProcessableLayerI) layer).needsProcessing()) {
                ((ProcessableLayerI) layer).processFrame(canvas, imageRect, imageRect, new Transformation());
            }
        }
    }

    /**
     * Encodes with the engine's JPEG encoder. With copyExifFrom, the source's EXIF section is put
     * after the start marker of the encoded stream.
     */
    public void writeJpeg(Bitmap bitmap, int quality, EditorLoadSettings copyExifFrom, OutputStream out) throws IOException {
        // The whole JPEG is encoded into memory first, so the EXIF segment can be inserted after
        // its first two bytes.
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        ImglyJpeg jpeg = new ImglyJpeg(bitmap.getWidth(), bitmap.getHeight(), quality, encoded);
        jpeg.encodeBitmap(bitmap);
        jpeg.finish();
        byte[] data = encoded.toByteArray();
        byte[] exif = copyExifFrom != null ? readExifSection(copyExifFrom) : null;
        // EXIF is inserted only when there is EXIF data and the output starts with 0xFF followed
        // by the SOI code; otherwise the encoded data is written unchanged.
        if (exif != null && data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == ExifParser.SOI) {
            out.write(data, 0, 2);
            out.write(0xFF);
            out.write(ExifParser.APP1);
            // JPEG segment lengths are two big-endian bytes that count themselves, hence the +2. A
            // 1000-byte payload gives 1002, written as 0x03 then 0xEA.
            out.write((exif.length + 2) >> 8);
            out.write((exif.length + 2) & 0xFF);
            out.write(exif);
            out.write(data, 2, data.length - 2);
        } else {
            out.write(data);
        }
    }

    /**
     * The payload of the source's EXIF (APP1) section, or null when the source is no JPEG or has none.
     */
    public static byte[] readExifSection(EditorLoadSettings loadSettings) {
        if (!"image/jpeg".equals(loadSettings.imageMimeType) || loadSettings.getSource() == null) {
            return null;
        }
        try (InputStream in = Decoder.getInputStream(loadSettings.getSource())) {
            ExifData exifData = ExifParser.parse(in);
            for (ExifParser.Section section : exifData.getSections()) {
                // The first APP1 section whose data passes isExifHeader is taken, and other APP1
                // sections are skipped.
                if (section.type == ExifParser.APP1 && ExifParser.isExifHeader(section.data)) {
                    return section.data;
                }
            }
        } catch (IOException e) {
            // A read failure is only logged; the method then returns null, and the JPEG is written
            // without EXIF.
            e.printStackTrace();
        }
        return null;
    }
}
