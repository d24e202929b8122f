package ly.img.android;

import android.graphics.Bitmap;

public class Watermark {

    // Returns the bitmap unchanged.
    public static Bitmap apply(Bitmap bitmap) {
        // Returns the same instance, not a copy. Edits to the result change the caller's bitmap,
        // and null comes back as null.
        return bitmap;
    }

}
