/*
 * Four constants with no fields or methods; which one applies to a field decides how that field is
 * reverted.
 */
package ly.img.android.sdk.models.constant;

/**
 * How a Settings field marked @RevertibleField is captured in a SaveState and restored from it.
 */
public enum RevertStrategy {
    PRIMITIVE,
    CLONE_REVERT,
    SETTINGS_LIST_REVERT,
    REVERTIBLE_INTERFACE
}
