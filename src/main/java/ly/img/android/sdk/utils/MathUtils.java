package ly.img.android.sdk.utils;

/**
 * Clamps doubles or floats into a range; when min exceeds max, the result is always min, because
 * the lower bound is applied last.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
