/*
 * Holds the bitmap answer for a request together with a pending flag. The object serves as both
 * the writable RequestResultI and the readable SourceRequestAnswerI.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

import androidx.renderscript.RenderScript;

import ly.img.android.PESDK;

public class RequestResult implements RequestResultI, SourceRequestAnswerI {
    /**
     * Obtained from PESDK.getAppRsContext() each time a result is constructed.
     */
    public final RenderScript renderScript = PESDK.getAppRsContext();
    public Bitmap bitmap = null;
    /**
     * Cleared by setBitmap; equals and hashCode both include it.
     */
    public boolean pending = false;

    /**
     * Recycles the held bitmap if there is one, and leaves the field pointing to it.
     */
    public void recycleBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }

    }

    public SourceRequestAnswerI asAnswer() {
        return this;
    }

    public void setBitmap(Bitmap bitmap) {
        this.pending = false;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Combines the bitmap's hash times 31 with 1 when pending, matching the fields that equals
     * compares.
     */
    public int hashCode() {
        int pendingHash = 0;
        Bitmap bitmap = this.bitmap;
        int bitmapHash;
        if (bitmap != null) {
            bitmapHash = bitmap.hashCode();
        } else {
            bitmapHash = 0;
        }

        if (this.pending) {
            pendingHash = 1;
        }

        return pendingHash + bitmapHash * 31;
    }

    /**
     * Equal when pending matches and either both bitmaps are null or bitmap.equals agrees.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && RequestResult.class == object.getClass()) {
            RequestResult other = (RequestResult)object;
            if (this.pending != other.pending) {
                return false;
            } else {
                if (this.bitmap != null) {
                    if (this.bitmap.equals(other.bitmap)) {
                        return true;
                    }
                } else if (other.bitmap == null) {
                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
    }
}
