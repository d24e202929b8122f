package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.tools.TextOptionsEditorTool;

/**
 * The options of a selected text, with undo and redo.
 */
public class TextOptionToolPanel extends AbstractToolPanel<TextOptionsEditorTool> {

    public HistoryButtons historyButtons;

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_history_list;
    }

    @Override
    public void onAttached(Context context, View panelView, TextOptionsEditorTool tool) {
        panelView.findViewById(R.id.seekBar).setVisibility(View.GONE);
        historyButtons = new HistoryButtons(panelView, tool.getStateHandler());
        tool.getStateHandler().handleEvent(this);
    }

    @Override
    public void onDetached() {
        tool.getStateHandler().removeEventListener(this);
    }

    /**
     * Shows the panel again after the text was double-tapped or reverted.
     */
    public void showPanel() {
        panelView.setVisibility(View.VISIBLE);
    }

    public void updateHistoryButtons(HistoryState history) {
        historyButtons.update(history);
    }

    /**
     * Shows the panel only while its tool is the open tool.
     */
    public void updateVisibility(EditorMenuState menuState) {
        panelView.setVisibility(menuState.getCurrentTool() == tool ? View.VISIBLE : View.GONE);
    }
}
