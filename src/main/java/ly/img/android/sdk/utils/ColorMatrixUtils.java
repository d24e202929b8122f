/*
 * Builds the 4x5 Android ColorMatrix for each adjustment. Alpha always passes through unchanged.
 * Colour offsets are in 0..255 channel units, and when the matrix is applied through a colour
 * filter the results are clamped to that range. The get methods are only aliases of the create
 * methods.
 */
package ly.img.android.sdk.utils;

import android.graphics.ColorMatrix;

/**
 * Colour matrices of the colour adjustments. Amounts are relative: 0 leaves the colours as they
 * are; brightness, contrast and saturation run from -1 to 1, hue is in degrees.
 */
public final class ColorMatrixUtils {

    private ColorMatrixUtils() {
    }

    /**
     * Adds amount * 255 to every colour channel.
     */
    public static ColorMatrix createBrightnessMatrix(float amount) {
        // Example: amount 0.2 gives an offset of 51, so a channel at 100 becomes 151.
        float offset = amount * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * Scales each channel's distance from mid grey by 1 + amount.
     */
    public static ColorMatrix createContrastMatrix(float amount) {
        float scale = 1f + amount;
        // The offset keeps 128 fixed. Example: amount 0.5 gives scale 1.5 and offset -64, so 128
        // stays 128 and 200 becomes 236.
        float offset = 128f * (1f - scale);
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrix createSaturationMatrix(float amount) {
        ColorMatrix matrix = new ColorMatrix();
        // Floored at 0: amount -1 gives 0 (greyscale), 0 gives 1 (unchanged), and 1 gives 2
        // (doubled saturation).
        matrix.setSaturation(Math.max(0f, 1f + amount));
        return matrix;
    }

    /**
     * Warms (positive) or cools (negative) the colours: red up and blue down by amount * 0.2.
     */
    public static ColorMatrix createTemperatureMatrix(float amount) {
        // Example: amount 1 scales red by 1.2 and blue by 0.8; green is untouched.
        float shift = amount * 0.2f;
        return new ColorMatrix(new float[]{
                1 + shift, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1 - shift, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrix getBrightnessMatrix(float amount) {
        return createBrightnessMatrix(amount);
    }

    public static ColorMatrix getContrastMatrix(float amount) {
        return createContrastMatrix(amount);
    }

    /**
     * Rotates the hue by the given degrees around the grey axis.
     */
    public static ColorMatrix getHueMatrix(float degrees) {
        // At 0 degrees cos is 1 and sin is 0, so every entry reduces to the identity. Each colour
        // row's cos terms and sin terms sum to 0 while the constants sum to 1, so a grey (v, v, v)
        // stays grey at any angle.
        float angle = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Luminance weights of red, green and blue; they sum to 1.
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0});
    }
}
