/*
 * Checked, unlike AuthorizationException, so callers must handle or declare it. The two-argument
 * form keeps the underlying failure as its cause.
 */
package ly.img.android;

/**
 * The LICENSE file cannot be parsed or fails a check.
 */
public class LicenseInvalidException extends Exception {
    public LicenseInvalidException(String message) {
        super(message);
    }

    public LicenseInvalidException(String message, Throwable cause) {
        super(message, cause);
    }
}
