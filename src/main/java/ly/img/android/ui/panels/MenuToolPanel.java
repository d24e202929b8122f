package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.constant.ERROR;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;

/**
 * The editor's main menu: the tools of the PESDKConfig, and undo / redo. A tool the licence does
 * not grant is refused.
 */
public class MenuToolPanel extends AbstractToolPanel<EditorToolMenu> implements DataSourceListAdapter.OnItemClickListener<AbstractEditorTool> {

    public DataSourceListAdapter toolAdapter;
    public HistoryButtons historyButtons;

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_menu;
    }

    @Override
    public void onAttached(Context context, View panelView, EditorToolMenu tool) {
        HorizontalListView toolList = panelView.findViewById(R.id.optionList);
        toolAdapter = new DataSourceListAdapter(context);
        toolAdapter.setData(tool.getStateHandler().getSettings(PESDKConfig.class).getTools());
        toolAdapter.setOnItemClickListener(this);
        toolList.setAdapter(toolAdapter);
        historyButtons = new HistoryButtons(panelView, tool.getStateHandler());
        tool.getStateHandler().handleEvent(this);
    }

    @Override
    public void onDetached() {
        tool.getStateHandler().removeEventListener(this);
    }

    @Override
    public void onItemClick(AbstractEditorTool item) {
        tool.selectTool(item);
        try {
            tool.getStateHandler().getStateModel(EditorMenuState.class).openTool(item);
        } catch (ERROR.LincenceDoNotCoverFeatureExeption e) {
            Toast.makeText(panelView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables undo and redo as the history allows.
     */
    public void updateHistoryButtons(HistoryState history) {
        historyButtons.update(history);
    }

    /**
     * Shows the menu only while it is the open tool.
     */
    public void updateVisibility(EditorMenuState menuState) {
        panelView.setVisibility(menuState.getCurrentTool() == tool ? View.VISIBLE : View.GONE);
    }
}
