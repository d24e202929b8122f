/*
 * Shows the colours that the colour tool offers for the current PESDKConfig, and hides the slider
 * of the shared list layout. A tap passes the colour to selectColor. It then closes the panel
 * through EditorMenuState with false, the same flag the editor's accept button uses.
 */
package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.tools.AbstractColorEditorTool;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;

/**
 * The colours of a colour tool: a pick goes to the tool's callback and closes the panel.
 */
public class ColorToolPanel extends AbstractToolPanel<AbstractColorEditorTool> implements DataSourceListAdapter.OnItemClickListener<ColorConfigInterface> {

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_list;
    }

    @Override
    public void onAttached(Context context, View panelView, AbstractColorEditorTool tool) {
        // The list layout contains a seekBar, but this panel has no value for it, so it is hidden.
        panelView.findViewById(R.id.seekBar).setVisibility(View.GONE);
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        adapter.setData(tool.getColors(tool.getStateHandler().getSettings(PESDKConfig.class)));
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
    }

    @Override
    public void onItemClick(ColorConfigInterface item) {
        tool.selectColor(item.getColor());
        // Runs after selectColor, so the tool already holds the colour when its panel closes.
        tool.getStateHandler().getStateModel(EditorMenuState.class).closeToolPanel(false);
    }
}
