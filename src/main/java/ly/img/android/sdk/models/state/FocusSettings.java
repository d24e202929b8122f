/*
 * Stores focus parameters as values normalized to a rect and sends an event on each change. focusX
 * and focusY are fractions of its width and height, and scale and radii are fractions of its
 * shorter side. ScaleContext converts between these values and pixel coordinates of a given Rect,
 * clamping scale and gradient radius on the way out. Fields are written to and read from a Parcel
 * only when the FOCUS feature is present, in the same order both ways.
 */
package ly.img.android.sdk.models.state;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.FocusEditorTool;

/**
 * Settings class for the focus applied to the image.
 */
public class FocusSettings extends Settings<FocusSettings.Event> {

    public enum Event {
        STATE_REVERTED,
        MODE,
        POSITION,
        GRADIENT_RADIUS,
        INTENSITY,
        PREVIEW_DIRTY
    }

    @RevertibleField
    public float angle = 0;
    /**
     * Focus centre as a fraction of the rect, with 0.5 as the middle.
     */
    @RevertibleField
    public double focusX = 0.5;
    @RevertibleField
    public double focusY = 0.5;
    /**
     * Focus size as a fraction of the rect's shorter side; readers go through getScale, which
     * clamps it.
     */
    @RevertibleField
    public double scale = 0.25;
    @RevertibleField
    public double gradientRadius = 0.5;
    @RevertibleField
    public float intensity = 0.5f;
    @RevertibleField
    public FocusEditorTool.MODE mode = FocusEditorTool.MODE.NO_FOCUS;

    public FocusSettings() {
        super(Event.class);
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Get the scale in normalized crop rect.
     *
     * @return a scale is between 0.01 and 1.5
     */
    public double getScale() {
        // Example: a stored 3.0 reads as 1.5 and 0.001 reads as 0.01.
        return Math.min(Math.max(scale, 0.01), 1.5);
    }


    public float getIntensity() {
        return intensity;
    }

    @Override
    public boolean isHistoryTracked() {
        return mode != FocusEditorTool.MODE.NO_FOCUS;
    }


    public FocusEditorTool.MODE getMode() {
        return mode;
    }

    public double getGradientRadiusWithIntensity() {
        // The lower bound grows with intensity: scale 0.25 and intensity 0.5 give at least
        // 0.25+0.025 = 0.275, so a radius of 0.5 stays 0.5; the upper cap is 2.5.
        return Math.min(Math.max(gradientRadius,
                getScale() + (intensity / 20f)),
                2.5);
    }

    public double getClampedGradientRadius() {
        return Math.min(Math.max(gradientRadius,
                getScale()),
                2.5);
    }


    public FocusSettings setMode(FocusEditorTool.MODE mode) {
        this.mode = mode;
        sendEvent(Event.MODE);
        return this;
    }

    public void setGradientRadius(double gradientRadius) {
        this.gradientRadius = gradientRadius;
        sendEvent(Event.GRADIENT_RADIUS);
    }

    public FocusSettings setPosition(double x, double y, float angle, double scale, double radius) {

        this.focusX = x;
        this.focusY = y;
        this.angle = angle;
        this.scale = scale;
        // Rescales radius by the clamp on scale: inside the range the radius is kept as given, but
        // a scale of 3 reads as 1.5 and halves it.
        this.gradientRadius = getScale() * (radius / this.scale);

        sendEvent(Event.POSITION);
        return this;
    }

    public FocusSettings setIntensity(float intensity) {
        this.intensity = intensity;

        sendEvent(Event.INTENSITY);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (PESDK.hasFeature(Feature.FOCUS)) {
            dest.writeFloat(this.angle);
            dest.writeDouble(this.focusX);
            dest.writeDouble(this.focusY);
            dest.writeDouble(this.scale);
            dest.writeDouble(this.gradientRadius);
            dest.writeFloat(this.intensity);
            // A null mode is written as -1 and read back as null.
            dest.writeInt(mode == null ? -1 : this.mode.ordinal());
        }
    }

    public FocusSettings(Parcel in) {
        super(in);
        if (PESDK.hasFeature(Feature.FOCUS)) {
            this.angle = in.readFloat();
            this.focusX = in.readDouble();
            this.focusY = in.readDouble();
            this.scale = in.readDouble();
            this.gradientRadius = in.readDouble();
            this.intensity = in.readFloat();
            int tmpMode = in.readInt();
            // Any other value is used as an ordinal of FocusEditorTool.MODE, so the enum order
            // must match between writer and reader.
            this.mode = tmpMode == -1 ? null : FocusEditorTool.MODE.values()[tmpMode];
        }
    }

    public static final Parcelable.Creator<FocusSettings> CREATOR = new Parcelable.Creator<FocusSettings>() {
        @Override
        public FocusSettings createFromParcel(Parcel source) {
            return new FocusSettings(source);
        }

        @Override
        public FocusSettings[] newArray(int size) {
            return new FocusSettings[size];
        }
    };

    public ScaleContext createScaleContext(Rect rect) {
        return new ScaleContext(rect);
    }

    /**
     * Binds the normalized values to one pixel rect, typically the image's on-screen rect, for the
     * tool's drawing and gestures.
     */
    public class ScaleContext {

        public final Rect rect;

        public ScaleContext(Rect rect) {
            this.rect = rect;
        }


        public float getAngle() {
            return FocusSettings.this.getAngle();
        }

        public float getScaleInPixels() {
            // Example: scale 0.25 in a 1000x800 rect gives 0.25*800 = 200 px.
            return (float) getScale() * Math.min(rect.width(), rect.height());
        }

        public float getGradientRadiusInPixels() {
            return (float) getGradientRadiusWithIntensity() * Math.min(rect.width(), rect.height());
        }

        public float getFocusXInPixels() {
            // The rect's left and top offsets are added so the result is in the rect's coordinate
            // space, not rect-local.
            return (float) FocusSettings.this.focusX * rect.width() + rect.left;
        }

        public float getFocusYInPixels() {
            return (float) FocusSettings.this.focusY * rect.height() + rect.top;
        }

        public float getMinGradientRadiusInPixels() {
            return (float) getClampedGradientRadius() * Math.min(rect.width(), rect.height());
        }

        public void setGradientRadiusFromPixels(float radius) {
            float length = Math.min(rect.width(), rect.height());
            setGradientRadius(radius / length);
        }

        public void setPositionFromPixels(float focusX, float focusY, float inputAngle, float scale) {

            // Inverse of getFocusXInPixels and getFocusYInPixels.
            double x = (double) (focusX - rect.left) / rect.width();
            double y = (double) (focusY - rect.top) / rect.height();

            // Keeps the gradient's ratio to the scale: in 1000x800, scale 200 px and gradient 400
            // px give ratio 2, a new 240 px gives newScale 0.3 and radius 0.6, and setPosition
            // then stores 0.6.
            double gradientRatio = getMinGradientRadiusInPixels() / getScaleInPixels();
            double newScale = scale / Math.min(rect.width(), rect.height());
            double newGradientRatio = newScale * gradientRatio;
            setPosition(x, y, inputAngle, newScale, newGradientRatio);
        }
    }

    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }
}
