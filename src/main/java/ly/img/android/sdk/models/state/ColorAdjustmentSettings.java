/*
 * Stores eight colour adjustments and sends a separate event whenever one is set. Each setter
 * clamps its input first, stores it and then sends the event, so listeners always read an in-range
 * value. All eight fields are marked @RevertibleField, and they follow the base data through the
 * parcel in declaration order. Whether the settings count as history tracked depends on
 * hasChanges().
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.utils.MathUtils;

/**
 * The colour adjustments of the image. Each value is 0 when unchanged (gamma 1) and runs from -1
 * to 1 (gamma 0.1 to 10).
 */
public class ColorAdjustmentSettings extends Settings<ColorAdjustmentSettings.Event> {

    public static final Parcelable.Creator<ColorAdjustmentSettings> CREATOR = new Parcelable.Creator<ColorAdjustmentSettings>() {
        @Override
        public ColorAdjustmentSettings createFromParcel(Parcel source) {
            return new ColorAdjustmentSettings(source);
        }

        @Override
        public ColorAdjustmentSettings[] newArray(int size) {
            return new ColorAdjustmentSettings[size];
        }
    };

    public enum Event {
        STATE_REVERTED,
        BRIGHTNESS,
        CONTRAST,
        SATURATION,
        CLARITY,
        GAMMA,
        HIGHLIGHT,
        SHADOW,
        TEMPERATURE,
        PREVIEW_DIRTY
    }

    /**
     * Each marked field is captured in and restored from a SaveState; the defaults are 0, except
     * gamma, which starts at 1.
     */
    @RevertibleField
    public float brightness = 0f;
    @RevertibleField
    public float contrast = 0f;
    @RevertibleField
    public float saturation = 0f;
    @RevertibleField
    public float clarity = 0f;
    @RevertibleField
    public float gamma = 1f;
    @RevertibleField
    public float highlight = 0f;
    @RevertibleField
    public float shadow = 0f;
    @RevertibleField
    public float temperature = 0f;

    public ColorAdjustmentSettings() {
        super(Event.class);
    }

    /**
     * Reads the eight floats in the order writeToParcel writes them; moving one on either side
     * shifts every later value.
     */
    public ColorAdjustmentSettings(Parcel in) {
        super(in);
        brightness = in.readFloat();
        contrast = in.readFloat();
        saturation = in.readFloat();
        clarity = in.readFloat();
        gamma = in.readFloat();
        highlight = in.readFloat();
        shadow = in.readFloat();
        temperature = in.readFloat();
    }

    /**
     * Limits a value to -1..1 through MathUtils.clamp: 1.7 becomes 1, -3 becomes -1, and 0.4 stays
     * 0.4.
     */
    public static float clamp(float value) {
        return MathUtils.clamp(value, -1f, 1f);
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float value) {
        // The event is sent even when the clamped value equals the old one, because nothing
        // compares them; the other setters behave the same way.
        brightness = clamp(value);
        sendEvent(Event.BRIGHTNESS);
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float value) {
        contrast = clamp(value);
        sendEvent(Event.CONTRAST);
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float value) {
        saturation = clamp(value);
        sendEvent(Event.SATURATION);
    }

    public float getClarity() {
        return clarity;
    }

    public void setClarity(float value) {
        clarity = clamp(value);
        sendEvent(Event.CLARITY);
    }

    public float getGamma() {
        return gamma;
    }

    public void setGamma(float value) {
        // Gamma has its own range: 0.05 becomes 0.1, 12 becomes 10, and 1 (no change) stays 1.
        gamma = Math.max(0.1f, Math.min(10f, value));
        sendEvent(Event.GAMMA);
    }

    public float getHighlight() {
        return highlight;
    }

    public void setHighlight(float value) {
        highlight = clamp(value);
        sendEvent(Event.HIGHLIGHT);
    }

    public float getShadow() {
        return shadow;
    }

    public void setShadow(float value) {
        shadow = clamp(value);
        sendEvent(Event.SHADOW);
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float value) {
        temperature = clamp(value);
        sendEvent(Event.TEMPERATURE);
    }

    /**
     * Sends PREVIEW_DIRTY without changing any value.
     */
    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }

    @Override
    public boolean isHistoryTracked() {
        // Reports history tracking only while hasChanges() is true.
        return hasChanges();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base data first, then the same eight floats, brightness through temperature,
        // that the parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeFloat(saturation);
        dest.writeFloat(clarity);
        dest.writeFloat(gamma);
        dest.writeFloat(highlight);
        dest.writeFloat(shadow);
        dest.writeFloat(temperature);
    }
}
