/*
 * The list entry for "no filter". It returns the input bitmap unchanged and reports itself as
 * inactive.
 */
package ly.img.android.sdk.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "no filter" entry: leaves the image as it is.
 */
public class NoneImageFilter extends ImageFilter {

    public static final Parcelable.Creator<NoneImageFilter> CREATOR = new Parcelable.Creator<NoneImageFilter>() {
        @Override
        public NoneImageFilter createFromParcel(Parcel source) {
            return new NoneImageFilter(source);
        }

        @Override
        public NoneImageFilter[] newArray(int size) {
            return new NoneImageFilter[size];
        }
    };

    public NoneImageFilter() {
        // Title 0 makes getName() return "", and thumbnail 0 makes hasStaticThumbnail() false.
        super(0, 0);
    }

    public NoneImageFilter(Parcel in) {
        super(in);
    }

    @Override
    public Bitmap applyFilter(Bitmap image, float intensity, boolean isPreview) {
        // Returns the same bitmap instance, so the caller gets its own input back.
        return image;
    }

    @Override
    public boolean isActive() {
        // The only filter shown that reports inactive.
        return false;
    }
}
