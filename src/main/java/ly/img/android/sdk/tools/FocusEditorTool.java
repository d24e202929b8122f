/*
 * Focus tool that opens FocusToolPanel and edits the FocusSettings state for Feature.FOCUS.
 * createView loads FocusSettings from the state handler into focusSettings. The mode and radius
 * accessors then read and write that state, and each setter calls notifyPreviewDirty to request a
 * preview update. The MODE enum lists the three values setMode accepts: NO_FOCUS, RADIAL and
 * LINEAR.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.FocusToolPanel;

public class FocusEditorTool extends AbstractEditorTool {
    public static final Parcelable.Creator<FocusEditorTool> CREATOR = new Creator<FocusEditorTool>()
    {
        @Override
        public FocusEditorTool createFromParcel(Parcel source)
        {
            return new FocusEditorTool(source);
        }

        @Override
        public FocusEditorTool[] newArray(int size)
        {
            return new FocusEditorTool[size];
        }
    };

    /**
     * Null until createView assigns it, so getMode, setMode, getRadius and setRadius must not be
     * called before that.
     */
    public FocusSettings focusSettings = null;

    public enum MODE {
        NO_FOCUS, RADIAL, LINEAR,
    }

    public FocusEditorTool(int nameTag, int iconTag) {
        super(nameTag, iconTag, FocusToolPanel.class);
    }

    public MODE getMode() {
        return focusSettings.getMode();
    }

    public void setMode(MODE mode) {
        focusSettings.setMode(mode);
        focusSettings.notifyPreviewDirty();
    }

    public void setRadius(float radius) {
        // The radius has no field of its own. It is stored as the settings' intensity, and
        // getRadius reads that same value back.
        focusSettings.setIntensity(radius);
        focusSettings.notifyPreviewDirty();
    }

    public float getRadius() {
        return focusSettings.getIntensity();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        View view = super.createView(parent, stateHandler);

        this.focusSettings = getStateHandler().getOrCreateState(FocusSettings.class);

        return view;
    }

    @Override
    public void setActive(boolean active) {
        // Only forwards to the base class; nothing specific to focus happens on activation.
        super.setActive(active);
    }

    @Override
    public final Feature getFeature() {
        return Feature.FOCUS;
    }

    @Override
    public int getToolType() {
        return 1;
    }

    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        // Lists FocusSettings, the state that createView fetches.
        return new Class[]{FocusSettings.class};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FocusEditorTool(Parcel in) {
        super(in);
    }
}
