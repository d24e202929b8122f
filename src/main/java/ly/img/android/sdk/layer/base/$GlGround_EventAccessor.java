/*
 * Forwards layer-list background colour changes and state reverts to a GlGround by copying the
 * LayerListSettings colour into it. A GlGround added later gets the colour at once, but only when
 * the inherited state flag at index 125 is set.
 */
package ly.img.android.sdk.layer.base;

import ly.img.android.events.$EventCall_LayerListSettings_BACKGROUND_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED;
import ly.img.android.events.$EventSet;

@SuppressWarnings("unchecked")
@Deprecated
public class $GlGround_EventAccessor extends $EventSet
    implements $EventCall_LayerListSettings_BACKGROUND_COLOR<GlGround>,
                   $EventCall_LayerListSettings_STATE_REVERTED<GlGround> {
  @Override
  public void onLayerListBackgroundColor(GlGround ground) {
    ground.setBackgroundColor(getLayerListSettings());
  }

  @Override
  public void onLayerListStateReverted(GlGround ground) {
    ground.setBackgroundColor(getLayerListSettings());
  }

  @Override
  public synchronized void add(Object call) {
    GlGround listener = (GlGround) call;
    super.add(listener);

    if (stateFlags[125]) {
      listener.setBackgroundColor(getLayerListSettings());
    }
  }
}
