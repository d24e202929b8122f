/*
 * Routes transform, frame and editor-state events to a FrameGlLayer as redraws, reloads, frame
 * recycling or image-rect updates. Crop rectangle changes and one revert both redraw and reload,
 * while translation and aspect changes only redraw. Frame scale and preview-dirty events only
 * reload, and a frame revert reloads and then recycles the frame. Main-thread edit-mode and
 * editor-revert events do not call the layer directly; they go through timeOutObject, whose
 * callback calls updateEnabledFromEditMode. add replays these reactions for a newly added layer
 * according to stateFlags.
 */
package ly.img.android.sdk.layer;

import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE;
import ly.img.android.events.$EventCall_FrameSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FrameSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TimeOutObject;

/**
 * Auto implementation of frame gl layer event accessor.
 * This reflects callbacks to the layer instance
 *
 */
@Deprecated
public class $FrameGlLayer_EventAccessor extends $EventSet implements
    $EventCall_TransformSettings_CROP_RECT<FrameGlLayer>,
    $EventCall_TransformSettings_CROP_RECT_TRANSLATE<FrameGlLayer>,
    $EventCall_FrameSettings_FRAME_SCALE<FrameGlLayer>,
    $EventCall_EditorShowState_EDIT_MODE_MainThread<FrameGlLayer>,
    $EventCall_FrameSettings_FRAME_CONFIG<FrameGlLayer>,
    $EventCall_EditorShowState_IMAGE_RECT<FrameGlLayer>,
    $EventCall_TransformSettings_STATE_REVERTED<FrameGlLayer>,
    $EventCall_EditorShowState_STATE_REVERTED_MainThread<FrameGlLayer>,
    $EventCall_EditorShowState_STATE_REVERTED<FrameGlLayer>,
    $EventCall_TransformSettings_ASPECT<FrameGlLayer>,
    $EventCall_FrameSettings_PREVIEW_DIRTY<FrameGlLayer>,
    $EventCall_FrameSettings_STATE_REVERTED<FrameGlLayer> {
  /**
   * One instance serves every layer passed to this accessor; its callback is fixed once in the
   * constructor.
   */
  public TimeOutObject<FrameGlLayer> timeOutObject;

  public $FrameGlLayer_EventAccessor() {
    TimeOutObject<FrameGlLayer> timeOutObject = new TimeOutObject<FrameGlLayer>();
    // The callback receives whichever layer was last handed to updateTimeOut, so one callback
    // serves any layer.
    timeOutObject.setCallback(new TimeOutObject.Callback<FrameGlLayer>() {
      @Override
      public void onTimeOut(FrameGlLayer layer) {
        layer.updateEnabledFromEditMode();
      }
    });
    this.timeOutObject = timeOutObject;
  }

  @Override
  public void onCropRectChanged(FrameGlLayer layer) {
    layer.requestRedraw();
    layer.reload();
  }

  @Override
  public void onCropRectTranslate(FrameGlLayer layer) {
    layer.requestRedraw();
  }

  @Override
  public void dispatchStateReverted(FrameGlLayer layer) {
    layer.requestRedraw();
    layer.reload();
  }

  @Override
  public void onEditModeMainThread(FrameGlLayer layer) {
    // Passes 60 and the layer to the timeout object instead of calling the layer, so the enabled
    // state is updated from the callback, not here.
    timeOutObject.updateTimeOut(60, layer);
  }

  @Override
  public void onImageRect(FrameGlLayer layer) {
    // The layer takes its image rect from the editor show state held by this event set.
    layer.setImageRect(getEditorShowState());
  }

  @Override
  public void onStateReverted(FrameGlLayer layer) {
    layer.setImageRect(getEditorShowState());
  }

  @Override
  public synchronized void add(final Object newEventObject) {
    final FrameGlLayer layer = ((FrameGlLayer) newEventObject);

    super.add(layer);

    if (stateFlags[2]) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          // Reaches the same timeout object through the static getTimeOutObject, since this runs
          // inside an anonymous runnable.
          getTimeOutObject($FrameGlLayer_EventAccessor.this).updateTimeOut(60, layer);
        }
      });
    }
    // Unlike the timeout step above, these calls run directly on the thread calling add. Index 20
    // appears here and in the reload check, so that one flag both redraws and reloads.
    if (stateFlags[19] ||
        stateFlags[20] ||
        stateFlags[25]) {
      layer.requestRedraw();
    }
    if (stateFlags[1]) {
      layer.setImageRect(getEditorShowState());
    }
    if (stateFlags[56] ||
        stateFlags[57] ||
        stateFlags[20]) {
      layer.reload();
    }
    // Placed after the reload step, so when both its flag and a reload flag are set, the frame is
    // reloaded before it is recycled, the same order as onFrameStateReverted.
    if (stateFlags[55]) {
      layer.recycleFrame();
    }
  }

  @Override
  public void onStateRevertedMainThread(FrameGlLayer layer) {
    timeOutObject.updateTimeOut(60, layer);
  }

  @Override
  public void onFrameConfig(FrameGlLayer layer) {
    layer.recycleFrame();
  }

  @Override
  public void onFrameScale(FrameGlLayer layer) {
    layer.reload();
  }

  @Override
  public void onFrameBoxPreviewDirty(FrameGlLayer layer) {
    layer.reload();
  }

  @Override
  public void onFrameStateReverted(FrameGlLayer layer) {
    // Reload runs before recycleFrame, and add keeps the same order when it replays both.
    layer.reload();
    layer.recycleFrame();
  }

  @Override
  public void onAspectChanged(FrameGlLayer layer) {
    layer.requestRedraw();
  }

  /**
   * Static accessor for the shared timeout object, used by the runnable that add posts.
   */
  public static TimeOutObject getTimeOutObject($FrameGlLayer_EventAccessor obj) {
    return obj.timeOutObject;
  }
}
