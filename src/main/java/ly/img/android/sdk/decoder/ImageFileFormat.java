/*
 * Maps a MIME type to a format by exact, case-sensitive comparison; null or any other string gives
 * UNSUPPORTED.
 */
package ly.img.android.sdk.decoder;

/**
 * The file type of an image, from its MIME type.
 */
public enum ImageFileFormat {
    JPEG,
    PNG,
    WEBP,
    UNSUPPORTED;

    public static ImageFileFormat fromMimeType(String mimeType) {
        if ("image/jpeg".equals(mimeType)) {
            return JPEG;
        } else if ("image/png".equals(mimeType)) {
            return PNG;
        } else if ("image/webp".equals(mimeType)) {
            return WEBP;
        }
        return UNSUPPORTED;
    }
}
