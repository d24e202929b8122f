package ly.img.android.sdk.operator;

/**
 * The Priority orders the operations.
 * <p/>
 * It is {@link Enum} so every Priority is only there one time and the {@link Enum#ordinal()}
 * value can be used for compare.
 *
 * @see ly.img.android.sdk.operator.export.Operation#getPriority()
 */
public enum Priority {
  /**
   * Is used for any kind of Image resource finding, loading and caching.
   */
  LOAD,

  /**
   * Is used for any kind of Modifying the image that dose not change its pixel size.
   * For example enhancement algorithm's what only change pixels but not its size compared with
   * its source i.a. {@code BLUR, SHARPEN, RED EYE ...}.
   */
  ENHANCEMENT,

  /**
   * Is used for any color filter algorithm, for example by the
   * {@link ly.img.android.sdk.operator.export.FilterOperation}
   */
  FILTER,

  /**
   * Should be used for any selective modifying of the image i.a {@code PATCH, FOCUS}.
   */
  FOCUS,

  /**
   * Is used for any non enhancement or filter adjustment on image pixel color, for example by the
   * {@link ly.img.android.sdk.operator.export.ClarityOperation}
   */
  ADJUST,

  /**
   * Is used by the {@link ly.img.android.sdk.operator.export.ColorAdjustmentOperation}
   */
  COLOR_ADJUSTMENT,

  /**
   * Is used for any transforming of the image (rotate/scale/flip).
   */
  TRANSFORM,

  /**
   * The declaration order sets the ordinal used to compare priorities, so inserting or moving a
   * constant changes where every later operation runs.
   */
  CROP,

  BACKDROP,

  LAYER,

  /**
   * SAVE sorts after every image-changing priority and before SHOW, because the order here is the
   * ordinal order.
   */
  SAVE,

  /**
   * Will highlight any View Specific render work.
   */
  SHOW,
}
