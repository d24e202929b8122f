/*
 * Writable side of a chunk request: sets scale, region, matrix and flags, and exposes the readable
 * side through asRegion.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface RequestI {
    void setKeepRatio(boolean keepRatio);

    void setFinished(boolean finished);

    void setScale(float scale);

    void setRect(Rect rect);

    void setMatrix(Matrix matrix);

    ResultRegionI asRegion();
}
