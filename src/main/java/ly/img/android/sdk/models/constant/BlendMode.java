/*
 * Nine blend modes, the values OverlayConfigInterface.getBlendMode returns.
 */
package ly.img.android.sdk.models.constant;

public enum BlendMode {
	NORMAL, OVERLAY, HARD_LIGHT, SOFT_LIGHT,
	MULTIPLY, DARKEN, LIGHTEN, SCREEN, COLOR_BURN
}
