/*
 * Turns the text from the panel into text layers and remembers the last config of each class.
 * addStickerConfig builds a layer, registers it with the state handler, adds it to the layer list
 * and makes it currentLayer, so later updateStickerConfig calls change that layer. lastConfigs is
 * static and shared by every text tool instance; access to it is synchronized.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.ui.panels.TextToolPanel;

/**
 * Adds a text sticker: its panel takes the text, the tool places it as a new text layer.
 */
public class TextEditorTool extends AbstractEditorTool {

    /**
     * Recreates the tool from a parcel via the Parcel constructor.
     */
    public static final Parcelable.Creator<TextEditorTool> CREATOR = new Parcelable.Creator<TextEditorTool>() {
        @Override
        public TextEditorTool createFromParcel(Parcel source) {
            return new TextEditorTool(source);
        }

        @Override
        public TextEditorTool[] newArray(int size) {
            return new TextEditorTool[size];
        }
    };

    /**
     * The last config placed or changed through a text tool, per config class.
     */
    public static final java.util.Map<Class, AbstractConfig> lastConfigs = new java.util.HashMap<Class, AbstractConfig>();

    public TextLayerSettings currentLayer = null;

    public TextEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, TextToolPanel.class);
    }

    public TextEditorTool(Parcel in) {
        super(in);
    }

    /**
     * Places the text as a new text layer.
     */
    public void addStickerConfig(TextStickerConfig config) {
        // Needs getStateHandler() to return the editor's handler. The listener is added and the
        // layer attached before it enters the layer list.
        TextLayerSettings layer = new TextLayerSettings(config);
        layer.addStateListener(getStateHandler());
        layer.attachToHandler(getStateHandler());
        getStateHandler().getSettings(LayerListSettings.class).addLayer(layer);
        currentLayer = layer;
        remember(config);
    }

    /**
     * Applies a changed config to the current text layer.
     */
    public void updateStickerConfig(TextStickerConfig config) {
        // With no current layer, only the config is remembered and no layer changes.
        if (currentLayer != null) {
            currentLayer.setConfig(config);
        }
        remember(config);
    }

    public static void remember(AbstractConfig config) {
        synchronized (lastConfigs) {
            // Keyed by the config's runtime class, so a newer config of the same class replaces
            // the older one.
            lastConfigs.put(config.getClass(), config);
        }
    }

    /**
     * @return the config of that class placed or changed last, or null
     */
    @SuppressWarnings("unchecked")
    public <T extends AbstractConfig> T getLastConfig(Class<T> configClass) {
        synchronized (lastConfigs) {
            // A lookup matches the exact class only: after remembering a TextStickerConfig, asking
            // for AbstractConfig.class returns null. The cast holds, because each value is stored
            // under its own class.
            return (T) lastConfigs.get(configClass);
        }
    }

    @Override
    public Feature getFeature() {
        return Feature.TEXT;
    }
}
