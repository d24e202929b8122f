/*
 * Edits seven colour adjustments of ColorAdjustmentSettings with one list and one slider.
 * onAttached builds one OptionEntry per adjustment, highlights the first one, sets the slider
 * range to -1..1, registers the panel with the StateHandler and shows the current value. The field
 * selected decides which setter the slider drives and which getter updateSlider reads. Every
 * slider move writes the value and marks the preview dirty; onDetached unregisters the panel.
 */
package ly.img.android.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * The colour adjustments: pick one, set it with the slider; undo and redo.
 */
public class AdjustmentToolPanel extends AbstractToolPanel<AbstractEditorTool> implements DataSourceListAdapter.OnItemClickListener<OptionEntry<ColorAdjustmentSettings.Event>>, SeekSlider.OnSeekBarChangeListener {

    public ColorAdjustmentSettings settings;
    /**
     * Starts as BRIGHTNESS, matching options.get(0), which onAttached highlights in the list.
     */
    public ColorAdjustmentSettings.Event selected = ColorAdjustmentSettings.Event.BRIGHTNESS;
    public SeekSlider slider;
    public HistoryButtons historyButtons;

    @Override
    public int getLayoutResource() {
        return R.layout.imgly_panel_tool_history_list;
    }

    @Override
    public void onAttached(Context context, View panelView, AbstractEditorTool tool) {
        settings = tool.getStateHandler().getSettings(ColorAdjustmentSettings.class);
        ArrayList<OptionEntry<ColorAdjustmentSettings.Event>> options = new ArrayList<OptionEntry<ColorAdjustmentSettings.Event>>();
        ColorAdjustmentSettings.Event[] adjustments = {
                ColorAdjustmentSettings.Event.BRIGHTNESS, ColorAdjustmentSettings.Event.CONTRAST,
                ColorAdjustmentSettings.Event.SATURATION, ColorAdjustmentSettings.Event.CLARITY,
                ColorAdjustmentSettings.Event.SHADOW, ColorAdjustmentSettings.Event.HIGHLIGHT,
                ColorAdjustmentSettings.Event.TEMPERATURE};
        for (ColorAdjustmentSettings.Event adjustment : adjustments) {
            // Each label is the enum constant's name, for example "BRIGHTNESS".
            options.add(new OptionEntry<ColorAdjustmentSettings.Event>(adjustment, adjustment.name()));
        }
        DataSourceListAdapter adapter = new DataSourceListAdapter(context);
        adapter.setData(options);
        adapter.setSelection(options.get(0));
        adapter.setOnItemClickListener(this);
        ((HorizontalListView) panelView.findViewById(R.id.optionList)).setAdapter(adapter);
        slider = panelView.findViewById(R.id.seekBar);
        // All adjustments share the range -1..1, with 0 at the slider's middle.
        slider.setMin(-1);
        slider.setMax(1);
        slider.setOnSeekBarChangeListener(this);
        historyButtons = new HistoryButtons(panelView, tool.getStateHandler());
        // Paired with removeEventListener in onDetached, so the panel stops receiving state events
        // once detached.
        tool.getStateHandler().handleEvent(this);
        // Runs after slider is assigned, since updateSlider writes to it.
        updateSlider();
    }

    @Override
    public void onDetached() {
        tool.getStateHandler().removeEventListener(this);
    }

    @Override
    public void onItemClick(OptionEntry<ColorAdjustmentSettings.Event> item) {
        // A tap only switches which adjustment the slider controls and loads its stored value; it
        // changes no setting.
        selected = item.value;
        updateSlider();
    }

    /**
     * BRIGHTNESS and any constant not listed fall to default and read brightness.
     */
    public float valueOf(ColorAdjustmentSettings.Event adjustment) {
        switch (adjustment) {
            case CONTRAST:
                return settings.getContrast();
            case SATURATION:
                return settings.getSaturation();
            case CLARITY:
                return settings.getClarity();
            case SHADOW:
                return settings.getShadow();
            case HIGHLIGHT:
                return settings.getHighlight();
            case TEMPERATURE:
                return settings.getTemperature();
            default:
                return settings.getBrightness();
        }
    }

    @Override
    public void onSliderValueChanged(SeekSlider slider, float value) {
        // Mirrors valueOf: the default branch writes brightness.
        switch (selected) {
            case CONTRAST:
                settings.setContrast(value);
                break;
            case SATURATION:
                settings.setSaturation(value);
                break;
            case CLARITY:
                settings.setClarity(value);
                break;
            case SHADOW:
                settings.setShadow(value);
                break;
            case HIGHLIGHT:
                settings.setHighlight(value);
                break;
            case TEMPERATURE:
                settings.setTemperature(value);
                break;
            default:
                settings.setBrightness(value);
        }
        // The preview is marked dirty on every move, not only on release.
        settings.notifyPreviewDirty();
    }

    @Override
    public void onSliderReleased(SeekSlider slider, float value) {
    }

    /**
     * Shows the selected adjustment's value.
     */
    public void updateSlider() {
        slider.setValue(valueOf(selected));
    }

    public void updateHistoryButtons(HistoryState history) {
        // Forwards the history state to the undo and redo buttons built in onAttached.
        historyButtons.update(history);
    }
}
