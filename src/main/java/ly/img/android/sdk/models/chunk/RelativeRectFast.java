/*
 * Stores a rectangle as fractions of a bounding Rect and converts between those fractions and
 * absolute coordinates. Each conversion against bounds first calls updateOrigin, which caches the
 * bounds' offset and size in originX, originY, scaleX and scaleY. The to/from helpers then read
 * that cached state, so they follow an updateOrigin call for the intended bounds. createCentered
 * builds a centered, ratio-preserving fraction rectangle directly, and the Parcelable methods
 * carry all nine fields.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class RelativeRectFast implements Parcelable {
    /**
     * Edge positions in units of the bounds: 0 is the bounds' left or top edge, 1 its right or
     * bottom edge.
     */
    public double left = 0.0D;
    public double top = 0.0D;
    public double right = 0.0D;
    public double bottom = 0.0D;
    /**
     * Cached mapping state written by updateOrigin, with absolute = scale * relative + origin on
     * each axis. The defaults make relative and absolute coordinates identical.
     */
    public double originX = 0.0D;
    public double originY = 0.0D;
    public double scaleX = 1.0D;
    public double scaleY = 1.0D;
    /**
     * Width over height of the last bounds passed to updateOrigin, or of the target in
     * createCentered.
     */
    public double aspect = 1.0D;
    public static final Creator<RelativeRectFast> CREATOR = new Creator<RelativeRectFast>() {
        public RelativeRectFast createFromParcel(Parcel parcel) {
            return new RelativeRectFast(parcel);
        }

        public RelativeRectFast[] newArray(int size) {
            return new RelativeRectFast[size];
        }
    };

    public RelativeRectFast(double left, double top, double right, double bottom, double aspect) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.aspect = aspect;
    }

    public RelativeRectFast() {
    }

    /**
     * Fits a source size into a target size keeping its ratio and returns the centered result
     * relative to the target.
     */
    public static RelativeRectFast createCentered(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
        // Any zero dimension yields the full unit rectangle (0, 0, 1, 1) with aspect 1, which
        // avoids dividing by zero below.
        if (sourceWidth == 0.0F || sourceHeight == 0.0F || targetWidth == 0.0F || targetHeight == 0.0F) {
            return new RelativeRectFast(0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        }
        double width = (double)sourceWidth;
        double height = (double)sourceHeight;
        double widthRatio = (double)targetWidth / width;
        double heightRatio = (double)targetHeight / height;
        if (width != 0.0D || height != 0.0D) {
            // Scales by the smaller ratio so the source fits fully inside the target. Example:
            // source 400x200 into 100x100 gives ratios 0.25 and 0.5, so width becomes 100 and
            // height 200 * 100 / 400 = 50.
            if (widthRatio <= heightRatio) {
                height = height * (double)targetWidth / width;
                width = (double)targetWidth;
            } else {
                width = width * (double)targetHeight / height;
                height = (double)targetHeight;
            }
        }

        double offsetX;
        double offsetY;
        // The side that matched the target gets no offset and the other side is centered.
        // Continuing the example, offsetY = (100 - 50) / 2 = 25, so the result is (0, 0.25, 1,
        // 0.75) with aspect 1.
        if (width == (double)targetWidth) {
            offsetY = ((double)targetHeight - height) / 2.0D;
            offsetX = 0.0D;
        } else if (height == (double)targetHeight) {
            offsetY = 0.0D;
            offsetX = ((double)targetWidth - width) / 2.0D;
        } else {
            offsetX = ((double)targetWidth - width) / 2.0D;
            offsetY = ((double)targetHeight - height) / 2.0D;
        }

        return new RelativeRectFast(offsetX / (double)targetWidth, offsetY / (double)targetHeight, (offsetX + width) / (double)targetWidth, (offsetY + height) / (double)targetHeight, (double)targetWidth / (double)targetHeight);
    }

    /**
     * Example: after updateOrigin with bounds left 100 and width 200, x = 150 maps to (150 - 100)
     * / 200 = 0.25, and toAbsoluteX(0.25) maps back to 150.
     */
    public final double toRelativeX(float x) {
        return ((double)x - this.originX) / this.scaleX;
    }

    public final float toAbsoluteX(double x) {
        return (float)(this.scaleX * x + this.originX);
    }

    public final double toRelativeY(float y) {
        return ((double)y - this.originY) / this.scaleY;
    }

    public final float toAbsoluteY(double y) {
        return (float)(this.scaleY * y + this.originY);
    }

    public final double getWidth() {
        return this.right - this.left;
    }

    public final double getHeight() {
        return this.bottom - this.top;
    }

    public final double getCenterX() {
        return (this.left + this.right) / 2.0D;
    }

    public final double getCenterY() {
        return (this.top + this.bottom) / 2.0D;
    }

    /**
     * Replaces the four edges with the positions of the given absolute coordinates within bounds.
     * Null or empty bounds leave the previous mapping in force.
     */
    public void setFromAbsolute(Rect bounds, float left, float top, float right, float bottom) {
        this.updateOrigin(bounds);
        this.left = this.toRelativeX(left);
        this.top = this.toRelativeY(top);
        this.right = this.toRelativeX(right);
        this.bottom = this.toRelativeY(bottom);
    }

    public void setFromRect(Rect bounds, RectF rect) {
        this.setFromAbsolute(bounds, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * The returned instance comes from MultiRect.obtain, whereas fillMultiRect writes into a rect
     * the caller already owns.
     */
    public MultiRect toMultiRect(Rect bounds) {
        this.updateOrigin(bounds);
        return MultiRect.obtain(this.toAbsoluteX(this.left), this.toAbsoluteY(this.top), this.toAbsoluteX(this.right), this.toAbsoluteY(this.bottom));
    }

    public MultiRect fillMultiRect(MultiRect rect, Rect bounds) {
        this.updateOrigin(bounds);
        rect.set(this.toAbsoluteX(this.left), this.toAbsoluteY(this.top), this.toAbsoluteX(this.right), this.toAbsoluteY(this.bottom));
        return rect;
    }

    /**
     * Only non-null bounds with positive width and height update the cached mapping; otherwise
     * origin, scale and aspect keep their previous values.
     */
    public void updateOrigin(Rect bounds) {
        if (bounds != null && bounds.width() > 0 && bounds.height() > 0) {
            this.originX = (double)bounds.left;
            this.originY = (double)bounds.top;
            this.scaleX = bounds.width() == 0 ? 1.0D : (double)bounds.width();
            this.scaleY = bounds.height() == 0 ? 1.0D : (double)bounds.height();
            this.aspect = (double)bounds.width() / (double)bounds.height();
        }

    }

    /**
     * Each edge may differ from the given value by up to 0.001, a float constant widened to
     * double.
     */
    public boolean isNearlyEqualTo(double left, double top, double right, double bottom) {
        return Math.abs(left - this.left) <= 0.001F && Math.abs(top - this.top) <= 0.001F && Math.abs(right - this.right) <= 0.001F && Math.abs(bottom - this.bottom) <= 0.001F;
    }

    public void set(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Uses the same per-edge tolerance as isNearlyEqualTo, but against another instance of exactly
     * this class; null and other classes give false.
     */
    public boolean isNearlyEqual(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            RelativeRectFast other = (RelativeRectFast)object;
            double deltaLeft = Math.abs(other.left - this.left);
            boolean nearlyEqual = false;
            if (deltaLeft <= 0.001F) {
                if (Math.abs(other.top - this.top) <= 0.001F) {
                    if (Math.abs(other.right - this.right) <= 0.001F) {
                        if (Math.abs(other.bottom - this.bottom) <= 0.001F) {
                            nearlyEqual = true;
                        }
                    }
                }
            }

            return nearlyEqual;
        } else {
            return false;
        }
    }

    /**
     * Compares only the four edges with Double.compare, so NaN matches NaN while 0.0 differs from
     * -0.0. Origin, scale and aspect are ignored.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            RelativeRectFast other = (RelativeRectFast)object;
            if (Double.compare(other.left, this.left) != 0) {
                return false;
            } else if (Double.compare(other.top, this.top) != 0) {
                return false;
            } else if (Double.compare(other.right, this.right) != 0) {
                return false;
            } else {
                return Double.compare(other.bottom, this.bottom) == 0;
            }
        } else {
            return false;
        }
    }

    /**
     * Hashes the same four edges as equals, so it stays consistent with equals. Each edge's 64-bit
     * pattern is folded to 32 bits by XOR-ing its two halves.
     */
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.left);
        int leftHash = (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.top);
        int topHash = (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.right);
        int rightHash = (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.bottom);
        return (topHash + leftHash * 31) * 31 * 31 + rightHash * 31 + (int)(bits ^ bits >>> 32);
    }

    public String toString() {
        return "RelativeRect(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ")";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine fields as boxed doubles. The parcel constructor reads them back in exactly
     * this order, so the two lists must change together.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this.left);
        parcel.writeSerializable(this.top);
        parcel.writeSerializable(this.right);
        parcel.writeSerializable(this.bottom);
        parcel.writeSerializable(this.originX);
        parcel.writeSerializable(this.originY);
        parcel.writeSerializable(this.scaleX);
        parcel.writeSerializable(this.scaleY);
        parcel.writeSerializable(this.aspect);
    }

    /**
     * Unboxes each value in the same order that writeToParcel wrote it.
     */
    public RelativeRectFast(Parcel parcel) {
        this.left = (Double)parcel.readSerializable();
        this.top = (Double)parcel.readSerializable();
        this.right = (Double)parcel.readSerializable();
        this.bottom = (Double)parcel.readSerializable();
        this.originX = (Double)parcel.readSerializable();
        this.originY = (Double)parcel.readSerializable();
        this.scaleX = (Double)parcel.readSerializable();
        this.scaleY = (Double)parcel.readSerializable();
        this.aspect = (Double)parcel.readSerializable();
    }
}
