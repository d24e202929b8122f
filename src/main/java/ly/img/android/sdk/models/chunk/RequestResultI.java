/*
 * Writable side of a result: takes a bitmap and exposes the readable side.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

public interface RequestResultI {
    SourceRequestAnswerI asAnswer();

    void setBitmap(Bitmap bitmap);
}
