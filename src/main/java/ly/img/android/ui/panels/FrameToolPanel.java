package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.tools.FrameEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * The frames matching the crop, and the frame's size.
 */
public class FrameToolPanel extends AbstractToolPanel<FrameEditorTool> implements DataSourceListAdapter.OnItemClickListener<FrameConfigInterface>, SeekSlider.OnSeekBarChangeListener {

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_list;
    }

    @Override
    public void onAttached(Context context, View panelView, FrameEditorTool tool) {
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        adapter.setData(tool.getFilteredFrames());
        adapter.setSelection(tool.getFrame());
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
        SeekSlider slider = panelView.findViewById(R.id.seekBar);
        slider.setMin(0);
        slider.setMax(1);
        slider.setValue(tool.getFrameRatio());
        slider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(FrameConfigInterface item) {
        tool.setFrame(item);
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        tool.setFrameRatio(value);
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }
}
