/*
 * Reuses the text tool for a layer that already exists: presetting currentLayer makes the
 * inherited updateStickerConfig change that layer in place. The tool never adds a new one.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;

/**
 * Edits the text of an existing text layer.
 */
public class TextEditEditorTool extends TextEditorTool {

    /**
     * Rebuilds the tool from a parcel; currentLayer then stays null, because only the other
     * constructor sets it.
     */
    public static final Parcelable.Creator<TextEditEditorTool> CREATOR = new Parcelable.Creator<TextEditEditorTool>() {
        @Override
        public TextEditEditorTool createFromParcel(Parcel source) {
            return new TextEditEditorTool(source);
        }

        @Override
        public TextEditEditorTool[] newArray(int size) {
            return new TextEditEditorTool[size];
        }
    };

    public TextEditEditorTool(int nameRes, int iconRes, TextLayerSettings layer) {
        super(nameRes, iconRes);
        currentLayer = layer;
    }

    public TextEditEditorTool(Parcel in) {
        super(in);
    }

    /**
     * @return the config of the layer being edited, or null if it has no text config
     */
    public TextStickerConfig getCurrentStickerConfig() {
        // Checks for null first, since a tool rebuilt from a parcel has no layer; a layer whose
        // config is not text also yields null.
        return currentLayer != null && currentLayer.getStickerConfig() instanceof TextStickerConfig
                ? (TextStickerConfig) currentLayer.getStickerConfig() : null;
    }
}
