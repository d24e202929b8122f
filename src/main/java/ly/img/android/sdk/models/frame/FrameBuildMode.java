/*
 * Tells drawGroup whether a side's center tiles repeat along x (Horizontal) or along y (Vertical).
 */
package ly.img.android.sdk.models.frame;

public enum FrameBuildMode {
    Horizontal,
    Vertical
}
