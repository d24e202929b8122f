/*
 * Holds the editor's export options and carries them across a Parcel. Setters clamp where needed
 * and return this, so calls can be chained. writeToParcel and the Parcel constructor must keep the
 * same order: after the superclass data come folder, prefix, format, quality, the EXIF flag as 1
 * or 0, and the save policy as its ordinal. The settings report themselves as not history tracked,
 * so export choices never become undo steps.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.state.manager.Settings;

/**
 * Where and how the editor writes its result: output folder, file name prefix, output format,
 * JPEG quality and what happens to the source image.
 */
public class EditorSaveSettings extends Settings<EditorSaveSettings.Event> {

    public static final Parcelable.Creator<EditorSaveSettings> CREATOR = new Parcelable.Creator<EditorSaveSettings>() {
        @Override
        public EditorSaveSettings createFromParcel(Parcel source) {
            return new EditorSaveSettings(source);
        }

        @Override
        public EditorSaveSettings[] newArray(int size) {
            return new EditorSaveSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED
    }

    /**
     * What the editor returns and keeps on saving.
     */
    public enum SavePolicy {
        /**
         * The source stays as it is and a new output file is always written.
         */
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        /**
         * Only the new output file is returned, also when nothing was changed.
         */
        RETURN_ALWAYS_ONLY_OUTPUT
    }

    /**
     * Output format codes for K(int).
     */
    public static final int FORMAT_AS_SOURCE = 0;
    public static final int FORMAT_PNG = 1;
    public static final int FORMAT_JPEG = 2;

    public String outputFolder = null;
    public String outputPrefix = "";
    /**
     * Holds one of the FORMAT_ codes. The default keeps the source's format.
     */
    public int outputFormat = FORMAT_AS_SOURCE;
    /**
     * Only setJpegQuality clamps this value; the Parcel constructor and direct field writes store
     * it as given.
     */
    public int jpegQuality = 100;
    public boolean copyExif = false;
    public SavePolicy savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;

    public EditorSaveSettings() {
        super(Event.class);
    }

    public EditorSaveSettings(Parcel in) {
        super(in);
        // The reads must match the writes in writeToParcel one for one, in the same order.
        outputFolder = in.readString();
        outputPrefix = in.readString();
        outputFormat = in.readInt();
        jpegQuality = in.readInt();
        copyExif = in.readInt() != 0;
        // The policy travels as its ordinal, so reordering SavePolicy's constants changes what
        // earlier parcels decode to.
        savePolicy = SavePolicy.values()[in.readInt()];
    }

    /**
     * Sets the folder the output file is written to.
     */
    public EditorSaveSettings setExportDir(String folder) {
        outputFolder = folder;
        return this;
    }

    /**
     * Sets the output file format, one of FORMAT_AS_SOURCE, FORMAT_PNG, FORMAT_JPEG.
     */
    public EditorSaveSettings setOutputFormat(int format) {
        // The value is stored as given, with no check that it is one of the FORMAT_ codes.
        outputFormat = format;
        return this;
    }

    /**
     * Sets the prefix of the output file name.
     */
    public EditorSaveSettings setExportPrefix(String prefix) {
        outputPrefix = prefix;
        return this;
    }

    /**
     * Sets the JPEG quality (clamped to 0..100) and whether the source's EXIF data is written
     * into the output.
     */
    public EditorSaveSettings setJpegQuality(int quality, boolean copyExif) {
        // Out-of-range values are clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        jpegQuality = Math.max(0, Math.min(100, quality));
        this.copyExif = copyExif;
        return this;
    }

    public EditorSaveSettings setSavePolicy(SavePolicy policy) {
        savePolicy = policy;
        return this;
    }

    public String getOutputFolder() {
        return outputFolder;
    }

    public String getOutputPrefix() {
        return outputPrefix;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public SavePolicy getSavePolicy() {
        return savePolicy;
    }

    @Override
    public boolean isHistoryTracked() {
        // Returns false, so these options stay out of the undo history.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(outputFolder);
        dest.writeString(outputPrefix);
        dest.writeInt(outputFormat);
        dest.writeInt(jpegQuality);
        // The flag is written as 1 or 0, and the constructor reads any non-zero int as true.
        dest.writeInt(copyExif ? 1 : 0);
        dest.writeInt(savePolicy.ordinal());
    }
}
