/*
 * Forwards focus-related editor events to a FocusUILayer on the main thread. Edit-mode and
 * editor-revert events re-check whether the layer is enabled. Focus mode changes reset the fade
 * state, and intensity changes refresh the drawing. A focus revert does both the reset and the
 * refresh. When a layer is added, add replays the matching calls for flags already set in
 * stateFlags, so a late layer catches up with the current state.
 */
package ly.img.android.sdk.layer;

import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_MODE_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Auto implementation of focus ui layer event accessor.
 * This reflects callbacks to the layer instance
 *
 */
@Deprecated
public class $FocusUILayer_EventAccessor extends $EventSet implements
    $EventCall_FocusSettings_MODE_MainThread<FocusUILayer>,
    $EventCall_EditorShowState_STATE_REVERTED_MainThread<FocusUILayer>,
    $EventCall_FocusSettings_STATE_REVERTED_MainThread<FocusUILayer>,
    $EventCall_FocusSettings_INTENSITY_MainThread<FocusUILayer>,
    $EventCall_EditorShowState_EDIT_MODE_MainThread<FocusUILayer> {
  @Override
  public void onEditModeMainThread(FocusUILayer layer) {
    layer.refreshEnabled();
  }

  @Override
  public void onStateRevertedMainThread(FocusUILayer layer) {
    layer.refreshEnabled();
  }

  @Override
  public void onFocusIntensityMainThread(FocusUILayer layer) {
    layer.invalidateUi();
  }

  @Override
  public synchronized void add(final Object newEventObject) {
    // The cast throws ClassCastException for anything but a FocusUILayer, before super.add
    // registers anything.
    final FocusUILayer layer = ((FocusUILayer) newEventObject);

    super.add(layer);

    // Flags are read while holding this accessor's lock, but each posted call runs on the main
    // thread and may run after add returns, outside the lock.
    if (stateFlags[128]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.resetFocusState();
        }
      });
    }
    if (stateFlags[131]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.invalidateUi();
        }
      });
    }
    if (stateFlags[2]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.refreshEnabled();
        }
      });
    }
  }

  @Override
  public void onFocusModeMainThread(FocusUILayer layer) {
    layer.resetFocusState();
  }

  @Override
  public void onFocusStateRevertedMainThread(FocusUILayer layer) {
    // The reset restarts the fade before the second refresh redraws the layer with its new
    // settings.
    layer.resetFocusState();
    layer.invalidateUi();
  }
}
