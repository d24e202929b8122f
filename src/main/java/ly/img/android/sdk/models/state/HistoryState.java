/*
 * Keeps, per layer, a list of steps and a current position. Both are created on first use with a
 * single empty step at position 0, so every layer always has at least one step and its position
 * points inside the list. A pushed state is handled in one of two ways: a class seen for the first
 * time is added to every step, and a changed state drops the redo steps and appends a copy of the
 * current step that carries the new state. Undo and redo only move the position and revert through
 * revertToStep. Events are sent after the lock is released.
 */
package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateObservable;

/**
 * The undo / redo history of an editor. Each history layer (0 is the editor's main history) is a
 * list of steps; a step holds one SaveState per Settings class. Undo and redo move to a
 * neighbouring step and revert every Settings class to its state there.
 */
public class HistoryState extends StateObservable<HistoryState.Event> {

    public enum Event {
        STATE_REVERTED,
        UNDO,
        REDO,
        HISTORY_CREATED
    }

    /**
     * Both maps are keyed by layer and changed only while holding this object's monitor.
     */
    public final Map<Integer, List<Map<Object, Settings.SaveState>>> histories = new HashMap<Integer, List<Map<Object, Settings.SaveState>>>();
    public final Map<Integer, Integer> positions = new HashMap<Integer, Integer>();

    public HistoryState() {
        super(Event.class);
    }

    public synchronized List<Map<Object, Settings.SaveState>> getHistory(int layer) {
        List<Map<Object, Settings.SaveState>> history = histories.get(layer);
        if (history == null) {
            history = new ArrayList<Map<Object, Settings.SaveState>>();
            history.add(new HashMap<Object, Settings.SaveState>());
            histories.put(layer, history);
            positions.put(layer, 0);
        }
        return history;
    }

    public synchronized int getPosition(int layer) {
        // Called for its side effect of creating the layer, so positions.get never returns null
        // here.
        getHistory(layer);
        return positions.get(layer);
    }

    /**
     * Records the state of a Settings class in the main history (layer 0). The first state of a class is its
     * initial state in every step; a state that differs from the current step's starts a new step
     * and drops the steps that could be redone.
     */
    public void pushSaveState(Class<? extends Settings> settingsClass, Settings.SaveState saveState) {
        pushSaveState(0, settingsClass, saveState);
    }

    /**
     * Records a state in the given history layer; the key is a Settings class (reverted through
     * the StateHandler) or a Settings instance (a layer's settings, reverted directly).
     */
    public void pushSaveState(int layer, Object settingsClass, Settings.SaveState saveState) {
        boolean created = false;
        synchronized (this) {
            List<Map<Object, Settings.SaveState>> history = getHistory(layer);
            int position = positions.get(layer);
            Map<Object, Settings.SaveState> current = history.get(position);
            Settings.SaveState last = current.get(settingsClass);
            // A class seen for the first time is added to every step that lacks it, so undoing to
            // an older step restores this state instead of leaving the class out. No new step is
            // made.
            if (last == null) {
                for (Map<Object, Settings.SaveState> step : history) {
                    if (!step.containsKey(settingsClass)) {
                        step.put(settingsClass, saveState);
                    }
                }
            } else if (saveState.hasChangesFrom(last)) {
                while (history.size() > position + 1) {
                    history.remove(history.size() - 1);
                }
                // Copying the current step keeps every other class's state, so each step is a full
                // snapshot.
                Map<Object, Settings.SaveState> step = new HashMap<Object, Settings.SaveState>(current);
                step.put(settingsClass, saveState);
                history.add(step);
                positions.put(layer, position + 1);
                created = true;
            }
        }
        // The event goes out after the monitor is released, so listeners run without holding it.
        if (created) {
            sendEvent(Event.HISTORY_CREATED);
        }
    }

    public boolean canUndo(int layer) {
        return getPosition(layer) > 0;
    }

    public synchronized boolean canRedo(int layer) {
        // Example: with 3 steps at position 1, redo is possible; at position 2 it is not.
        return getPosition(layer) < getHistory(layer).size() - 1;
    }

    public void undo(int layer) {
        if (canUndo(layer)) {
            revertToStep(layer, getPosition(layer) - 1);
            sendEvent(Event.UNDO);
        }
    }

    public void redo(int layer) {
        if (canRedo(layer)) {
            revertToStep(layer, getPosition(layer) + 1);
            sendEvent(Event.REDO);
        }
    }

    @SuppressWarnings("unchecked")
    public void revertToStep(int layer, int position) {
        Map<Object, Settings.SaveState> step;
        synchronized (this) {
            // The position is set before reverting, so anything that reads getPosition during the
            // reverts already sees the target step.
            positions.put(layer, position);
            // The step is copied under the lock, so the reverts below run outside it over a fixed
            // snapshot.
            step = new HashMap<Object, Settings.SaveState>(getHistory(layer).get(position));
        }
        for (Map.Entry<Object, Settings.SaveState> entry : step.entrySet()) {
            // Class keys are resolved through getState; any other key is the Settings instance
            // itself.
            Settings settings = entry.getKey() instanceof Class
                    ? (Settings) getState((Class<? extends Settings>) entry.getKey()) : (Settings) entry.getKey();
            settings.revert(entry.getValue());
        }
    }
}
