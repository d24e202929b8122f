/*
 * Lets the user choose a filter and its intensity for a FilterEditorTool. The list holds exactly
 * two entries, the none filter and the hatch filter, and is built fresh on each attach. A tap
 * hands the filter to setFilter, and every move of the 0..1 slider feeds setIntensity.
 */
package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.filter.GlFilterHatch;
import ly.img.android.sdk.filter.NoneImageFilter;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.tools.FilterEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * The filters and the filter's intensity.
 */
public class FilterToolPanel extends AbstractToolPanel<FilterEditorTool> implements DataSourceListAdapter.OnItemClickListener<ImageFilterInterface>, SeekSlider.OnSeekBarChangeListener {

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_list;
    }

    @Override
    public void onAttached(Context context, View panelView, FilterEditorTool tool) {
        ArrayList<AbstractConfig> filters = new ArrayList<AbstractConfig>();
        filters.add(new NoneImageFilter());
        filters.add(new GlFilterHatch(R.string.imgly_filter_hatch, 0));
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        // No selection is set, so no entry is highlighted when the panel opens, whatever filter
        // the tool has.
        adapter.setData(filters);
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
        SeekSlider slider = panelView.findViewById(R.id.seekBar);
        slider.setMin(0);
        slider.setMax(1);
        // Set before the listener is attached, so showing the tool's current intensity does not
        // call this panel back.
        slider.setValue(tool.getIntensity());
        slider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(ImageFilterInterface item) {
        tool.setFilter(item);
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        tool.setIntensity(value);
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }
}
