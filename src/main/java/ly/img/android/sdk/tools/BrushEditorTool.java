/*
 * Adds a brush layer to the edited image when the tool's view is created, then leaves the painting
 * to the panel built by the superclass. createView asks the state handler for the
 * BrushLayerSettings, creating them on first use, and adds them to the layer list before the view
 * is built. The brushSettings field is only filled by createView.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.BrushToolPanel;

/**
 * Paints with a brush on the image: its layer is added to the layer list when the tool opens.
 */
public class BrushEditorTool extends AbstractEditorTool {

    /**
     * Rebuilds the tool from a parcel through the Parcel constructor; newArray supplies typed
     * arrays for parcelling.
     */
    public static final Parcelable.Creator<BrushEditorTool> CREATOR = new Parcelable.Creator<BrushEditorTool>() {
        @Override
        public BrushEditorTool createFromParcel(Parcel source) {
            return new BrushEditorTool(source);
        }

        @Override
        public BrushEditorTool[] newArray(int size) {
            return new BrushEditorTool[size];
        }
    };

    public BrushLayerSettings brushSettings;

    public BrushEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, BrushToolPanel.class);
    }

    public BrushEditorTool(Parcel in) {
        super(in);
    }

    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        // Runs before super.createView so that brushSettings is set and already in the layer list
        // by the time the panel's view exists.
        brushSettings = stateHandler.getOrCreateState(BrushLayerSettings.class);
        stateHandler.getSettings(LayerListSettings.class).addLayer(brushSettings);
        return super.createView(parent, stateHandler);
    }

    /**
     * Returns null until createView has run, unless the public field was assigned directly.
     */
    public BrushLayerSettings getBrushSettings() {
        return brushSettings;
    }

    @Override
    public Feature getFeature() {
        return Feature.BRUSH;
    }

    /**
     * Tells the editor that this tool needs BrushLayerSettings to be present.
     */
    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[]{BrushLayerSettings.class};
    }
}
