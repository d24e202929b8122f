/*
 * Unchecked, so PESDK.init can pass it up to callers without declaring it.
 */
package ly.img.android;

/**
 * The licence is missing, invalid or does not cover what was asked for.
 */
public class AuthorizationException extends RuntimeException {
    public AuthorizationException(String message) {
        super(message);
    }
}
