/*
 * Holds the overlay choice, its blend mode and its opacity as revertible fields. Each setter sends
 * its own event, so listeners can react to just that change. A null overlay is replaced by
 * NO_OVERLAY both in setOverlay and when reading from a Parcel, so these paths never leave overlay
 * null. The history tracks these settings only while an overlay other than NO_OVERLAY is set. The
 * Parcel carries the overlay, the blend mode's ordinal and the opacity, in that order.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.manager.Settings;

/**
 * The overlay (backdrop) image blended over the photo: which one, its blend mode and its opacity
 * (also called intensity).
 */
public class OverlaySettings extends Settings<OverlaySettings.Event> {

    public static final Parcelable.Creator<OverlaySettings> CREATOR = new Parcelable.Creator<OverlaySettings>() {
        @Override
        public OverlaySettings createFromParcel(Parcel source) {
            return new OverlaySettings(source);
        }

        @Override
        public OverlaySettings[] newArray(int size) {
            return new OverlaySettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        BACKDROP,
        BLEND_MODE,
        INTENSITY,
        PREVIEW_DIRTY
    }

    @RevertibleField
    public OverlayConfigInterface overlay = OverlayConfig.NO_OVERLAY;
    @RevertibleField
    public BlendMode blendMode = BlendMode.NORMAL;
    @RevertibleField
    public float opacity = 1f;

    public OverlaySettings() {
        super(Event.class);
    }

    public OverlaySettings(Parcel in) {
        super(in);
        overlay = in.readParcelable(OverlayConfigInterface.class.getClassLoader());
        if (overlay == null) {
            overlay = OverlayConfig.NO_OVERLAY;
        }
        // The blend mode travels as its ordinal, so reordering BlendMode's constants changes what
        // earlier parcels decode to.
        blendMode = BlendMode.values()[in.readInt()];
        opacity = in.readFloat();
    }

    public OverlayConfigInterface getOverlay() {
        return overlay;
    }

    public OverlayConfigInterface getOverlayConfig() {
        return overlay;
    }

    public void setOverlay(OverlayConfigInterface overlay) {
        // Null stands for no overlay and is stored as NO_OVERLAY.
        this.overlay = overlay != null ? overlay : OverlayConfig.NO_OVERLAY;
        sendEvent(Event.BACKDROP);
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
        sendEvent(Event.BLEND_MODE);
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * @param opacity 0..1
     */
    public void setOpacity(float opacity) {
        // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        sendEvent(Event.INTENSITY);
    }

    public float getIntensity() {
        return opacity;
    }

    /**
     * Sends PREVIEW_DIRTY without changing any field.
     */
    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }

    @Override
    public boolean isHistoryTracked() {
        // Compared by identity with NO_OVERLAY, the value stored when null is given.
        return overlay != OverlayConfig.NO_OVERLAY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(overlay, flags);
        dest.writeInt(blendMode.ordinal());
        dest.writeFloat(opacity);
    }
}
