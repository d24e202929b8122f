/*
 * Draws one image of a patch frame into a rectangle, either stretched once or repeated as a row or
 * column of tiles. Each draw uses a bitmap decoded from the ImageSource at the needed pixel size.
 * tileRect is a reused cursor rectangle that drawTiled moves from tile to tile. Only tileRect and
 * imageSource are written to parcels; both constructors rebuild the paint through initPaint.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.ImageSize;

public class ImageTile implements Parcelable {
    public RectF       tileRect         = new RectF();
    public Paint       paint;
    public ImageSource imageSource;

    public ImageTile(ImageSource imageSource) {
        this.imageSource = imageSource;
        initPaint();
    }

    public void drawStretched(Canvas canvas, RectF visibleRect, RectF clip) {
        drawTiled(canvas, visibleRect, FrameTileMode.Stretch, false, clip);
    }

    public void drawTiled(
            Canvas canvas,
            RectF visibleRect,
            FrameTileMode tileMode,
            boolean isTilesHorizontal,
            RectF clip
    ) {
        // RectF.intersect shrinks visibleRect in place to the part inside clip, so the caller's
        // rectangle is changed. It returns false when the two do not overlap, and then nothing is
        // drawn.
        if (!visibleRect.intersect(clip)) {
            return;
        }

        if (tileMode != FrameTileMode.Stretch) {
            ImageSize size = getSize();

            float tileHeight, tileWidth;
            int tilesCount, roundedTilesWidth, diff;
            // Tiles are scaled to fill the strip's thickness, and their count is the nearest whole
            // number that fits the length, with a minimum of one. With a 403x40 strip and an 80x40
            // image, the factor is 1, the count is 5, and each tile is ceil(80.6) = 81 wide. The 5
            // tiles then overhang the strip by 405 - 403 = 2 pixels, which is stored in diff.
            if (isTilesHorizontal) {
                float scaleFactor = visibleRect.height() / size
                        .height;

                tilesCount = Math.max(1, Math.round(visibleRect.width() / (scaleFactor * size.width)));

                tileWidth = (int) Math.ceil(visibleRect.width() / (float) tilesCount);
                tileHeight = (int) Math.ceil(scaleFactor * size.height);

                roundedTilesWidth = (int) (tilesCount * tileWidth);
                diff = roundedTilesWidth - (int) visibleRect.width();

            } else {
                float scaleFactor = visibleRect.width() / size
                        .width;

                tilesCount = Math.max(1, Math.round(visibleRect.height() / (scaleFactor * size.height)));

                tileWidth = (int) Math.ceil(scaleFactor * size.width);
                tileHeight = (int) Math.ceil(visibleRect.height() / (float) tilesCount);

                roundedTilesWidth = (int) (tilesCount * tileHeight);
                diff = roundedTilesWidth - (int) visibleRect.height();
            }

            // One bitmap at tile size is decoded, drawn for every tile, and recycled after the
            // loop.
            final Bitmap scaledBitmap = getScaledBitmap(tileWidth, tileHeight);
            tileRect.set(
                    visibleRect.left,
                    visibleRect.top,
                    visibleRect.left + tileWidth,
                    visibleRect.top + tileHeight
            );

            // The layer is bounded by visibleRect, so a final tile that runs past the strip's end
            // is cut off there; the restore at the end composites the layer back.
            canvas.saveLayer(visibleRect, null, Canvas.ALL_SAVE_FLAG);
            int i = 0;
            // Some tiles are shortened by one pixel to absorb the rounding overhang.
            float cropStep = diff == 0 ? 0 : tilesCount / diff;
            // Tiles whose index is a multiple of cropStep lose one pixel in the tiling direction.
            // Each tile is then clipped in place, and the next one starts where the drawn tile
            // ended.
            while (tileRect.left <= visibleRect.right && tileRect.top <= visibleRect.bottom) {
                if (diff != 0 && i % cropStep == 0) {
                    if (isTilesHorizontal) {
                        tileRect.right--;
                    } else {
                        tileRect.bottom--;
                    }
                }

                if (tileRect.intersect(clip)) {
                    canvas.drawBitmap(
                            scaledBitmap,
                            null,
                            tileRect,
                            paint
                    );
                }

                if (isTilesHorizontal) {
                    tileRect.left += tileRect.width();
                    tileRect.right = tileRect.left + tileWidth;
                } else {
                    tileRect.top += tileRect.height();
                    tileRect.bottom = tileRect.top + tileHeight;
                }
                i++;
            }
            scaledBitmap.recycle();
            canvas.restore();
            return;
        }

        // Stretch mode decodes the image at the clipped rect's size and draws it once.
        canvas.drawBitmap(
                getScaledBitmap(visibleRect.width(), visibleRect.height()),
                null,
                visibleRect,
                paint
        );
    }

    /**
     * Requested sizes are rounded up to whole pixels before decoding.
     */
    public final Bitmap getScaledBitmap(float width, float height) {
        return loadBitmap((int) Math.ceil(width), (int) Math.ceil(height));
    }

    public final Bitmap loadBitmap(int width, int height) {
        return imageSource.getBitmap(width, height, true);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public ImageSize getSize() {
        return imageSource.getSize();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tileRect, flags);
        dest.writeParcelable(this.imageSource, flags);
    }

    /**
     * Reads fields in the order writeToParcel writes them; the paint is not parceled, so it is
     * recreated here.
     */
    public ImageTile(Parcel in) {
        this.tileRect = in.readParcelable(RectF.class.getClassLoader());
        this.imageSource = in.readParcelable(ImageSource.class.getClassLoader());
        initPaint();
    }

    public static final Parcelable.Creator<ImageTile> CREATOR = new Parcelable.Creator<ImageTile>() {
        @Override
        public ImageTile createFromParcel(Parcel source) {
            return new ImageTile(source);
        }

        @Override
        public ImageTile[] newArray(int size) {
            return new ImageTile[size];
        }
    };
}
