/*
 * Describes one chunk request: a region, a scale relative to an initial scale, a matrix,
 * keep-ratio and finished flags, and a lazily created result. The object is both the writable
 * RequestI and the readable ResultRegionI, so asRegion returns the object itself. copy derives a
 * follow-up request whose initial scale is this request's effective scale, so scales multiply
 * along a chain of copies.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class Request implements RequestI, ResultRegionI {
    public RectF region = new RectF();
    public float scale = 1.0F;
    public boolean keepRatio = true;
    public boolean finished = false;
    /**
     * Set to 1 by the boolean constructor; for copies, it is the source's effective scale at copy
     * time.
     */
    public final float initialScale;
    public Matrix matrix;
    public RequestResultI result;

    public Request(boolean keepRatio) {
        this.initialScale = this.scale = 1.0F;
        this.matrix = new Matrix();
        this.keepRatio = keepRatio;
    }

    public ResultRegionI asRegion() {
        return this;
    }

    /**
     * Example: copying a request with initialScale 2 and scale 1.5 gives initialScale 3 and scale
     * 1. The copy's region is the integer-rounded region, and its matrix is a new identity matrix
     * rather than the source's.
     */
    public RequestI copy() {
        RequestI copy = new Request(this);
        copy.setFinished(this.finished);
        copy.setKeepRatio(this.isKeepRatio());
        copy.setRect(this.getRoundedRect());
        return copy;
    }

    /**
     * Covers the same fields as equals: initialScale, region, scale, matrix, keepRatio and result,
     * but not finished. Zero scales, including -0.0, hash as 0.
     */
    public int hashCode() {
        int resultHash = 0;
        boolean hasInitialScale;
        int hash;
        if (this.initialScale != 0.0F) {
            hasInitialScale = true;
        } else {
            hasInitialScale = false;
        }

        if (hasInitialScale) {
            hash = Float.floatToIntBits(this.initialScale);
        } else {
            hash = 0;
        }

        hash *= 31;
        RectF region = this.region;
        int combined;
        float scale;
        Matrix matrix;
        if (region != null) {
            combined = region.hashCode();
        } else {
            combined = 0;
        }

        combined = (hash + combined) * 31;
        scale = this.scale;
        if (scale != 0.0F) {
            hash = Float.floatToIntBits(scale);
        } else {
            hash = 0;
        }

        combined = (hash + combined) * 31;
        matrix = this.matrix;
        if (matrix != null) {
            hash = matrix.hashCode();
        } else {
            hash = 0;
        }

        hash = ((combined + hash) * 31 + (this.keepRatio ? 1 : 0)) * 31;
        RequestResultI result = this.result;
        if (result != null) {
            resultHash = result.hashCode();
        }

        return hash + resultHash;
    }

    /**
     * Requires the exact Request class. The finished flag is not compared, and region, matrix and
     * result use null-aware equals.
     */
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        } else if (object == null || Request.class != object.getClass()) {
            return false;
        } else {
            Request other = (Request)object;
            if (Float.compare(other.initialScale, this.initialScale) != 0) {
                return false;
            } else if (Float.compare(other.scale, this.scale) != 0) {
                return false;
            } else if (this.keepRatio != other.keepRatio) {
                return false;
            } else {
                RectF region = this.region;
                if (region != null) {
                    if (!region.equals(other.region)) {
                        return false;
                    }
                } else if (other.region != null) {
                    return false;
                }

                Matrix matrix = this.matrix;
                if (matrix != null) {
                    if (!matrix.equals(other.matrix)) {
                        return false;
                    }
                } else if (other.matrix != null) {
                    return false;
                }

                RequestResultI result = this.result;
                RequestResultI otherResult = other.result;
                if (result == null) {
                    if (otherResult != null) {
                        equal = false;
                    }

                    return equal;
                } else {
                    return result.equals(otherResult);
                }
            }
        }
    }

    public float getEffectiveScale() {
        return this.scale * this.initialScale;
    }

    /**
     * Returns a copy, so changing it leaves this request's region untouched.
     */
    public RectF getRegion() {
        return new RectF(this.region);
    }

    /**
     * Creates a RequestResult on the first call and returns that same instance afterwards.
     */
    public RequestResultI getOrCreateResult() {
        if (this.result == null) {
            this.result = new RequestResult();
        }

        RequestResultI result = this.result;
        return result;
    }

    /**
     * Returns the live matrix, not a copy.
     */
    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Rounds each edge to the nearest integer into a Rect obtained from RectRecycler.
     */
    public Rect getRoundedRect() {
        Rect rect = RectRecycler.obtain();
        this.region.round(rect);
        return rect;
    }

    public boolean isKeepRatio() {
        return this.keepRatio;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Replaces the region with a new RectF built from the integer rect.
     */
    public void setRect(Rect rect) {
        this.region = new RectF(rect);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Used by copy. Only keepRatio and the effective scale are taken over; region, finished and
     * result start at their defaults.
     */
    public Request(Request request) {
        this.initialScale = request.getEffectiveScale();
        this.scale = 1.0F;
        this.matrix = new Matrix();
        this.keepRatio = request.keepRatio;
    }
}
