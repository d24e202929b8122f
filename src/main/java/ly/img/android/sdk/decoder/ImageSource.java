/*
 * Describes an image by either a URI or a drawable resource id, with a null uri marking the
 * resource case, and decodes it on demand. getSize measures the image once and caches the result.
 * The sized getBitmap picks a power-of-two sample size from that cached size before decoding and
 * can rescale to an exact size. Vector resources are drawn straight onto a canvas. Region decoding
 * tries BitmapRegionDecoder first and otherwise crops a whole decode. Only uri and resourceId
 * travel in a Parcel, so the size is measured again after unparcelling.
 */
package ly.img.android.sdk.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.PESDK;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.constant.DrawableState;

/**
 * An image to decode: a file or content URI, or a drawable resource (bitmap or vector).
 */
public class ImageSource implements Parcelable {

    public static final Parcelable.Creator<ImageSource> CREATOR = new Parcelable.Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel source) {
            return new ImageSource((Uri) source.readParcelable(Uri.class.getClassLoader()), source.readInt());
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    public final Uri uri;
    public final int resourceId;
    /**
     * Cached by getSize and null until the first measurement.
     */
    public ImageSize size = null;

    public ImageSource(Uri uri, int resourceId) {
        this.uri = uri;
        this.resourceId = resourceId;
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(uri, 0);
    }

    public static ImageSource create(int drawableResource) {
        return new ImageSource(null, drawableResource);
    }

    public Drawable getDrawable() {
        // Loads the resource with no theme applied.
        return PESDK.getAppResource().getDrawable(resourceId, null);
    }

    /**
     * @return whether the source is a resource that is no bitmap (a vector or shape drawable)
     */
    public boolean isVector() {
        // A URI source is never vector; for a resource the check loads the drawable to test its
        // class.
        return uri == null && !(getDrawable() instanceof BitmapDrawable);
    }

    public synchronized ImageSize getSize() {
        if (size == null) {
            if (uri == null) {
                Drawable drawable = getDrawable();
                size = new ImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
                // caching the size lets later calls skip it.
                options.inJustDecodeBounds = true;
                decode(options);
                size = new ImageSize(options.outWidth, options.outHeight);
            }
        }
        return size;
    }

    public Bitmap decode(BitmapFactory.Options options) {
        if (uri == null) {
            return BitmapFactory.decodeResource(PESDK.getAppResource(), resourceId, options);
        }
        try {
            InputStream stream = Decoder.getInputStream(uri);
            try {
                // The stream is closed whatever decodeStream does; a failure to open gives null,
                // just like a failed decode.
                return BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @param exact true: scaled to exactly width x height; false: downsampled only as far as it
     *              stays at least width x height, keeping its aspect
     * @return the bitmap, or null if the source can not be decoded
     */
    public Bitmap getBitmap(int width, int height, boolean exact) {
        // Sizes below 1 become 1.
        width = Math.max(1, width);
        height = Math.max(1, height);
        Bitmap bitmap;
        if (isVector()) {
            Drawable drawable = getDrawable();
            // Vectors are drawn at exactly the requested size, so exact has no effect here.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        ImageSize imageSize = getSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the next step still meets both targets: a 4000 x 3000
        // image asked for at 1000 x 700 stops at 4, which decodes about 1000 x 750.
        while (imageSize.width / (options.inSampleSize * 2) >= width && imageSize.height / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        bitmap = decode(options);
        // With exact, that 1000 x 750 decode is rescaled to 1000 x 700; without it the decoded
        // size is returned.
        if (bitmap != null && exact && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The original is recycled only when a new bitmap came back, so the result is never a
            // recycled bitmap.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * @return the drawable drawn in the given state, at its intrinsic size
     */
    public Bitmap getBitmap(DrawableState state) {
        Drawable drawable = getDrawable();
        // The state is applied before drawing, so a state-list drawable draws the matching image.
        drawable.setState(state.stateSet);
        // A drawable with no intrinsic size reports -1, which is raised here to 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @param imageRect the whole image's rect
     * @param region    the part to decode
     * @return the region at full resolution, or null
     */
    public Bitmap getBitmap(MultiRect imageRect, Rect region) {
        if (uri != null) {
            try {
                InputStream stream = Decoder.getInputStream(uri);
                try {
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(stream, false);
                    // Here the region's coordinates are in the full-resolution image.
                    Bitmap bitmap = decoder.decodeRegion(region, null);
                    decoder.recycle();
                    if (bitmap != null) {
                        return bitmap;
                    }
                } finally {
                    stream.close();
                }
            } catch (IOException | RuntimeException ignored) {
            }
        }
        // Any failure of the region path falls through to here, where the region is read from the
        // image scaled to imageRect's rounded size.
        Bitmap whole = getBitmap(Math.round(imageRect.width()), Math.round(imageRect.height()), true);
        if (whole == null) {
            return null;
        }
        Rect clipped = new Rect(region);
        // The region is clipped to the decoded bitmap; no overlap gives null.
        if (!clipped.intersect(0, 0, whole.getWidth(), whole.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(whole, clipped.left, clipped.top, clipped.width(), clipped.height());
    }

    /**
     * @return the image scaled to the size of the target rect
     */
    public Bitmap getBitmap(Rect target, RectF bounds) {
        return getBitmap(target.width(), target.height(), true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(resourceId);
    }
}
