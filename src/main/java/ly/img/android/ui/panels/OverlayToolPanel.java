package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.config.BlendModeConfig;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.tools.OverlayEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * The overlay's blend mode and opacity.
 */
public class OverlayToolPanel extends AbstractToolPanel<OverlayEditorTool> implements DataSourceListAdapter.OnItemClickListener<OptionEntry<BlendMode>>, SeekSlider.OnSeekBarChangeListener {

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_list;
    }

    @Override
    public void onAttached(Context context, View panelView, OverlayEditorTool tool) {
        ArrayList<OptionEntry<BlendMode>> modes = new ArrayList<OptionEntry<BlendMode>>();
        for (BlendModeConfig config : tool.getStateHandler().getSettings(PESDKConfig.class).getBlendModeConfigs()) {
            modes.add(new OptionEntry<BlendMode>(config.getBlendMode(), config.getBlendMode().name()));
        }
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        adapter.setData(modes);
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
        SeekSlider slider = panelView.findViewById(R.id.seekBar);
        slider.setMin(0);
        slider.setMax(1);
        slider.setValue(tool.getOpacity());
        slider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(OptionEntry<BlendMode> item) {
        tool.setBlendMode(item.value);
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        tool.setOpacity(value);
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }
}
