/*
 * Extends Matrix with helpers that read rotation, scale and mirroring back from the matrix, fit or
 * transform rectangles under its rotation and scale, and blend two transformations entry by entry
 * for animation. Per-instance buffers and the cached inverse and tempMatrix are reused across
 * calls instead of being allocated. getRotation, computeRotation and fitRectInto are synchronized
 * on the instance, and EVALUATOR hands out one shared result instance.
 */
package ly.img.android.sdk.models.chunk;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class Transformation extends Matrix {
    /**
     * Two axis vectors of length 1000 from the origin, one along x and one along y, stored as
     * point pairs. computeRotation maps them to read where the axes point.
     */
    public static final float[] REFERENCE_POINTS = new float[]{0.0F, 0.0F, 1000.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1000.0F};
    public static final Transformation.Evaluator EVALUATOR = new Transformation.Evaluator();
    public Matrix tempMatrix = null;
    public Transformation inverse = null;
    public float[] valuesBuffer;
    public final float[] pointsBuffer;
    public float[] centerBuffer;

    public Transformation() {
        this.valuesBuffer = new float[9];
        this.pointsBuffer = new float[8];
        this.centerBuffer = new float[]{0.0F, 0.0F};
    }

    public Transformation(Matrix matrix) {
        super(matrix);
        this.valuesBuffer = new float[9];
        this.pointsBuffer = new float[8];
        this.centerBuffer = new float[]{0.0F, 0.0F};
    }

    /**
     * Recomputes the inverse into one cached instance on every call, so any earlier returned value
     * changes too.
     */
    public Transformation getInverse() {
        Transformation inverse = this.inverse;
        if (inverse == null) {
            inverse = new Transformation();
            this.inverse = inverse;
        }

        this.invert(inverse);
        return inverse;
    }

    public synchronized float getRotation() {
        return this.computeRotation(false);
    }

    /**
     * Derives the rotation from the mapped x and y axes; if they disagree by more than 45 degrees
     * the matrix is mirrored and the angle is corrected accordingly.
     */
    public final synchronized float computeRotation(boolean flippedBase) {
        System.arraycopy(REFERENCE_POINTS, 0, this.pointsBuffer, 0, 8);
        this.mapPoints(this.pointsBuffer);
        float xAxisDx = this.pointsBuffer[2] - this.pointsBuffer[0];
        float xAxisDy = this.pointsBuffer[3] - this.pointsBuffer[1];
        float yAxisDx = this.pointsBuffer[6] - this.pointsBuffer[4];
        float yAxisDy = this.pointsBuffer[7] - this.pointsBuffer[5];
        float xAngle = (float)Math.toDegrees(Math.atan2((double)xAxisDy, (double)xAxisDx));
        float yAngle = (float)Math.toDegrees(Math.atan2((double)yAxisDy, (double)yAxisDx));
        float rotation = xAngle;
        if (xAngle < 0.0F) {
            rotation = xAngle + 360.0F;
        }

        float yRotation = yAngle - 90.0F;
        if (yRotation < 0.0F) {
            yRotation = 360.0F + yRotation;
        }

        boolean mirrored;
        // Example: a horizontal mirror scale(-1, 1) maps the x axis to 180 degrees and the y axis
        // to 90, so rotation is 180 and yRotation is 0. That 180-degree gap marks the matrix as
        // mirrored, and the result is 360 - 180 = 180, or (540 - 180) % 360 = 0 with flippedBase.
        // The identity matrix returns 0.
        if (Math.abs(yRotation - rotation) > 45.0F) {
            mirrored = true;
        } else {
            mirrored = false;
        }

        float result;
        if (flippedBase) {
            if (mirrored) {
                result = 540.0F - rotation;
            } else {
                result = rotation;
            }
        } else if (mirrored) {
            result = 360.0F - rotation;
        } else {
            result = rotation;
        }

        return result % 360.0F;
    }

    /**
     * Matrix.mapRadius(1) gives the mean radius that a unit circle maps to, so a uniform scale s
     * returns s whatever the rotation.
     */
    public float getScale() {
        return this.mapRadius(1.0F);
    }

    /**
     * Returns the shared buffer, which the next call overwrites; copy it to keep the values.
     */
    public float[] getValuesArray() {
        super.getValues(this.valuesBuffer);
        return this.valuesBuffer;
    }

    /**
     * True when exactly one of the x-scale entry (index 0) and the y-scale entry (index 4) is
     * negative. When both are negative, as in a 180-degree turn, it counts as not flipped.
     */
    public boolean isFlipped() {
        this.getValues(this.valuesBuffer);
        float scaleX = this.valuesBuffer[0];
        boolean flipped = true;
        boolean flippedX;
        if (scaleX < 0.0F && this.valuesBuffer[4] >= 0.0F) {
            flippedX = true;
        } else {
            flippedX = false;
        }

        float flippedY;
        if (this.valuesBuffer[0] >= 0.0F && this.valuesBuffer[4] < 0.0F) {
            flippedY = 1.0F;
        } else {
            flippedY = 0.0F;
        }

        boolean anyFlipped;
        if (!flippedX && flippedY == 0.0F) {
            anyFlipped = false;
        } else {
            anyFlipped = true;
        }

        if (!anyFlipped) {
            flipped = false;
        }

        return flipped;
    }

    /**
     * Resizes rect so its rotated bounding box fits inside the bounds (fitInside) or covers them,
     * multiplies by this matrix's scale, and centers it on the bounds' center mapped through this
     * matrix. Example: a 100x50 rect at 90 degrees has a 50x100 box, and 200x200 bounds with
     * fitting give min(4, 2) = 2, so the result is 200x100 at scale 1.
     */
    public synchronized void fitRectInto(RectF rect, Rect bounds, boolean fitInside) {
        float scale = this.getScale();
        float rotation = this.getRotation();
        // The half sizes are taken before mapRect, because mapRect rewrites rect with its rotated
        // bounds.
        float halfWidth = rect.width() / 2.0F;
        float halfHeight = rect.height() / 2.0F;
        Matrix matrix = this.tempMatrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.tempMatrix = matrix;
        } else {
            matrix.reset();
        }

        matrix.setRotate(rotation);
        matrix.mapRect(rect);
        float factor;
        if (fitInside) {
            factor = Math.min((float)bounds.width() / rect.width(), (float)bounds.height() / rect.height());
        } else {
            factor = Math.max((float)bounds.width() / rect.width(), (float)bounds.height() / rect.height());
        }

        factor *= scale;
        float scaledHalfWidth = halfWidth * factor;
        float scaledHalfHeight = halfHeight * factor;
        this.centerBuffer[0] = bounds.centerX();
        this.centerBuffer[1] = bounds.centerY();
        this.mapPoints(this.centerBuffer);
        float centerX = this.centerBuffer[0];
        float centerY = this.centerBuffer[1];
        rect.left = centerX - scaledHalfWidth;
        rect.top = centerY - scaledHalfHeight;
        rect.right = centerX + scaledHalfWidth;
        rect.bottom = centerY + scaledHalfHeight;
    }

    /**
     * Works like fitRectInto, but measures against rect itself and centers on rect's center mapped
     * through this matrix. Both MultiRects are recycled at the end.
     */
    public void rotateRectBounds(RectF rect, boolean fitInside) {
        float scale = this.getScale();
        float rotation = this.getRotation();
        MultiRect rotated = MultiRect.obtainFrom(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        matrix.mapRect(rotated);
        MultiRect mapped = MultiRect.obtainFrom(rect);
        this.mapRect(mapped);
        float factor;
        if (fitInside) {
            factor = Math.min(rect.width() / rotated.width(), rect.height() / rotated.height());
        } else {
            factor = Math.max(rect.width() / rotated.width(), rect.height() / rotated.height());
        }

        factor = scale * factor;
        float halfWidth = rect.width() / 2.0F * factor;
        float halfHeight = rect.height() / 2.0F * factor;
        float centerX = mapped.centerX();
        float centerY = mapped.centerY();
        rect.left = centerX - halfWidth;
        rect.top = centerY - halfHeight;
        rect.right = centerX + halfWidth;
        rect.bottom = centerY + halfHeight;
        rotated.recycle();
        mapped.recycle();
    }

    /**
     * Maps the center as a point and each side length through mapRadius, with swapSides exchanging
     * width and height first. Example: identity with (0, 0, 100, 50) and swapSides gives a 50x100
     * rect around (50, 25).
     */
    public void transformBounds(RectF rect, boolean swapSides) {
        float[] center = new float[]{rect.centerX(), rect.centerY()};
        float halfWidth;
        if (swapSides) {
            halfWidth = rect.height();
        } else {
            halfWidth = rect.width();
        }

        halfWidth = this.mapRadius(halfWidth) / 2.0F;
        float halfHeight;
        if (swapSides) {
            halfHeight = rect.width();
        } else {
            halfHeight = rect.height();
        }

        halfHeight = this.mapRadius(halfHeight) / 2.0F;
        this.mapPoints(center);
        rect.set(center[0] - halfWidth, center[1] - halfHeight, center[0] + halfWidth, center[1] + halfHeight);
    }

    /**
     * Linear blend of all nine entries, where fraction 0 gives start and 1 gives end. The blend is
     * written into end's valuesBuffer before setValues copies it into this matrix.
     */
    public void interpolate(Transformation start, Transformation end, float fraction) {
        float[] startValues = start.getValuesArray();
        float[] endValues = end.getValuesArray();

        for(int i = 0; i < endValues.length; ++i) {
            endValues[i] = endValues[i] * fraction + startValues[i] * (1.0F - fraction);
        }

        this.setValues(endValues);
    }

    public void setPolyWithScaleRotation(float scale, float rotation, boolean flip, float[] source, float[] destination) {
        Matrix cached = this.tempMatrix;
        Matrix matrix = cached;
        if (cached == null) {
            matrix = new Matrix();
            this.tempMatrix = matrix;
        }

        matrix.reset();
        // A single point pair makes a pure translation that moves source[0..1] onto
        // destination[0..1]. Scale and then rotation are applied around that destination point,
        // with x negated and the angle taken as 360 minus rotation when flip is set.
        matrix.setPolyToPoly(source, 0, destination, 0, 1);
        float scaleX = scale;
        if (flip) {
            scaleX = -scale;
        }

        matrix.postScale(scaleX, scale, destination[0], destination[1]);
        float degrees;
        if (flip) {
            degrees = 360.0F - rotation;
        } else {
            degrees = rotation;
        }

        matrix.postRotate(degrees, destination[0], destination[1]);
        this.set(matrix);
    }

    /**
     * EVALUATOR is the only instance. evaluate overwrites and returns sharedResult on every call,
     * so holders of an earlier result see it change.
     */
    public static class Evaluator implements TypeEvaluator<Transformation> {
        public Transformation sharedResult;

        private Evaluator() {
            this.sharedResult = new Transformation();
        }

        public Transformation evaluate(float fraction, Transformation start, Transformation end) {
            this.sharedResult.interpolate(start, end, fraction);
            return this.sharedResult;
        }
    }
}
