/*
 * Overlay tool that opens OverlayToolPanel and edits the OverlaySettings state for
 * Feature.OVERLAY: which overlay is applied, its opacity and its blend mode. createView loads
 * OverlaySettings from the state handler. The setters write to it and call notifyPreviewDirty once
 * per call. getBlendModeConfig maps the current blend mode back to its BlendModeConfig entry in
 * the PESDKConfig state.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.BlendModeConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.OverlayToolPanel;

public class OverlayEditorTool extends AbstractEditorTool {
    public static final Parcelable.Creator<OverlayEditorTool> CREATOR = new Creator<OverlayEditorTool>()
    {
        @Override
        public OverlayEditorTool createFromParcel(Parcel source)
        {
            return new OverlayEditorTool(source);
        }

        @Override
        public OverlayEditorTool[] newArray(int size)
        {
            return new OverlayEditorTool[size];
        }
    };
    /**
     * Null until createView assigns it; every accessor in this class dereferences it.
     */
    public OverlaySettings overlaySettings;

    public OverlayEditorTool(int nameTag, int iconTag) {
        super(nameTag, iconTag, OverlayToolPanel.class);
    }

    public BlendModeConfig getBlendModeConfig() {
        PESDKConfig ses = getStateHandler().getOrCreateState(PESDKConfig.class);
        BlendMode id = overlaySettings.getBlendMode();
        // Linear search comparing the enum values with ==. The first config with the current mode
        // is returned, or null when none matches.
        for (BlendModeConfig bmf : ses.getBlendModeConfigs()) {
            if (bmf.getBlendMode() == id) {
                return bmf;
            }
        }

        return null;
    }

    public OverlayConfigInterface getOverlay() {
        return overlaySettings.getOverlay();
    }


    public void setBlendMode(BlendMode blendMode) {
        overlaySettings.setBlendMode(blendMode);
        overlaySettings.notifyPreviewDirty();
    }

    public void setOpacity(float newOpacity) {
        overlaySettings.setOpacity(newOpacity);
        overlaySettings.notifyPreviewDirty();
    }

    public void setOverlay(OverlayConfigInterface overlay) {
        overlaySettings.setOverlay(overlay);
        // Choosing an overlay resets opacity and blend mode to the values the overlay config
        // carries, replacing any values set before. overlay must not be null. The preview is
        // flagged only once, after all three writes.
        overlaySettings.setOpacity(overlay.getOpacity());
        overlaySettings.setBlendMode(overlay.getBlendMode());

        overlaySettings.notifyPreviewDirty();
    }

    public float getOpacity() {
        // Reads the opacity stored in OverlaySettings, whether it came from setOpacity or from the
        // last setOverlay.
        return overlaySettings.getOpacity();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        View view = super.createView(parent, stateHandler);

        this.overlaySettings = getStateHandler().getOrCreateState(OverlaySettings.class);

        return view;
    }

    @Override
    public Feature getFeature() {
        return Feature.OVERLAY;
    }

    @Override
    public int getToolType() {
        return 1;
    }

    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[]{OverlaySettings.class};
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public OverlayEditorTool(Parcel in) {
        super(in);
    }
}
