package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.ui.panels.StickerOptionToolPanel;

/**
 * The options of a selected sticker layer.
 */
public class StickerOptionsEditorTool extends StickerEditorTool {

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

    public StickerOptionsEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, StickerOptionToolPanel.class);
    }

    public StickerOptionsEditorTool(Parcel in) {
        super(in);
    }
}
