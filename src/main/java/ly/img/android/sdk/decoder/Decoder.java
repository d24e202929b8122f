/*
 * Turns a URI into an open stream and leaves the caller to close it.
 */
package ly.img.android.sdk.decoder;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.PESDK;

/**
 * Opens image sources: file paths, file:, content: and android.resource: URIs.
 */
public final class Decoder {

    private Decoder() {
    }

    public static InputStream getInputStream(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A URI without a scheme is treated as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream stream = PESDK.getAppContext().getContentResolver().openInputStream(uri);
        // The content resolver can return null instead of throwing; that case becomes an
        // IOException.
        if (stream == null) {
            throw new IOException("Can not open " + uri);
        }
        return stream;
    }
}
