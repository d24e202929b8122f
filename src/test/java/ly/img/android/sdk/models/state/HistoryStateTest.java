/*
 * Uses a bare StateHandler with LayerListSettings to check its history and freezing: undo and redo
 * of a pushed change, and a frozen snapshot that ignores live edits. No activity is needed;
 * settings are changed through their setters and read back.
 */
package ly.img.android.sdk.models.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.sdk.models.state.manager.StateHandler;

@RunWith(RobolectricTestRunner.class)
public class HistoryStateTest {

    /**
     * A settings change pushed to the history can be undone and redone through the StateHandler's
     * HistoryState, each step reverting the settings' revertible fields.
     */
    @Test
    public void undoAndRedoRevertTheSettings() {
        StateHandler stateHandler = new StateHandler();
        LayerListSettings settings = stateHandler.getSettings(LayerListSettings.class);
        HistoryState history = stateHandler.getStateModel(HistoryState.class);

        // The first push records the starting state; a single entry leaves nothing to undo.
        settings.pushToHistory();
        assertFalse(stateHandler.canUndo());

        settings.setBackgroundColor(Color.RED);
        settings.pushToHistory();
        assertTrue(stateHandler.canUndo());
        assertTrue(stateHandler.isSettingsModified(LayerListSettings.class));

        // Goes back to the first entry, so the background colour returns to its starting value,
        // black.
        history.undo(0);
        assertEquals(Color.BLACK, settings.getBackgroundColor());
        assertFalse(stateHandler.canUndo());
        assertTrue(history.canRedo(0));

        history.redo(0);
        assertEquals(Color.RED, settings.getBackgroundColor());
        assertFalse(history.canRedo(0));
        assertTrue(history.canUndo(0));
    }

    /**
     * While frozen the handler hands out the snapshot taken at freezing; live changes show again
     * after unfreezing.
     */
    @Test
    public void frozenSettingsKeepTheirSnapshot() {
        StateHandler stateHandler = new StateHandler();
        LayerListSettings live = stateHandler.getSettings(LayerListSettings.class);
        // Freezes before the change, so the snapshot holds black and the blue set next reaches
        // only the live object.
        stateHandler.freezeSettings();
        live.setBackgroundColor(Color.BLUE);

        // While frozen, getState returns the frozen copy, not the live settings that getSettings
        // handed out.
        LayerListSettings frozen = stateHandler.getState(LayerListSettings.class);
        assertEquals(Color.BLACK, frozen.getBackgroundColor());
        assertTrue(frozen.isFrozen());

        stateHandler.unfreezeSettings();
        assertEquals(Color.BLUE, stateHandler.getState(LayerListSettings.class).getBackgroundColor());
    }
}
