/*
 * Relays filter intensity changes and filter state reverts to an ImageFilterViewHolder by passing
 * the current FilterSettings to its updateFilterValue. add can also push that value once, at the
 * moment a holder is registered.
 */
package ly.img.android.ui.viewholder;

import ly.img.android.events.$EventCall_FilterSettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_FilterSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Forwards filter settings events to an ImageFilterViewHolder on the main thread.
 */
@Deprecated
public class $ImageFilterViewHolder_EventAccessor extends $EventSet
    implements $EventCall_FilterSettings_STATE_REVERTED_MainThread<ImageFilterViewHolder>,
    $EventCall_FilterSettings_INTENSITY_MainThread<ImageFilterViewHolder> {

  public static FilterSettings filterSettingsOf(
      $ImageFilterViewHolder_EventAccessor accessor) {
    return accessor.getFilterSettings();
  }

  @Override
  public void onFilterIntensityMainThread(ImageFilterViewHolder obj) {
    obj.updateFilterValue(getFilterSettings());
  }

  @Override
  public void onFilterStateRevertedMainThread(ImageFilterViewHolder obj) {
    obj.updateFilterValue(getFilterSettings());
  }

  @Override
  public synchronized void add(Object obj) {
    final ImageFilterViewHolder holder = (ImageFilterViewHolder) obj;
    super.add(holder);
    // When the inherited state flag at index 105 is already set, a newly added holder gets its
    // value at once on the main thread instead of waiting for the next event. Any argument other
    // than an ImageFilterViewHolder fails the cast with ClassCastException.
    if (stateFlags[105]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          holder.updateFilterValue(filterSettingsOf(
              $ImageFilterViewHolder_EventAccessor.this));
        }
      });
    }
  }
}
