/*
 * Holds the export folder and the file-name prefix for photos taken with the camera. The setters
 * return this for chaining and send no event, and the settings always report that they are not
 * history tracked. Both strings follow the base data through the parcel.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.state.manager.Settings;

/**
 * Where the camera writes the photos it takes.
 */
public class CameraSettings extends Settings<CameraSettings.Event> {

    public static final Parcelable.Creator<CameraSettings> CREATOR = new Parcelable.Creator<CameraSettings>() {
        @Override
        public CameraSettings createFromParcel(Parcel source) {
            return new CameraSettings(source);
        }

        @Override
        public CameraSettings[] newArray(int size) {
            return new CameraSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED
    }

    /**
     * null until setExportDir is called; a null folder survives the parcel, since writeString and
     * readString keep null.
     */
    public String outputFolder = null;
    /**
     * Starts empty rather than null.
     */
    public String outputPrefix = "";

    public CameraSettings() {
        super(Event.class);
    }

    public CameraSettings(Parcel in) {
        super(in);
        outputFolder = in.readString();
        outputPrefix = in.readString();
    }

    /**
     * Sets the folder photos are written to.
     */
    public CameraSettings setExportDir(String folder) {
        outputFolder = folder;
        return this;
    }

    /**
     * Sets the prefix of the photo file names.
     */
    public CameraSettings setExportPrefix(String prefix) {
        outputPrefix = prefix;
        return this;
    }

    public String getOutputFolder() {
        return outputFolder;
    }

    public String getOutputPrefix() {
        return outputPrefix;
    }

    @Override
    public boolean isHistoryTracked() {
        // Always false, whatever the folder or prefix hold; ColorAdjustmentSettings reports
        // hasChanges() instead.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(outputFolder);
        dest.writeString(outputPrefix);
    }
}
