/*
 * Edits the brush of a BrushEditorTool. The colour list comes from PESDKConfig, and the 0..1
 * slider sets the size; both write straight into the tool's brush settings. onAttached registers
 * the panel with the StateHandler and then shows the brush's current colour and size. onDetached
 * unregisters it.
 */
package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.tools.BrushEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * The brush colour and size, with undo and redo.
 */
public class BrushToolPanel extends AbstractToolPanel<BrushEditorTool> implements DataSourceListAdapter.OnItemClickListener<ColorConfigInterface>, SeekSlider.OnSeekBarChangeListener {

    public DataSourceListAdapter colorAdapter;
    public SeekSlider sizeSlider;
    public HistoryButtons historyButtons;

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_history_list;
    }

    @Override
    public void onAttached(Context context, View panelView, BrushEditorTool tool) {
        colorAdapter = new DataSourceListAdapter(context);
        colorAdapter.setData(tool.getStateHandler().getSettings(PESDKConfig.class).getColorList());
        colorAdapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(colorAdapter);
        sizeSlider = panelView.findViewById(R.id.seekBar);
        sizeSlider.setMin(0);
        sizeSlider.setMax(1);
        sizeSlider.setOnSeekBarChangeListener(this);
        historyButtons = new HistoryButtons(panelView, tool.getStateHandler());
        tool.getStateHandler().handleEvent(this);
        // Called after colorAdapter and sizeSlider are set, since it writes to both.
        updateBrushOptions();
    }

    @Override
    public void onDetached() {
        tool.getStateHandler().removeEventListener(this);
    }

    @Override
    public void onItemClick(ColorConfigInterface item) {
        tool.getBrushSettings().setColor(item.getColor());
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        tool.getBrushSettings().setSize(value);
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }

    /**
     * Shows the brush's current colour and size.
     */
    public void updateBrushOptions() {
        int color = tool.getBrushSettings().getColor();
        // Every entry with the brush's colour is selected in turn, so with duplicate colours the
        // last match stays selected; no match leaves the selection unchanged.
        for (ColorConfigInterface entry : tool.getStateHandler().getSettings(PESDKConfig.class).getColorList()) {
            if (entry.getColor() == color) {
                colorAdapter.setSelection(entry);
            }
        }
        // The stored size goes straight to the slider, whose range is 0..1.
        sizeSlider.setValue(tool.getBrushSettings().getSize());
    }

    public void updateHistoryButtons(HistoryState history) {
        historyButtons.update(history);
    }
}
