/*
 * Maps transform and editor-state events to a PictureGlLayer, on top of the base ground accessor.
 * Crop rectangle changes and one revert request a reload. Preview-dirty events and the other
 * revert request only a refresh. add first lets the base accessor register the layer, then replays
 * a reload or a refresh when the matching stateFlags entry is set.
 */
package ly.img.android.sdk.layer;

import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.sdk.layer.base.$GlGround_EventAccessor;

/**
 * Auto implementation of picture gl layer event accessor.
 * This reflects callbacks to the layer instance
 *
 */
@Deprecated
public class $PictureGlLayer_EventAccessor extends $GlGround_EventAccessor implements
    $EventCall_TransformSettings_STATE_REVERTED<PictureGlLayer>,
    $EventCall_EditorShowState_PREVIEW_DIRTY<PictureGlLayer>,
    $EventCall_TransformSettings_CROP_RECT<PictureGlLayer>,
    $EventCall_EditorShowState_STATE_REVERTED<PictureGlLayer> {
  @Override
  public void onEditorPreviewDirty(PictureGlLayer layer) {
    layer.requestRefresh();
  }

  @Override
  public synchronized void add(final Object newEventObject) {
    final PictureGlLayer layer = ((PictureGlLayer) newEventObject);

    // The base add runs first, so any work it does for the layer happens before these two
    // requests.
    super.add(layer);

    if (stateFlags[20]) {
      layer.requestReload();
    }
    if (stateFlags[9]) {
      layer.requestRefresh();
    }
  }

  @Override
  public void onStateReverted(PictureGlLayer layer) {
    layer.requestRefresh();
  }

  @Override
  public void onCropRectChanged(PictureGlLayer layer) {
    layer.requestReload();
  }

  @Override
  public void dispatchStateReverted(PictureGlLayer layer) {
    layer.requestReload();
  }
}
