/*
 * Forwards transform and editor-state events to a TransformUILayer on the main thread, each event
 * calling the matching update for edit mode, stage overlap, aspect or rotation. Each of the two
 * revert callbacks updates a pair: one the edit mode and stage overlap, the other the aspect and
 * rotation. When a layer is added, add posts one main-thread update for each stateFlags entry that
 * is set, so a new layer starts from the current state.
 */
package ly.img.android.sdk.layer;

import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STAGE_OVERLAP_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Auto implementation of transform ui layer event accessor.
 * This reflects callbacks to the layer instance
 *
 */
@Deprecated
public class $TransformUILayer_EventAccessor extends $EventSet implements
    $EventCall_EditorShowState_STATE_REVERTED_MainThread<TransformUILayer>,
    $EventCall_EditorShowState_EDIT_MODE_MainThread<TransformUILayer>,
    $EventCall_EditorShowState_STAGE_OVERLAP_MainThread<TransformUILayer>,
    $EventCall_TransformSettings_ASPECT_MainThread<TransformUILayer>,
    $EventCall_TransformSettings_STATE_REVERTED_MainThread<TransformUILayer>,
    $EventCall_TransformSettings_ROTATION_MainThread<TransformUILayer> {
  @Override
  public void onEditModeMainThread(TransformUILayer layer) {
    layer.updateEditMode();
  }

  @Override
  public void onStageOverlapMainThread(TransformUILayer layer) {
    layer.updateStageOverlap();
  }

  @Override
  public void onStateRevertedMainThread(TransformUILayer layer) {
    layer.updateEditMode();
    layer.updateStageOverlap();
  }

  @Override
  public synchronized void add(final Object newEventObject) {
    // An argument that is not a TransformUILayer throws ClassCastException here, before super.add
    // registers anything.
    final TransformUILayer layer = ((TransformUILayer) newEventObject);

    super.add(layer);

    // Each update is posted as its own runnable, so with all four flags set the layer gets four
    // separate main-thread calls in this order: edit mode, stage overlap, aspect, rotation. They
    // may run after add returns and outside this accessor's lock.
    if (stateFlags[2]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.updateEditMode();
        }
      });
    }
    if (stateFlags[4]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.updateStageOverlap();
        }
      });
    }
    if (stateFlags[19]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.updateAspect();
        }
      });
    }
    if (stateFlags[21]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          layer.updateRotation();
        }
      });
    }
  }

  @Override
  public void onAspectChangedMainThread(TransformUILayer layer) {
    layer.updateAspect();
  }

  @Override
  public void dispatchRotationMainThread(TransformUILayer layer) {
    layer.updateRotation();
  }

  @Override
  public void dispatchStateRevertedMainThread(TransformUILayer layer) {
    layer.updateAspect();
    layer.updateRotation();
  }
}
