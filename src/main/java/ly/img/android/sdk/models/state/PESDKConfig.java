/*
 * Builds the editor's default configuration in an instance initializer. It runs before either
 * constructor's body, so a new instance and one read from a Parcel start with the same tools,
 * aspects, frames, blend modes and colours. Only the font list is written to and read from a
 * Parcel, after the superclass data; every other list comes back as its default. Getters hand out
 * the lists themselves, several under two names, so callers that change a list change this
 * configuration. The settings are not history tracked.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.R;
import ly.img.android.sdk.models.config.BlendModeConfig;
import ly.img.android.sdk.models.config.ColorConfig;
import ly.img.android.sdk.models.config.CropAspectConfig;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.utils.DataSourceArrayList;
import ly.img.android.sdk.tools.BrushEditorTool;
import ly.img.android.sdk.tools.ColorAdjustmentEditorTool;
import ly.img.android.sdk.tools.FilterEditorTool;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.tools.FrameEditorTool;
import ly.img.android.sdk.tools.OverlayEditorTool;
import ly.img.android.sdk.tools.TextEditorTool;
import ly.img.android.sdk.tools.TransformEditorTool;

/**
 * The editor's configuration: the tools of its menu and the assets (crop aspects, frames, blend
 * modes, colours, fonts) they offer. Only the fonts travel in a Parcel; the rest are the defaults
 * every instance starts with.
 */
public class PESDKConfig extends Settings<PESDKConfig.Event> {

    public static final Parcelable.Creator<PESDKConfig> CREATOR = new Parcelable.Creator<PESDKConfig>() {
        @Override
        public PESDKConfig createFromParcel(Parcel source) {
            return new PESDKConfig(source);
        }

        @Override
        public PESDKConfig[] newArray(int size) {
            return new PESDKConfig[size];
        }
    };

    public enum Event {
        STATE_REVERTED
    }

    /**
     * Unlike the other lists this field is not final, so it can be replaced. The Parcel
     * constructor fills the list created here.
     */
    public ArrayList<FontConfig> fonts = new ArrayList<FontConfig>();
    /**
     * The tools are kept in the order added below, transform first and brush last.
     */
    public final ArrayList<ToolConfigInterface> tools = new ArrayList<ToolConfigInterface>();
    public final ArrayList<AspectConfigInterface> aspects = new ArrayList<AspectConfigInterface>();
    public final DataSourceArrayList<FrameConfigInterface> frames = new DataSourceArrayList<FrameConfigInterface>();
    public final ArrayList<BlendModeConfig> blendModes = new ArrayList<BlendModeConfig>();
    public final ArrayList<ColorConfigInterface> colors = new ArrayList<ColorConfigInterface>();

    {
        // Each tool gets a name string resource and an icon drawable resource.
        tools.add(new TransformEditorTool(R.string.imgly_tool_name_crop, R.drawable.imgly_icon_tool_transform));
        tools.add(new FilterEditorTool(R.string.imgly_tool_name_filter, R.drawable.imgly_icon_tool_filters));
        tools.add(new ColorAdjustmentEditorTool(R.string.imgly_tool_name_adjust, R.drawable.imgly_icon_tool_adjust));
        tools.add(new FocusEditorTool(R.string.imgly_tool_name_focus, R.drawable.imgly_icon_tool_focus));
        tools.add(new FrameEditorTool(R.string.imgly_tool_name_frame, R.drawable.imgly_icon_tool_frame));
        tools.add(new OverlayEditorTool(R.string.imgly_tool_name_overlay, R.drawable.imgly_icon_tool_overlay));
        tools.add(new TextEditorTool(R.string.imgly_tool_name_text, R.drawable.imgly_icon_tool_text));
        tools.add(new BrushEditorTool(R.string.imgly_tool_name_brush, R.drawable.imgly_icon_tool_brush));


        // Six crop aspects, with the Free entry first.
        aspects.add(new CropAspectConfig("Free", -1, -1));
        aspects.add(new CropAspectConfig("1:1", 1, 1));
        aspects.add(new CropAspectConfig("4:3", 4, 3));
        aspects.add(new CropAspectConfig("3:4", 3, 4));
        aspects.add(new CropAspectConfig("16:9", 16, 9));
        aspects.add(new CropAspectConfig("9:16", 9, 16));

        // The frame list starts with only NO_FRAME.
        frames.add(FrameConfig.NO_FRAME);

        // One config per BlendMode constant, in declaration order.
        for (BlendMode mode : BlendMode.values()) {
            blendModes.add(new BlendModeConfig(mode));
        }

        int[] palette = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
        // Each palette colour becomes a ColorConfig, in palette order.
        for (int color : palette) {
            colors.add(new ColorConfig(0, color));
        }
    }

    public PESDKConfig() {
        super(Event.class);
    }

    public PESDKConfig(Parcel in) {
        super(in);
        // Reads only the fonts, matching writeToParcel.
        in.readTypedList(fonts, FontConfig.CREATOR);
    }

    /**
     * @return the editable list of fonts the text tool offers
     */
    public ArrayList<FontConfig> getFonts() {
        return fonts;
    }

    public List<ToolConfigInterface> getTools() {
        return tools;
    }

    public List<AspectConfigInterface> getAspectConfigs() {
        return aspects;
    }

    public List<AspectConfigInterface> getAspects() {
        return aspects;
    }

    /**
     * @return the aspect a landscape image starts with; null: the closest of getAspectConfigs
     */
    public CropAspectConfig getLandscapeCropAspect() {
        // Always returns null in this class.
        return null;
    }

    /**
     * @return the aspect a portrait image starts with; null: the closest of getAspectConfigs
     */
    public CropAspectConfig getPortraitCropAspect() {
        return null;
    }

    public List<FrameConfigInterface> getFrameConfigs() {
        return frames;
    }

    /**
     * Returns the same object as getFrameConfigs, typed as DataSourceArrayList instead of List.
     */
    public DataSourceArrayList<FrameConfigInterface> getFrameList() {
        return frames;
    }

    public List<BlendModeConfig> getBlendModeConfigs() {
        return blendModes;
    }

    public List<ColorConfigInterface> getColorConfigs() {
        return colors;
    }

    public List<ColorConfigInterface> getColorList() {
        return colors;
    }

    @Override
    public boolean isHistoryTracked() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the fonts are written, so changes made to the other lists do not survive a round
        // trip through a Parcel.
        dest.writeTypedList(fonts);
    }
}
