/*
 * Relays filter-independent overlay events, intensity changes and state reverts, to a
 * BackdropViewHolder by passing the current OverlaySettings to its updateIntensityValue. add can
 * also push that value once, at the moment a holder is registered.
 */
package ly.img.android.ui.viewholder;

import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Forwards overlay settings events to a BackdropViewHolder on the main thread.
 */
@Deprecated
public class $BackdropViewHolder_EventAccessor extends $EventSet
    implements $EventCall_OverlaySettings_INTENSITY_MainThread<BackdropViewHolder>,
    $EventCall_OverlaySettings_STATE_REVERTED_MainThread<BackdropViewHolder> {

  public static OverlaySettings overlaySettingsOf(
      $BackdropViewHolder_EventAccessor accessor) {
    return accessor.getOverlaySettings();
  }

  @Override
  public void onOverlayIntensityOnMainThread(BackdropViewHolder obj) {
    obj.updateIntensityValue(getOverlaySettings());
  }

  @Override
  public void onOverlayStateRevertedOnMainThread(BackdropViewHolder obj) {
    obj.updateIntensityValue(getOverlaySettings());
  }

  @Override
  public synchronized void add(Object obj) {
    final BackdropViewHolder holder = (BackdropViewHolder) obj;
    super.add(holder);
    // When the inherited state flag at index 116 is already set, a newly added holder gets its
    // value at once on the main thread instead of waiting for the next event. Any argument other
    // than a BackdropViewHolder fails the cast with ClassCastException.
    if (stateFlags[116]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          holder.updateIntensityValue(overlaySettingsOf(
              $BackdropViewHolder_EventAccessor.this));
        }
      });
    }
  }
}
