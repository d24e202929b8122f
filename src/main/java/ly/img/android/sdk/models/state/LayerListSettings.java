/*
 * Holds the editor's layers in order and the background colour behind them. Both are revertible
 * fields and travel in a Parcel in that order. Each entry is a LayerSettings, whose default
 * methods hand one name on to another down to a base default, so an implementation needs to
 * override only one name of each chain. addLayer and removeLayer change the list under the list's
 * own lock and send their events after the lock is released: ADD_LAYER or REMOVE_LAYER first, then
 * LAYER_LIST. The list takes part in the undo history.
 */
package ly.img.android.sdk.models.state;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * The ordered list of the editor's layers (picture, frame, stickers, texts, brush, focus,
 * transform) and the background colour behind them.
 */
public class LayerListSettings extends Settings<LayerListSettings.Event> {

    public static final Parcelable.Creator<LayerListSettings> CREATOR = new Parcelable.Creator<LayerListSettings>() {
        @Override
        public LayerListSettings createFromParcel(Parcel source) {
            return new LayerListSettings(source);
        }

        @Override
        public LayerListSettings[] newArray(int size) {
            return new LayerListSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        LAYER_LIST,
        ADD_LAYER,
        REMOVE_LAYER,
        BACKGROUND_COLOR
    }

    /**
     * The settings of one layer. Each layer settings class creates its layer on demand. The
     * implementations name some methods differently (getLayer or getExistingLayer, getOrCreateLayer
     * or createLayer, ...); each pair hands on to the name the class implements.
     */
    public interface LayerSettings extends Parcelable {

        boolean isHistoryTracked();

        /**
         * A layer whose settings take no part in the history snapshots of the layer list.
         */
        default boolean isSaveStateDisabled() {
            // Defaults to false, so every layer takes part in the snapshots unless it overrides
            // this.
            return false;
        }

        /**
         * @return the layer, if it exists
         */
        default LayerI getLayer() {
            // If neither getLayer nor getExistingLayer is overridden, the result is null.
            return getExistingLayer();
        }

        default LayerI getExistingLayer() {
            return null;
        }

        /**
         * @return the layer, created if it does not exist
         */
        default LayerI getOrCreateLayer(Context context) {
            // Likewise, if neither getOrCreateLayer nor createLayer is overridden, the result is
            // null.
            return createLayer(context);
        }

        default LayerI createLayer(Context context) {
            return null;
        }

        /**
         * @return the tool that edits this layer
         */
        default Class<? extends AbstractEditorTool> getEditorToolClass() {
            // Three names chain here: getEditorToolClass calls getToolClass, which calls
            // getLayerToolClass, which returns null when none of them is overridden.
            return getToolClass();
        }

        default Class<? extends AbstractEditorTool> getToolClass() {
            return getLayerToolClass();
        }

        default Class<? extends AbstractEditorTool> getLayerToolClass() {
            return null;
        }

        /**
         * @return whether the layer keeps its place in the list (is not moved to the front)
         */
        default boolean isFixedLayer() {
            return isStaticLayer();
        }

        default boolean isStaticLayer() {
            return false;
        }

        /**
         * Selects the layer for editing or ends its editing.
         */
        default void setEditMode(boolean editMode) {
            // Unless overridden, this just calls setSelected, whose default ignores the value.
            setSelected(editMode);
        }

        default void setSelected(boolean selected) {
        }

        default boolean shouldShowInLayerList() {
            return true;
        }

        default void onLayerVisibilityChanged(boolean visible) {
        }
    }

    /**
     * Holds the layer settings in layer order. addLayer and removeLayer lock on this list while
     * changing it.
     */
    @RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    public List<LayerSettings> layers = new ArrayList<LayerSettings>();

    @RevertibleField
    public int backgroundColor = Color.BLACK;

    public LayerListSettings() {
        super(Event.class);
    }

    public LayerListSettings(Parcel in) {
        super(in);
        // readList fills the list created by the field initializer, in the order writeToParcel
        // wrote it.
        in.readList(layers, LayerSettings.class.getClassLoader());
        backgroundColor = in.readInt();
    }

    /**
     * This and getLayerSettingsList both return the list itself. Changes made through it skip the
     * lock and send no events.
     */
    public List<LayerSettings> getLayers() {
        return layers;
    }

    public List<LayerSettings> getLayerSettingsList() {
        return layers;
    }

    public void addLayer(LayerSettings layer) {
        synchronized (layers) {
            // A layer already in the list (by equals) is ignored: nothing changes and no event is
            // sent.
            if (layers.contains(layer)) {
                return;
            }
            layers.add(layer);
        }
        sendEvent(Event.ADD_LAYER);
        sendEvent(Event.LAYER_LIST);
    }

    public void removeLayer(LayerSettings layer) {
        boolean removed;
        synchronized (layers) {
            removed = layers.remove(layer);
        }
        // Events are sent only when something was removed; removing an absent layer is silent.
        if (removed) {
            sendEvent(Event.REMOVE_LAYER);
            sendEvent(Event.LAYER_LIST);
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // The event is sent even when the colour is unchanged.
        sendEvent(Event.BACKGROUND_COLOR);
    }

    /**
     * @return the background colour as red, green, blue, alpha in 0..1, as GL clears with it
     */
    public float[] getBackgroundColorArray() {
        // Each channel, 0..255, is divided by 255. Color.BLACK, with alpha 255 and red, green and
        // blue 0, gives {0, 0, 0, 1}.
        return new float[]{
                Color.red(backgroundColor) / 255f,
                Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f,
                Color.alpha(backgroundColor) / 255f
        };
    }

    @Override
    public boolean isHistoryTracked() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(layers);
        dest.writeInt(backgroundColor);
    }
}
