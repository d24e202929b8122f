/*
 * Routes the editor show state's edit mode and revert events to BrushLayerSettings entries, and
 * each handler recomputes the entry's edit mode from getEditorShowState() through updateEditMode.
 */
package ly.img.android.sdk.models.state.layer;

import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventSet;

/**
 * Forwards the editor show state events to {@link BrushLayerSettings}.
 */
@Deprecated
public class $BrushLayerSettings_EventAccessor extends $EventSet
  implements $EventCall_EditorShowState_STATE_REVERTED<BrushLayerSettings>,
  $EventCall_EditorShowState_EDIT_MODE<BrushLayerSettings> {
  @Override
  public void onEditMode(BrushLayerSettings eventBusEntry) {
    eventBusEntry.updateEditMode(getEditorShowState());
  }

  @Override
  public void onStateReverted(BrushLayerSettings eventBusEntry) {
    eventBusEntry.updateEditMode(getEditorShowState());
  }

  @Override
  public synchronized void add(Object eventBusEntry) {
    // The cast comes before super.add, so an entry that is not a BrushLayerSettings throws
    // ClassCastException and is never registered.
    BrushLayerSettings entry = (BrushLayerSettings) eventBusEntry;
    super.add(entry);
    // When the third state flag is set, a newly added entry syncs its edit mode at once instead of
    // waiting for the next event.
    if (stateFlags[2]) {
      entry.updateEditMode(getEditorShowState());
    }
  }
}
