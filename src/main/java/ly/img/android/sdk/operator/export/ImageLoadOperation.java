/*
 * Decodes the part of the source image that a result region asks for, at the region's scale and
 * with the image rotation undone. prepareSource opens a BitmapRegionDecoder for the source, or an
 * ImageSource when that fails, and keys both by the source string so later calls can reuse them.
 * runOperation builds a scale-then-rotate matrix and lets ChunkIntermediary call renderChunk for
 * each chunk rect. Each chunk is decoded through decodeBitmap, which falls back to the ImageSource
 * and then to a shared fallback bitmap, and the result is made mutable. runOperation is
 * synchronized because decodeOptions and the decoders are shared fields.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.decoder.Decoder;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.Trace;

public class ImageLoadOperation extends Operation<EditorLoadSettings> {

    /**
     * Shared by all chunks; renderChunk sets its fields again before every decode.
     */
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public BitmapRegionDecoder regionDecoder;
    public ImageSource imageSource;
    /**
     * String form of the last prepared source, used to tell when the decoders must be rebuilt.
     */
    public String sourceKey = null;

    public ImageLoadOperation() {
        super(EditorLoadSettings.class);
        imageSource = null;
    }

    @Override
    public String getOperationName() {
        return ImageLoadOperation.class.getName();
    }

    @Override
    public Rect getChunkRect(Operator operator, float currentScale) {
        // The chunk rect is the full image size scaled by currentScale.
        EditorLoadSettings settings = getSettings(operator);

        return ChunkIntermediary.scaleToRect(new RectF(0, 0, settings.getImageWidth(), settings.getImageHeight()), currentScale);
    }


    /**
     * Returns null unchanged. An immutable bitmap is replaced by a mutable ARGB_8888 copy and then
     * recycled, so callers must not keep using the argument afterward.
     */
    public final Bitmap ensureMutable(Bitmap pic) {
        // Replace an immutable bitmap by a mutable copy
        if (pic != null && !pic.isMutable()) {
            Bitmap newPic = pic.copy(Bitmap.Config.ARGB_8888, true);
            pic.recycle();
            pic = newPic;
        }
        return pic;
    }

    /**
     * Tries the region decoder first, then the ImageSource for the same rect, then a copy of the
     * shared fallback bitmap, and passes whatever it gets through ensureMutable.
     */
    public final Bitmap decodeBitmap(Rect rect, BitmapFactory.Options options) {
        Bitmap pic = null;
        if (regionDecoder != null) {
            pic = regionDecoder.decodeRegion(rect, options);
        }
        if (pic == null) {
            if (imageSource != null) {
                ImageSize size = imageSource.getSize();
                Trace.log("Loader", "Bitmap single decode fallback");
                MultiRect bitmapRect = MultiRect.obtain(0f, 0f, size.width, size.height);

                pic = imageSource.getBitmap(bitmapRect, rect);
                bitmapRect.recycle();
            }
        }
        if (pic == null) {
            Trace.log("Loader", "Bitmap broken");
            BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
        }
        if (pic == null) {
            // Because this is a copy, ensureMutable recycles only the copy and never the shared
            // fallback bitmap.
            pic = BitmapFactoryUtils.fallbackBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return ensureMutable(pic);
    }

    @Override
    public synchronized RequestResultI runOperation(Operator operator, final EditorLoadSettings settings, ResultRegionI region) {
        prepareSource(settings);

        RequestResultI result = region.getOrCreateResult();

        decodeOptions.inMutable = true;
        // inSampleSize is the truncated effective scale, so a scale of 2.5 requests 2.
        decodeOptions.inSampleSize = (int) region.getEffectiveScale();

        int cx;
        int cy;
        // Pivot for undoing the rotation: at 90 degrees both coordinates use half the width, at
        // 270 half the height, and otherwise the image center. A 4000 x 3000 image at 90 pivots at
        // (2000, 2000).
        switch (settings.getImageRotation()) {
            case 270:
                cx = settings.getImageHeight() / 2;
                cy = settings.getImageHeight() / 2;
                break;
            case 90:
                cx = settings.getImageWidth() / 2;
                cy = settings.getImageWidth() / 2;
                break;
            default:
                cx = settings.getImageWidth() / 2;
                cy = settings.getImageHeight() / 2;
                break;
        }

        // Scale is applied first, then a rotation by the negative image rotation about that pivot.
        Matrix matrix = new Matrix();
        matrix.postScale(region.getEffectiveScale(), region.getEffectiveScale(), 0, 0);
        matrix.postRotate(-settings.getImageRotation(), cx, cy);


        final RectF rectF = region.getRegion();

        ChunkIntermediary chunkIntermediary = new ChunkIntermediary(rectF, 1, matrix);
        Bitmap bitmap = chunkIntermediary.render(new ChunkIntermediary.BitmapOperation() {
            @Override
            public Bitmap renderChunk(Rect rect, int dx, int dy) {
                // Chunks that lie outside the image get a 1x1 blank bitmap instead of a decode.
                if (settings.isOutsideImage(rect)) {
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = (int) region.getEffectiveScale();
                decodeOptions.outWidth = settings.getImageWidth();
                decodeOptions.outHeight = settings.getImageHeight();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap;

                // A broken image yields the broken-file drawable for every chunk. A null result
                // falls back to the shared fallback bitmap itself, not a copy.
                if (settings.isImageBroken()) {
                    bitmap = BitmapFactory.decodeResource(PESDK.getAppResource(), R.drawable.imgly_broken_or_missing_file);
                } else {
                    bitmap = decodeBitmap(rect, decodeOptions);
                }
                if (bitmap == null) {
                    bitmap = BitmapFactoryUtils.fallbackBitmap;
                }
                return bitmap;
            }
        });

        result.setBitmap(bitmap);

        return result;
    }

    /**
     * The region decoder is rebuilt only when the source string changes or no decoder exists.
     * imageSource is created only if the region decoder could not be built, and is kept while the
     * source stays the same.
     */
    public final void prepareSource(EditorLoadSettings settings) {
        // Does nothing for a null source, and skips all work when the key matches and a decoder
        // already exists.
        if (settings.getSource() != null && (!settings.getSource().toString().equals(sourceKey) || regionDecoder == null)) {
            try {
                if (!settings.getSource().toString().equals(sourceKey)) {
                    imageSource = null;
                }
                sourceKey = settings.getSource().toString();
                // Cleared before the attempt so that a failed newInstance leaves it null, which
                // triggers the ImageSource fallback below.
                regionDecoder = null;
                regionDecoder = BitmapRegionDecoder.newInstance(Decoder.getInputStream(settings.getSource()), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (regionDecoder == null) {
                try {
                    if (imageSource == null) {
                        imageSource = ImageSource.create(settings.getSource());
                    }
                } catch (Exception e) {
                    // On failure both decoders stay null, and decodeBitmap goes straight to the
                    // fallback bitmap.
                    imageSource = null;
                }
            }
        }
    }

    @Override
    public boolean acceptsSettings(EditorLoadSettings savedInstance) {
        // Only settings that have a source are accepted.
        return savedInstance.getSource() != null;
    }

    @Override
    public BigDecimal getCost(Operator operator, EditorLoadSettings settings) {
        // Fixed cost of 4 regardless of settings.
        return new BigDecimal(4);
    }

    @Override
    public Priority getPriority() {
        return Priority.LOAD;
    }
}
