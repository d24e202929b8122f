/*
 * Edits one image sticker layer through the panel's calls and keeps the sticker's own undo
 * history. createView stores the state handler, attaches the layer if needed, turns on edit mode
 * and records a first history entry, so it must run before any other method, because every one of
 * them reaches stateHandler or history(). Discrete actions (flip, order, straighten, colours,
 * duplicate) change the layer and then push a save state. Slider setters change values without
 * recording, and endSliderChange records once when the drag ends. deactivate turns edit mode off
 * again.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.R;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.StickerOptionToolPanel;

/**
 * The options of a selected image sticker: colours, brightness, contrast, hue, flip, order,
 * straighten, delete, duplicate, and its own undo / redo (history layer 1). The short names are
 * the ones its panel calls.
 */
public class StickerOptionsEditorTool extends StickerEditorTool {

    /**
     * Every push, undo and redo of this tool uses this index of HistoryState.
     */
    public static final int HISTORY_LAYER = 1;

    public static final Parcelable.Creator<StickerOptionsEditorTool> CREATOR = new Parcelable.Creator<StickerOptionsEditorTool>() {
        @Override
        public StickerOptionsEditorTool createFromParcel(Parcel source) {
            return new StickerOptionsEditorTool(source);
        }

        @Override
        public StickerOptionsEditorTool[] newArray(int size) {
            return new StickerOptionsEditorTool[size];
        }
    };

    /**
     * The layer being edited. duplicateSticker replaces it with the copy, so later calls act on
     * the copy.
     */
    public ImageStickerLayerSettings currentLayer;

    public StickerOptionsEditorTool(int nameRes, int iconRes, ImageStickerLayerSettings layer) {
        super(nameRes, iconRes, StickerOptionToolPanel.class);
        currentLayer = layer;
    }

    /**
     * A tool rebuilt from a parcel has no currentLayer, because only the other constructor sets
     * it.
     */
    public StickerOptionsEditorTool(Parcel in) {
        super(in);
    }

    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        // Stored first because attach, saveHistory and the superclass view all use this handler.
        this.stateHandler = stateHandler;
        attach(currentLayer);
        currentLayer.setEditMode(true);
        // Records the state on entry, so a later undo can return to it.
        saveHistory();
        return super.createView(parent, stateHandler);
    }

    /**
     * Closing the options ends the sticker's edit mode.
     */
    @Override
    public void deactivate() {
        super.deactivate();
        currentLayer.setEditMode(false);
    }

    /**
     * Skips layers that already have a handler, so a layer is never registered or attached twice.
     */
    public void attach(ImageStickerLayerSettings layer) {
        if (layer.getStateHandler() == null) {
            layer.addStateListener(stateHandler);
            layer.attachToHandler(stateHandler);
        }
    }

    public HistoryState history() {
        return stateHandler.getStateModel(HistoryState.class);
    }

    /**
     * Records the sticker's state in the sticker history.
     */
    public void saveHistory() {
        // Captures the layer's state at the moment of the call, so it must follow the change it
        // records.
        history().pushSaveState(HISTORY_LAYER, currentLayer, currentLayer.createSaveState());
    }

    /**
     * @return the image sticker's config, or null for another kind of sticker
     */
    public ImageStickerConfig getImageStickerConfig() {
        // Calls getStickerConfig twice: once for the type check and once for the cast.
        return currentLayer.getStickerConfig() instanceof ImageStickerConfig ? (ImageStickerConfig) currentLayer.getStickerConfig() : null;
    }

    /**
     * Redo.
     */
    public void redo() {
        history().redo(HISTORY_LAYER);
    }

    /**
     * Undo.
     */
    public void undo() {
        history().undo(HISTORY_LAYER);
    }

    /**
     * Removes the sticker and closes its options.
     */
    public void deleteSticker() {
        // The layer is removed first, then the options panel is closed, since it no longer has a
        // sticker to edit.
        stateHandler.getSettings(LayerListSettings.class).removeLayer(currentLayer);
        stateHandler.getStateModel(EditorMenuState.class).closeToolPanel(false);
    }

    /**
     * Flips the sticker, vertically or horizontally.
     */
    public void flipSticker(boolean vertical) {
        if (vertical) {
            currentLayer.flipVertical();
        } else {
            currentLayer.flipHorizontal();
        }
        saveHistory();
    }

    /**
     * Brings the sticker to the front.
     */
    public void bringToFront() {
        // Removing the layer and adding it again moves it to the end of the layer list, which this
        // tool treats as the front.
        LayerListSettings layers = stateHandler.getSettings(LayerListSettings.class);
        layers.removeLayer(currentLayer);
        layers.addLayer(currentLayer);
        saveHistory();
    }

    /**
     * Straightens the sticker (rotation 0).
     */
    public void straighten() {
        currentLayer.setRotation(0);
        saveHistory();
    }

    /**
     * Adds another sticker of the same image and edits that one.
     */
    public void duplicateSticker() {
        // Only the sticker config is passed on, so the copy starts from a new layer's settings,
        // not from the original's position or colours.
        ImageStickerLayerSettings copy = new ImageStickerLayerSettings(currentLayer.getStickerConfig());
        attach(copy);
        stateHandler.getSettings(LayerListSettings.class).addLayer(copy);
        // Edit mode moves from the original to the copy, so only one of the two is shown as
        // selected.
        currentLayer.setEditMode(false);
        currentLayer = copy;
        currentLayer.setEditMode(true);
        // The history entry records the copy, which is now currentLayer.
        saveHistory();
    }

    /**
     * The end of a slider change: recorded in the history.
     */
    public void endSliderChange() {
        saveHistory();
    }

    /**
     * @return the tint colour
     */
    public int getTintColor() {
        return currentLayer.getColorTint();
    }

    /**
     * @return the ink (one-colour) colour
     */
    public int getInkColor() {
        return currentLayer.getDuotoneColor();
    }

    /**
     * Opens the ink colour picker.
     */
    public void openInkColorPicker(int color, AbstractColorEditorTool.OnColorSelected<COLOR_TYPE> callback) {
        // The chosen colour arrives through the callback, tagged INK; setInkColor is what stores
        // it.
        stateHandler.getStateModel(EditorMenuState.class).openTool(
                new StickerColorSelectionEditorTool(R.drawable.imgly_icon_option_sticker_color_fill, callback, COLOR_TYPE.INK));
    }

    /**
     * Opens the tint colour picker.
     */
    public void openTintColorPicker(int color, AbstractColorEditorTool.OnColorSelected<COLOR_TYPE> callback) {
        stateHandler.getStateModel(EditorMenuState.class).openTool(
                new StickerColorSelectionEditorTool(R.drawable.imgly_icon_option_sticker_color_fill, callback, COLOR_TYPE.TINT));
    }

    /**
     * Ink is stored as the layer's duotone colour and recorded in the history.
     */
    public void setInkColor(int color) {
        currentLayer.setDuotoneColor(color);
        saveHistory();
    }

    public void setTintColor(int color) {
        currentLayer.setColorTint(color);
        saveHistory();
    }

    /**
     * Called on every slider step, with no history entry; endSliderChange records the final value.
     */
    public void setBrightness(float brightness) {
        currentLayer.setBrightness(brightness);
    }

    public void setContrast(float contrast) {
        currentLayer.setContrast(contrast);
    }

    public void setHue(float hue) {
        currentLayer.setHue(hue);
    }

    public float getBrightness() {
        return currentLayer.getBrightness();
    }

    public float getContrast() {
        return currentLayer.getContrast();
    }

    public float getHue() {
        return currentLayer.getHue();
    }
}
