/*
 * Readable side of a request: region, effective scale, matrix, finished flag, result access, and
 * copying into a new request.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public interface ResultRegionI {
    RequestI copy();

    RequestResultI getOrCreateResult();

    RectF getRegion();

    float getEffectiveScale();

    Matrix getMatrix();

    Rect getRoundedRect();

    boolean isFinished();
}
