/*
 * Stretch draws a center image once, scaled to its rect, while Repeat tiles it; ordinals are
 * stored in parcels.
 */
package ly.img.android.sdk.models.frame;

public enum FrameTileMode {
    Stretch,
    Repeat
}
