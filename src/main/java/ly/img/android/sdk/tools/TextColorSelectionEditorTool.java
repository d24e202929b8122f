/*
 * Picks a colour for text: the Boolean type reaches the callback and tells the text colour (false)
 * from its background (true). Both cases offer the same colour list, taken from the config.
 */
package ly.img.android.sdk.tools;

import java.util.List;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;

/**
 * Picks the colour of a text; the type tells the text colour (false) from its background (true).
 */
public class TextColorSelectionEditorTool extends AbstractColorEditorTool<Boolean> {

    public TextColorSelectionEditorTool(int iconId, OnColorSelected<Boolean> callback, boolean background) {
        super(R.string.imgly_tool_name_text_color, background, iconId, callback);
    }

    @Override
    public List<? extends ColorConfigInterface> getColors(PESDKConfig pesdkConfig) {
        return pesdkConfig.getColorConfigs();
    }
}
