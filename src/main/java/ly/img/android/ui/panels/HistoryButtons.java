package ly.img.android.ui.panels;

import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * The undo and redo buttons of a panel, on history layer 0.
 */
public class HistoryButtons implements View.OnClickListener {

    public final StateHandler stateHandler;
    public final View undoButton;
    public final View redoButton;

    public HistoryButtons(View panelView, StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        undoButton = panelView.findViewById(R.id.undoButton);
        redoButton = panelView.findViewById(R.id.redoButton);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        update(stateHandler.getStateModel(HistoryState.class));
    }

    public void update(HistoryState history) {
        undoButton.setEnabled(history.canUndo(0));
        redoButton.setEnabled(history.canRedo(0));
    }

    @Override
    public void onClick(View view) {
        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        if (view == undoButton) {
            history.undo(0);
        } else {
            history.redo(0);
        }
    }
}
