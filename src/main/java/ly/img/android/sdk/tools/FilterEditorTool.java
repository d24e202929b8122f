/*
 * Filter tool that opens FilterToolPanel and edits the FilterSettings state for Feature.FILTER.
 * createView loads FilterSettings from the state handler into filterSettings. After that, the
 * getters and setters read and write the image filter and its intensity there. Each setter also
 * calls notifyPreviewDirty so the preview is redrawn with the new value. Until createView has run,
 * filterSettings is null and every accessor here throws a NullPointerException.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.FilterToolPanel;

public class FilterEditorTool extends AbstractEditorTool {

    public static final Parcelable.Creator<FilterEditorTool> CREATOR = new Creator<FilterEditorTool>()
    {
        @Override
        public FilterEditorTool createFromParcel(Parcel source)
        {
            return new FilterEditorTool(source);
        }

        @Override
        public FilterEditorTool[] newArray(int size)
        {
            return new FilterEditorTool[size];
        }
    };
    /**
     * Public, and assigned in this class only by createView.
     */
    public FilterSettings filterSettings;


    public FilterEditorTool(int nameTag, int iconTag) {
        super(nameTag, iconTag, FilterToolPanel.class);
    }


    public ImageFilterInterface getFilter() {
        return filterSettings.getImageFilter();
    }

    public void setFilter(ImageFilterInterface filter) {
        filterSettings.setImageFilter(filter);
        // Flags the preview for a redraw once the new filter is stored.
        filterSettings.notifyPreviewDirty();
    }

    public void setIntensity(float intensity) {
        filterSettings.setIntensity(intensity);
        filterSettings.notifyPreviewDirty();
    }

    public float getIntensity() {
        return filterSettings.getIntensity();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        View view = super.createView(parent, stateHandler);

        // Fetched after super.createView returns; from this point on the filter accessors can be
        // called.
        this.filterSettings = getStateHandler().getOrCreateState(FilterSettings.class);

        return view;
    }

    @Override
    public final Feature getFeature() {
        return Feature.FILTER;
    }

    @Override
    public int getToolType() {
        return 1;
    }

    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        // Declares FilterSettings as the single state this tool needs, the same class createView
        // fetches.
        return new Class[]{FilterSettings.class};
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FilterEditorTool(Parcel in) {
        super(in);
    }
}
