/*
 * Gives the transform panel getters and setters over TransformSettings: crop aspect, straighten
 * angle, horizontal flip and quarter-turn rotation. createView fetches the settings, creating them
 * if needed, and stores them in transformSettings. Every other method reads or writes that object,
 * so createView must run first; before it, the field is null. The tool itself keeps no copy of the
 * values.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.TransformToolPanel;

/**
 * Crop aspect, straighten, rotate and flip.
 */
public class TransformEditorTool extends AbstractEditorTool {

    /**
     * Recreates the tool from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TransformEditorTool> CREATOR = new Parcelable.Creator<TransformEditorTool>() {
        @Override
        public TransformEditorTool createFromParcel(Parcel source) {
            return new TransformEditorTool(source);
        }

        @Override
        public TransformEditorTool[] newArray(int size) {
            return new TransformEditorTool[size];
        }
    };

    public TransformSettings transformSettings;

    public TransformEditorTool(int nameRes, int iconRes) {
        super(nameRes, iconRes, TransformToolPanel.class);
    }

    public TransformEditorTool(Parcel in) {
        super(in);
    }

    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        // Fetched before super.createView, so the panel can use the getters as soon as its view
        // exists.
        transformSettings = stateHandler.getOrCreateState(TransformSettings.class);
        return super.createView(parent, stateHandler);
    }

    public AspectConfigInterface getAspectConfig() {
        return transformSettings.getAspectConfig();
    }

    public void setAspectConfig(AspectConfigInterface aspectConfig) {
        transformSettings.setAspectConfig(aspectConfig);
    }

    /**
     * The straighten angle is read as the orientation offset and written through
     * setRotationOffset.
     */
    public float getStraightenAngle() {
        return transformSettings.getOrientationOffset();
    }

    public void setStraightenAngle(float angle) {
        transformSettings.setRotationOffset(angle);
    }

    public boolean isHorizontalFlipped() {
        return transformSettings.isHorizontalFlip();
    }

    public void flipHorizontal() {
        // Toggles the flag: two calls leave the image unflipped again.
        transformSettings.setHorizontalFlip(!transformSettings.isHorizontalFlip());
    }

    /**
     * Turns the image a quarter turn counter-clockwise.
     */
    public void rotateCCW() {
        // Subtracts 90 from the current rotation, so 0 becomes -90 and 90 becomes 0; any
        // wrap-around is left to TransformSettings.
        transformSettings.setRotation(transformSettings.getRotation() - 90);
    }

    @Override
    public Feature getFeature() {
        return Feature.TRANSFORM;
    }

    /**
     * Declares TransformSettings as required, so the editor provides it for createView.
     */
    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[]{TransformSettings.class};
    }
}
