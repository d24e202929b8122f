/*
 * Edits a FocusEditorTool. The list has one entry per MODE constant, labelled with its name, with
 * the tool's current mode preselected, and a slider sets the 0..1 radius. Taps call setMode and
 * every slider move calls setRadius. Nothing is registered with the StateHandler, so there is
 * nothing to remove on detach.
 */
package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * Focus mode (none, radial, linear) and the focus radius.
 */
public class FocusToolPanel extends AbstractToolPanel<FocusEditorTool> implements DataSourceListAdapter.OnItemClickListener<OptionEntry<FocusEditorTool.MODE>>, SeekSlider.OnSeekBarChangeListener {

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_list;
    }

    @Override
    public void onAttached(Context context, View panelView, FocusEditorTool tool) {
        ArrayList<OptionEntry<FocusEditorTool.MODE>> modes = new ArrayList<OptionEntry<FocusEditorTool.MODE>>();
        OptionEntry<FocusEditorTool.MODE> selected = null;
        // values() keeps declaration order, so the list shows the modes in the order the enum
        // declares them.
        for (FocusEditorTool.MODE mode : FocusEditorTool.MODE.values()) {
            OptionEntry<FocusEditorTool.MODE> entry = new OptionEntry<FocusEditorTool.MODE>(mode, mode.name());
            modes.add(entry);
            if (mode == tool.getMode()) {
                selected = entry;
            }
        }
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        adapter.setData(modes);
        // If no constant equals tool.getMode(), for example a null mode, selected stays null and
        // nothing is highlighted.
        adapter.setSelection(selected);
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
        SeekSlider slider = panelView.findViewById(R.id.seekBar);
        slider.setMin(0);
        slider.setMax(1);
        // Set before the listener is attached, so showing the stored radius does not write it back
        // to the tool.
        slider.setValue(tool.getRadius());
        slider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(OptionEntry<FocusEditorTool.MODE> item) {
        tool.setMode(item.value);
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        tool.setRadius(value);
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }
}
