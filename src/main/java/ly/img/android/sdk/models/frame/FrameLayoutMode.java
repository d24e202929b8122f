/*
 * Selects the layout subclass and side draw order that CustomPatchFrameDrawer uses; its ordinal is
 * stored in parcels.
 */
package ly.img.android.sdk.models.frame;

public enum FrameLayoutMode {
    HorizontalInside,
    VerticalInside
}
