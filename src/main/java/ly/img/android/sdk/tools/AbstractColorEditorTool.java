/*
 * Colour tools show ColorToolPanel, offer the colours getColors returns, and report the chosen
 * colour with the tool's type to the callback.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;

import java.util.List;

import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.ui.panels.ColorToolPanel;

/**
 * A tool that picks a colour for a purpose (type) and hands it to its callback.
 */
public abstract class AbstractColorEditorTool<T> extends AbstractEditorTool {

    /**
     * The type is passed back unchanged with every selected colour, so one callback can serve
     * several tools.
     */
    public final T type;
    public final OnColorSelected<T> callback;

    public AbstractColorEditorTool(int titleRes, T type, int iconRes, OnColorSelected<T> callback) {
        super(titleRes, iconRes, ColorToolPanel.class);
        this.type = type;
        this.callback = callback;
    }

    public AbstractColorEditorTool(Parcel in) {
        super(in);
        // A tool rebuilt from a Parcel has no type and no callback, so selectColor does nothing
        // for it.
        type = null;
        callback = null;
    }

    public abstract List<? extends ColorConfigInterface> getColors(PESDKConfig pesdkConfig);

    /**
     * Hands the picked colour to the callback.
     */
    public void selectColor(int color) {
        if (callback != null) {
            callback.onColorSelected(color, type);
        }
    }

    public interface OnColorSelected<T> {
        /**
         * A colour was picked for the type.
         */
        void onColorSelected(int color, T type);
    }
}
