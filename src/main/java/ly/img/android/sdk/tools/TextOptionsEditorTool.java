/*
 * Opens the text options panel for the selected text layer. It reports the TEXT feature, like
 * TextEditorTool, so both tools fall under the same feature. The tool holds no state; the panel
 * does the work.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.Feature;
import ly.img.android.ui.panels.TextOptionToolPanel;

/**
 * The options of a selected text layer.
 */
public class TextOptionsEditorTool extends AbstractEditorTool {

    /**
     * Recreates the tool from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TextOptionsEditorTool> CREATOR = new Parcelable.Creator<TextOptionsEditorTool>() {
        @Override
        public TextOptionsEditorTool createFromParcel(Parcel source) {
            return new TextOptionsEditorTool(source);
        }

        @Override
        public TextOptionsEditorTool[] newArray(int size) {
            return new TextOptionsEditorTool[size];
        }
    };

    public TextOptionsEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, TextOptionToolPanel.class);
    }

    public TextOptionsEditorTool(Parcel in) {
        super(in);
    }

    /**
     * Shares the TEXT feature with the tools that add and edit text.
     */
    @Override
    public Feature getFeature() {
        return Feature.TEXT;
    }
}
