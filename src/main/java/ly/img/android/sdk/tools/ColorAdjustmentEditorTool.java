/*
 * Opens the adjustment panel for colour settings and declares ColorAdjustmentSettings as the
 * settings it depends on. The tool keeps no state of its own; the panel does the work.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.ui.panels.AdjustmentToolPanel;

/**
 * Opens the colour adjustments (brightness, contrast, saturation, clarity, shadow, highlight,
 * temperature).
 */
public class ColorAdjustmentEditorTool extends AbstractEditorTool {

    /**
     * Recreates the tool from a parcel through the Parcel constructor, so the tool can be passed
     * within a Bundle or Intent.
     */
    public static final Parcelable.Creator<ColorAdjustmentEditorTool> CREATOR = new Parcelable.Creator<ColorAdjustmentEditorTool>() {
        @Override
        public ColorAdjustmentEditorTool createFromParcel(Parcel source) {
            return new ColorAdjustmentEditorTool(source);
        }

        @Override
        public ColorAdjustmentEditorTool[] newArray(int size) {
            return new ColorAdjustmentEditorTool[size];
        }
    };

    public ColorAdjustmentEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, AdjustmentToolPanel.class);
    }

    public ColorAdjustmentEditorTool(Parcel in) {
        super(in);
    }

    /**
     * Lets the editor make sure ColorAdjustmentSettings exist before the panel reads them.
     */
    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[]{ColorAdjustmentSettings.class};
    }
}
