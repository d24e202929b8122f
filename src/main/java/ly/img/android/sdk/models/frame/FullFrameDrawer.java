/*
 * Draws a frame that is a single image scaled into a target rectangle; FrameDrawer uses it when
 * the config has no custom patch. getFrameBitmap loads that image, merged with the thumbnail image
 * when the crop is fixed. drawFrame paints the result into the given bounds with an anti-aliased,
 * filtered paint.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.TransparentJpeg;

public class FullFrameDrawer {
    public FrameConfigInterface frameConfig;

    public FullFrameDrawer(FrameConfigInterface frameConfig) {
        this.frameConfig = frameConfig;
    }

    static public Bitmap getFrameBitmap(FrameConfigInterface frameConfig, Rect frameUIRect, RectF bounds) {
        ImageSource mainFrameSource = frameConfig.getImageSource();
        ImageSource thumbnailFrameSource = frameConfig.getThumbnailSource();
        Bitmap bitmap = null;
        // Patch frames load nothing here, and a failed load leaves bitmap null; both cases end
        // with EMPTY_BITMAP, so callers get a bitmap to draw rather than null.
        if (!frameConfig.isPatchFrame()) {
            bitmap = mainFrameSource.getBitmap(frameUIRect, bounds);
            // With a fixed crop, TransparentJpeg.combine merges the main and thumbnail bitmaps; if
            // the thumbnail fails to load, the main bitmap is used alone.
            if (frameConfig.isCropFixed() && bitmap != null) {
                Bitmap thumbnailBitmap = thumbnailFrameSource.getBitmap(frameUIRect, bounds);
                if (thumbnailBitmap != null) {
                    bitmap = TransparentJpeg.combine(bitmap, thumbnailBitmap);
                }
            }
        }

        if (bitmap == null) {
            bitmap = BitmapFactoryUtils.EMPTY_BITMAP;
        }
        return bitmap;
    }

    public void drawFrame(Canvas canvas, Rect frameUIRect, RectF bounds, float scale) {
        Paint frameBitmapPaint = new Paint();
        frameBitmapPaint.setAntiAlias(true);
        frameBitmapPaint.setFilterBitmap(true);

        canvas.save();
        canvas.translate(frameUIRect.left, frameUIRect.top);

        RectF clipRect = new RectF(frameUIRect);
        // The two translations cancel out, so the bounds are used in the caller's canvas
        // coordinates. The overlap test skips loading and drawing when the frame rect and the
        // bounds do not meet.
        if (RectF.intersects(clipRect, bounds)) {
            canvas.save();
            canvas.translate(-frameUIRect.left, -frameUIRect.top);
            Bitmap bitmap = getFrameBitmap(frameConfig, frameUIRect, bounds);
            canvas.drawBitmap(bitmap, null, bounds, frameBitmapPaint);
            canvas.restore();
        }

        canvas.restore();
    }
}
