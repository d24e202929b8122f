/*
 * Holds the URI of the image to edit and lazily reads the image's size, mime type and EXIF
 * rotation from the file. Every getter for that information calls loadImageInfo first, which reads
 * the file once per source and keeps the result until setImageSource sets a new source; each load
 * ends with an IMAGE_INFO event. A failed read marks the image broken instead of throwing. A
 * static preview bitmap is shared by all instances, and the settings always report that they are
 * not history tracked.
 */
package ly.img.android.sdk.models.state;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;

import ly.img.android.sdk.decoder.Decoder;
import ly.img.android.sdk.decoder.ImageFileFormat;
import ly.img.android.sdk.models.state.manager.Settings;

/**
 * The image the editor opens, and what is known about it (size, rotation, type).
 */
public class EditorLoadSettings extends Settings<EditorLoadSettings.Event> {

    public static final Parcelable.Creator<EditorLoadSettings> CREATOR = new Parcelable.Creator<EditorLoadSettings>() {
        @Override
        public EditorLoadSettings createFromParcel(Parcel source) {
            return new EditorLoadSettings(source);
        }

        @Override
        public EditorLoadSettings[] newArray(int size) {
            return new EditorLoadSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        SOURCE,
        IMAGE_INFO
    }

    /**
     * The downscaled image the preview shows, kept for the export of the current editor.
     */
    public static Bitmap previewImage = null;

    public Uri imageSourceUri = null;
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Degrees taken from a JPEG's EXIF orientation: 0, 90, 180 or 270, and 0 for every other image
     * type.
     */
    public int imageRotation = 0;
    public String imageMimeType = null;
    /**
     * Set once a load attempt finishes, whether it succeeded or not; loadImageInfo returns early
     * while it is true.
     */
    public boolean imageInfoLoaded = false;
    public boolean imageBroken = false;
    public boolean undoBlocked = false;

    public EditorLoadSettings() {
        super(Event.class);
    }

    public EditorLoadSettings(Parcel in) {
        super(in);
        imageSourceUri = in.readParcelable(Uri.class.getClassLoader());
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        imageRotation = in.readInt();
        imageMimeType = in.readString();
        imageInfoLoaded = in.readInt() != 0;
        imageBroken = in.readInt() != 0;
        undoBlocked = in.readInt() != 0;
    }

    /**
     * Sets the image to open. With readImageInfo its size, rotation and type are read at once;
     * otherwise they are read when first asked for.
     */
    public EditorLoadSettings setImageSource(Uri source, boolean readImageInfo) {
        imageSourceUri = source;
        // Both flags are cleared before the optional load, so loadImageInfo does not return early
        // with the old image's data. The old size, rotation and type stay in the public fields
        // until the next load, but the getters load first.
        imageInfoLoaded = false;
        imageBroken = false;
        if (readImageInfo) {
            loadImageInfo();
        }
        sendEvent(Event.SOURCE);
        return this;
    }

    public static void setPreviewImage(Bitmap bitmap) {
        previewImage = bitmap;
    }

    public Uri getImageSourceUri() {
        return imageSourceUri;
    }

    public Uri getSource() {
        return imageSourceUri;
    }

    public boolean hasNoImageSource() {
        return imageSourceUri == null;
    }

    public synchronized void loadImageInfo() {
        // Without a source nothing is read and imageInfoLoaded stays false, so the getters return
        // the old or default values and try again on their next call.
        if (imageInfoLoaded || imageSourceUri == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is used; an undecodable stream leaves
        // outWidth and outHeight at -1.
        options.inJustDecodeBounds = true;
        try {
            InputStream stream = Decoder.getInputStream(imageSourceUri);
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            imageMimeType = options.outMimeType;
            // A missing or non-positive size counts as broken, such as the -1 left by a file that
            // BitmapFactory cannot read.
            imageBroken = imageWidth <= 0 || imageHeight <= 0;
            imageRotation = 0;
            if ("image/jpeg".equals(imageMimeType)) {
                // A second stream is opened because the bounds decode has already consumed the
                // first.
                InputStream exifStream = Decoder.getInputStream(imageSourceUri);
                try {
                    int orientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three pure rotations are mapped; flipped, transposed or missing
                    // orientations give 0.
                    imageRotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                            : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                } finally {
                    exifStream.close();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while opening or reading either stream marks the image broken;
            // the load still counts as done, so it is not retried.
            imageBroken = true;
        }
        imageInfoLoaded = true;
        sendEvent(Event.IMAGE_INFO);
    }

    public boolean isImageInfoLoaded() {
        return imageInfoLoaded;
    }

    public boolean isImageBroken() {
        loadImageInfo();
        return imageBroken;
    }

    public int getImageWidth() {
        loadImageInfo();
        return imageWidth;
    }

    public int getImageHeight() {
        loadImageInfo();
        return imageHeight;
    }

    public int getImageRotation() {
        loadImageInfo();
        return imageRotation;
    }

    /**
     * @return width / height of the image as shown, i.e. after its rotation; 1 if unknown
     */
    public float getImageRatio() {
        loadImageInfo();
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 1f;
        }
        // Swaps the sides for 90 and 270 degrees: a 4000 x 3000 JPEG with rotation 90 gives 3000 /
        // 4000 = 0.75.
        return imageRotation % 180 == 0 ? imageWidth / (float) imageHeight : imageHeight / (float) imageWidth;
    }

    public ImageFileFormat getImageFormat() {
        loadImageInfo();
        return ImageFileFormat.fromMimeType(imageMimeType);
    }

    /**
     * @return whether the rect (image pixels) lies wholly outside the image
     */
    public boolean isOutsideImage(android.graphics.Rect rect) {
        // Rect.intersects needs an overlap of real area, so a rect that only touches an edge
        // counts as outside: on a 50 x 50 image, (50, 0, 60, 10) is outside and (49, 0, 60, 10) is
        // not.
        return !android.graphics.Rect.intersects(rect, new android.graphics.Rect(0, 0, getImageWidth(), getImageHeight()));
    }

    public boolean isUndoBlocked() {
        return undoBlocked;
    }

    @Override
    public boolean isHistoryTracked() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageSourceUri, flags);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(imageRotation);
        dest.writeString(imageMimeType);
        dest.writeInt(imageInfoLoaded ? 1 : 0);
        dest.writeInt(imageBroken ? 1 : 0);
        dest.writeInt(undoBlocked ? 1 : 0);
    }
}
