/*
 * Keeps the editor's stack of open tools and ties opening and closing a tool to the undo history.
 * openTool checks the licence, pushes the tool and records the settings it needs. closeToolPanel
 * pops the top tool and then does one of two things with those settings: it records them again, so
 * the change becomes an undo step, or it reverts them to the current step of history layer 0. Only
 * after that is the tool's panel detached and the tool deactivated. Listeners hear of every stack
 * change through TOOL_STACK_CHANGED.
 */
package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.constant.ERROR;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * The editor's open tools: a stack whose top is the tool whose panel is shown, and the tool
 * selected in the menu.
 */
public class EditorMenuState extends StateObservable<EditorMenuState.Event> {

    public enum Event {
        STATE_REVERTED,
        TOOL_STACK_CHANGED
    }

    /**
     * Every method here locks on this list itself before touching it. The field is final, so the
     * lock object never changes.
     */
    public final List<AbstractEditorTool> toolStack = new ArrayList<AbstractEditorTool>();
    /**
     * Kept apart from the stack: openTool and closeToolPanel never change it, only setSelectedTool
     * or direct field access do.
     */
    public AbstractEditorTool selectedTool = null;

    public EditorMenuState() {
        super(Event.class);
    }

    /**
     * Opens the tool on top of the stack, if the licence grants its feature.
     *
     * @throws ERROR.LincenceDoNotCoverFeatureExeption if it does not
     */
    public void openTool(AbstractEditorTool tool) {
        // The check runs before the push, so a refused tool leaves both the stack and the history
        // untouched.
        ERROR.checkFeature(tool.getFeature());
        synchronized (toolStack) {
            toolStack.add(tool);
        }
        saveHistory(tool);
        sendEvent(Event.TOOL_STACK_CHANGED);
    }

    /**
     * Closes the top tool's panel, keeping or reverting its changes; the bottom tool (the menu)
     * stays open.
     */
    public void closeToolPanel(boolean revertChanges) {
        AbstractEditorTool closed = null;
        synchronized (toolStack) {
            // A size above 1 keeps the bottom tool. With [menu, filter] the filter is removed;
            // with [menu] nothing changes and no event is sent.
            if (toolStack.size() > 1) {
                closed = toolStack.remove(toolStack.size() - 1);
            }
        }
        if (closed != null) {
            // The history is settled before detachPanel and deactivate run, so the tool is torn
            // down with its settings already in their final state.
            if (revertChanges) {
                revertToHistory(closed);
            } else {
                saveHistory(closed);
            }
            closed.detachPanel(revertChanges);
            closed.deactivate();
            sendEvent(Event.TOOL_STACK_CHANGED);
        }
    }

    /**
     * @return the tool whose panel is shown, or null before any is open
     */
    public AbstractEditorTool getCurrentTool() {
        synchronized (toolStack) {
            // The top of the stack is the last element of the list.
            return toolStack.isEmpty() ? null : toolStack.get(toolStack.size() - 1);
        }
    }

    /**
     * Records the state of the tool's settings in the history: when it opens (the state to come
     * back to) and when it closes keeping its changes (a step to undo).
     */
    @SuppressWarnings("unchecked")
    public void saveHistory(AbstractEditorTool tool) {
        HistoryState history = getState(HistoryState.class);
        for (Class<? extends Settings> settingsClass : tool.getRequiredSettings()) {
            Settings settings = (Settings) getState(settingsClass);
            // Settings whose isRevertible is false are skipped, so they never reach the history.
            if (settings.isRevertible) {
                history.pushSaveState(settingsClass, settings.createSaveState());
            }
        }
    }

    /**
     * Sets the tool's settings back to their state in the current history step.
     */
    @SuppressWarnings("unchecked")
    public void revertToHistory(AbstractEditorTool tool) {
        HistoryState history = getState(HistoryState.class);
        // Reads the step at layer 0's current position. A required class that has no entry in that
        // step is left as it is.
        java.util.Map<Object, Settings.SaveState> step = history.getHistory(0).get(history.getPosition(0));
        for (Class<? extends Settings> settingsClass : tool.getRequiredSettings()) {
            Settings.SaveState saved = step.get(settingsClass);
            if (saved != null) {
                ((Settings) getState(settingsClass)).revert(saved);
            }
        }
    }

    public void setSelectedTool(AbstractEditorTool tool) {
        selectedTool = tool;
    }

}
