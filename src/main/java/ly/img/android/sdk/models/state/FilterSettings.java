/*
 * Keeps the chosen image filter and its intensity as revertible settings, sends an event on each
 * change, and parcels both after the base data. On attachment a missing filter is replaced by
 * NoneImageFilter and the state is pushed to history; the settings count as history-tracked only
 * while a filter other than NoneImageFilter is set.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.filter.NoneImageFilter;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * The Settings class for the filter applied to the image.
 */
public class FilterSettings extends Settings<FilterSettings.Event> {
    /**
     * Rebuilds instances through the Parcel constructor at the end of the class.
     */
    public static final Parcelable.Creator<FilterSettings> CREATOR = new Parcelable.Creator<FilterSettings>() {
        @Override
        public FilterSettings createFromParcel(Parcel source) {
            return new FilterSettings(source);
        }

        @Override
        public FilterSettings[] newArray(int size) {
            return new FilterSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        FILTER,
        INTENSITY,
        PREVIEW_DIRTY
    }

    public FilterSettings() {
        super(Event.class);
    }

    /**
     * Both fields are marked revertible, so reverting the state restores them.
     */
    @RevertibleField
    public ImageFilterInterface imageFilter = null;
    @RevertibleField
    public float intensity = 1;

    public ImageFilterInterface getImageFilter() {
        return imageFilter;
    }

    public void setImageFilter(ImageFilterInterface filter) {
        imageFilter = filter;
        sendEvent(Event.FILTER);
    }

    public void setIntensity(float intensity) {
        // Clamps to [0, 1]: 1.7 becomes 1 and -0.2 becomes 0; NaN fails the first test and becomes
        // 0.
        this.intensity = intensity > 0 ?
                intensity < 1 ? intensity : 1 : 0;

        sendEvent(Event.INTENSITY);
    }

    @Override
    public boolean isHistoryTracked() {
        // Neither null nor the no-op NoneImageFilter counts as an edit for history.
        return imageFilter != null && !(imageFilter instanceof NoneImageFilter);
    }

    public float getIntensity() {
        return intensity;
    }


    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        // A null filter is replaced before the first history entry, so the history never records a
        // null filter.
        if (imageFilter == null) {
            imageFilter = new NoneImageFilter();
        }
        pushToHistory();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in FilterSettings(Parcel): filter first, then
        // intensity.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageFilter, flags);
        dest.writeFloat(intensity);
    }

    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }

    public FilterSettings(Parcel in) {
        super(in);
        imageFilter = in.readParcelable(ImageFilterInterface.class.getClassLoader());
        intensity = in.readFloat();
    }
}
