/*
 * Three settings: show never, only when the crop is unmatched, or always.
 */
package ly.img.android.sdk.models.constant;

public enum ForceCrop {
	SHOW_NEVER,
	SHOW_WHEN_CROP_UNMATCHED,
	SHOW_ALWAYS
}
