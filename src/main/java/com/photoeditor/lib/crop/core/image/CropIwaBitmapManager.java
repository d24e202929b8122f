/*
 * Reads the orientation tag from the photo's file or content stream and redraws the bitmap through
 * a matching Matrix. Orientations without a case, and any read failure, leave the bitmap as it
 * was.
 */
package com.photoeditor.lib.crop.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.InputStream;

/**
 * Turns a decoded photo upright according to the EXIF orientation of its file.
 */
public class CropIwaBitmapManager {

    public static Bitmap fixRotation(Context context, Uri uri, Bitmap bitmap) {
        int orientation = readOrientation(context, uri);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postScale(1, -1); break;
            // postRotate and then postScale apply the rotation first and the mirror second, so
            // transpose is a quarter turn followed by a horizontal flip.
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(270); matrix.postScale(-1, 1); break;
            // Normal and unknown values return the input bitmap object itself.
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int readOrientation(Context context, Uri uri) {
        try {
            // A Uri with no scheme, or with the file scheme, is read by path; any other scheme
            // goes through the ContentResolver.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return new ExifInterface(new File(uri.getPath()).getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // A null stream counts as normal orientation, as does any exception caught below.
                return in == null ? ExifInterface.ORIENTATION_NORMAL
                        : new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
