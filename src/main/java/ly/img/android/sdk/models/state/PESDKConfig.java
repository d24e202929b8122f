package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.state.manager.Settings;

/**
 * The editor's configuration: the assets (fonts, ...) its tools offer.
 */
public class PESDKConfig extends Settings<PESDKConfig.Event> {

    public static final Parcelable.Creator<PESDKConfig> CREATOR = new Parcelable.Creator<PESDKConfig>() {
        @Override
        public PESDKConfig createFromParcel(Parcel source) {
            return new PESDKConfig(source);
        }

        @Override
        public PESDKConfig[] newArray(int size) {
            return new PESDKConfig[size];
        }
    };

    public enum Event {
        STATE_REVERTED
    }

    public ArrayList<FontConfig> fonts = new ArrayList<FontConfig>();

    public PESDKConfig() {
        super(Event.class);
    }

    public PESDKConfig(Parcel in) {
        super(in);
        in.readTypedList(fonts, FontConfig.CREATOR);
    }

    /**
     * @return the editable list of fonts the text tool offers
     */
    public ArrayList<FontConfig> H() {
        return fonts;
    }

    public ArrayList<FontConfig> getFonts() {
        return fonts;
    }

    @Override
    public boolean isHistoryTracked() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(fonts);
    }
}
