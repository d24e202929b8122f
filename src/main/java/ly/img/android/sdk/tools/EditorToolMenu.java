/*
 * Root editor menu tool: it shows MenuToolPanel under the photo editor title, reports itself as
 * top level and always visible, and records which tool the user picks. selectTool writes the
 * choice into the EditorMenuState fetched from the state handler, so code reading that state sees
 * the current selection. activateTool and deactivateTool only forward to the inherited activate
 * and deactivate. The menu requires no Settings state and parcels only what the base class writes.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.MenuToolPanel;

public class EditorToolMenu extends AbstractEditorTool {

    public static final Parcelable.Creator<EditorToolMenu> CREATOR = new Creator<EditorToolMenu>()
    {
        @Override
        public EditorToolMenu createFromParcel(Parcel source)
        {
            return new EditorToolMenu(source);
        }

        @Override
        public EditorToolMenu[] newArray(int size)
        {
            return new EditorToolMenu[size];
        }
    };

    public EditorToolMenu() {
        super(R.string.imgly_photo_editor_title, 0, MenuToolPanel.class);
    }

    public void selectTool(ToolConfigInterface tci) {
        // Configs that are not AbstractEditorTool instances, null included, are ignored and leave
        // the current selection unchanged.
        if (tci instanceof AbstractEditorTool) {
            // The state handler hands back its EditorMenuState, creating it if needed, so a
            // selection can be stored without any earlier setup.
            EditorMenuState pes = getStateHandler().getOrCreateState(EditorMenuState.class);

            pes.setSelectedTool((AbstractEditorTool) tci);
        }
    }

    public void activateTool() {
        activate();
    }

    public void deactivateTool() {
        deactivate();
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        View view = super.createView(parent, stateHandler);


        return view;
    }

    @Override
    public boolean isAlwaysVisible() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getToolType() {
        // Returns 0, while the feature tools in this package return 1.
        return 0;
    }

    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        // Empty array: the menu declares no Settings classes it depends on.
        return new Class[0];
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public EditorToolMenu(Parcel in) {
        super(in);
    }
}
