/*
 * Color picker tool for stickers. It passes the imgly_tool_name_text_color string, the icon id,
 * the chosen COLOR_TYPE and the selection callback to AbstractColorEditorTool, and it offers the
 * color list held by the PESDKConfig state.
 */
package ly.img.android.sdk.tools;

import android.os.Parcelable;

import java.util.List;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;

public class StickerColorSelectionEditorTool extends AbstractColorEditorTool<StickerEditorTool.COLOR_TYPE> {

    public static final Parcelable.Creator<TextColorSelectionEditorTool> CREATOR = null;

    public StickerColorSelectionEditorTool(int iconId,
                                           OnColorSelected<StickerEditorTool.COLOR_TYPE> onColorSelectedCallback,
                                           StickerEditorTool.COLOR_TYPE type) {
        super(R.string.imgly_tool_name_text_color, type, iconId, onColorSelectedCallback);
    }

    @Override
    public List<? extends ColorConfigInterface> getColors(PESDKConfig pesdkConfig) {
        return pesdkConfig.getColorConfigs();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
