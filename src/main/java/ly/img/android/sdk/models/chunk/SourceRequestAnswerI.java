/*
 * Readable side of a result: returns its bitmap or recycles it.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

public interface SourceRequestAnswerI {
    void recycleBitmap();

    Bitmap getBitmap();
}
