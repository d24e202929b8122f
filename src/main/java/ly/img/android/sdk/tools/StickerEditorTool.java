/*
 * Shared base of the sticker tools: every subclass reports the STICKER feature and picks its own
 * panel class.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;

import ly.img.android.Feature;

/**
 * Base of the sticker tools.
 */
public abstract class StickerEditorTool extends AbstractEditorTool {

    /**
     * How a colour applies to a sticker: tinting it, or painting its one colour (ink).
     */
    public enum COLOR_TYPE {
        /**
         * Tags a colour choice so one callback can tell a tint from an ink colour.
         */
        TINT,
        INK
    }

    public StickerEditorTool(int nameRes, int iconRes, Class<? extends AbstractToolPanel> panelClass) {
        super(nameRes, iconRes, panelClass);
    }

    public StickerEditorTool(Parcel in) {
        super(in);
    }

    @Override
    public Feature getFeature() {
        return Feature.STICKER;
    }
}
