/*
 * A tool is created without a StateHandler. createView binds it, creates a new panel by reflection
 * and inflates the panel's layout. Activating attaches that panel once, and detachPanel ends it
 * with its exit animation. The panel class is the only field this class puts through a Parcel, and
 * getConfig works only after createView has set the StateHandler.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * A tool of the editor: an entry of the tool menu (name and icon) that opens its panel, bound to
 * the editor's StateHandler while its view exists.
 */
public abstract class AbstractEditorTool extends AbstractConfig implements ToolConfigInterface {

    public final Class<? extends AbstractToolPanel> panelClass;
    public StateHandler stateHandler;
    public AbstractToolPanel panel;
    public View panelView;
    public boolean active = false;
    public boolean panelAttached = false;

    public AbstractEditorTool(int nameRes, int iconRes, Class<? extends AbstractToolPanel> panelClass) {
        super(nameRes);
        this.thumbnailRes = iconRes;
        this.panelClass = panelClass;
    }

    @SuppressWarnings("unchecked")
    public AbstractEditorTool(Parcel in) {
        super(in);
        // This is read in the same position where writeToParcel writes it, after the superclass's
        // data, so the two must stay in step.
        panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public PESDKConfig getConfig() {
        // stateHandler is null until createView runs, so this needs createView first.
        return stateHandler.getSettings(PESDKConfig.class);
    }

    /**
     * @return the editor's configuration (the assets the tools offer)
     */
    public PESDKConfig getEditorContext() {
        return getConfig();
    }

    /**
     * Binds the tool to the StateHandler and inflates its panel's view in the parent; the panel
     * is attached when the tool is activated (subclasses fetch their settings after this).
     */
    @SuppressWarnings("unchecked")
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        try {
            // Each call creates a new panel, which needs a public no-arg constructor.
            panel = panelClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Tool panel " + panelClass + " can not be created", e);
        }
        // With attachToRoot false, the parent only supplies layout params, and adding the view is
        // left to the caller.
        panelView = LayoutInflater.from(parent.getContext()).inflate(panel.getLayoutResource(), parent, false);
        // A new view has a panel that hasn't been attached yet, so the next activation attaches
        // it.
        panelAttached = false;
        return panelView;
    }

    /**
     * Ends the panel, keeping or reverting the tool's changes.
     *
     * @return milliseconds until the panel's exit finishes
     */
    public int detachPanel(boolean revertChanges) {
        // With no view created yet there is nothing to animate, so 0 ms is returned.
        return panel == null ? 0 : panel.detach(revertChanges);
    }

    public void activate() {
        setActive(true);
    }

    public void deactivate() {
        // Deactivating only clears the flag; the panel stays attached until detachPanel ends it.
        setActive(false);
    }

    /**
     * Activating the tool attaches its panel once its view exists.
     */
    @SuppressWarnings("unchecked")
    public void setActive(boolean active) {
        this.active = active;
        if (active && panel != null && !panelAttached) {
            // The flag is set before attach runs, so a repeated setActive(true), even one from
            // inside attach, does not attach the panel twice.
            panelAttached = true;
            panel.attach(panelView.getContext(), panelView, this);
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isTopLevel() {
        return false;
    }

    public boolean isAlwaysVisible() {
        return false;
    }

    /**
     * @return 0 for the menu, 1 for an edit tool
     */
    public int getToolType() {
        return 1;
    }

    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[0];
    }

    /**
     * @return the licence feature the tool needs, null for none
     */
    public Feature getFeature() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(panelClass);
    }
}
