/*
 * Holds the placement, size, flip and color filter of one text or sticker layer as relative
 * values, and passes an Event to sendEvent on each change so observers can react. Position is a
 * fraction of an image rectangle, while text size and bounding box height are fractions of that
 * rectangle's shorter side; ScaleContext converts between these values and pixels for a given
 * Rect. Fields marked RevertibleField are snapshotted and restored by the Settings save-state
 * machinery, and the config is cloned rather than shared. Tint and duotone colors are each turned
 * into a ColorMatrix, which is stored and parceled next to the colors. createLayer lazily builds a
 * TextGlLayer and keeps it only through a weak reference.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.TextGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.tools.TextOptionsEditorTool;
import ly.img.android.sdk.utils.MathUtils;

/**
 * This class store a Text Sticker on the Image For building the {@link TextGlLayer}
 */
public class TextLayerSettings extends Settings<TextLayerSettings.Event> implements StickerLayerSettings {
    /**
     * Rotation in degrees. flipVertical reduces it with %, but setRotation and the setTransform
     * methods store any value unchanged.
     */
    @Settings.RevertibleField
    public float rotation = 0;

    /**
     * Relative x in the image rect, with 0.5 the center. ScaleContext.getPixelX maps it to
     * rect.left + positionX * width.
     */
    @Settings.RevertibleField
    public double positionX = 0.5;

    @Settings.RevertibleField
    public double positionY = 0.5;

    /**
     * Relative to the shorter side of the rect. The stored value may fall outside [0.002, 1.5],
     * because only getTextSize and setTransformWithBox clamp.
     */
    @Settings.RevertibleField
    public double textSize = 0.05f;

    /**
     * Starts at -1.0 until setBoundingBox or setTransformWithBox supplies a height. It uses the
     * same shorter-side unit as textSize.
     */
    @Settings.RevertibleField
    public double boundingBoxHeight = -1.0d;

    /**
     * Toggled by both flips. flipVertical also adds a half turn, so a horizontal mirror plus 180
     * degrees gives the vertical mirror.
     */
    @Settings.RevertibleField
    public boolean flipped = false;

    /**
     * Stays null until a filter is set or getColorMatrix lazily creates an identity matrix.
     */
    @Settings.RevertibleField
    public ColorMatrix colorMatrix = null;

    /**
     * Duotone color, where 0 means off.
     */
    @Settings.RevertibleField
    public int colorFilterColor = 0x0;
    /**
     * Holds the tint color given to setColorTint and returned by getColorTint. Zero means no tint.
     */
    @Settings.RevertibleField
    public int colorFilterAlpha = 0;


    /**
     * Not revertible and not parceled; the Parcel constructor resets it to false.
     */
    public boolean editMode = false;


    /**
     * Set by the setTransform methods. It is parceled but not part of save states.
     */
    public boolean positionSet = false;

    /**
     * For reverting and saving the state of the sticker config
     */
    @Settings.RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    public StickerConfigInterface config;


    /**
     * Starts empty, so getLayer returns null until createLayer runs. Being weak, the reference
     * does not keep the layer alive.
     */
    public WeakReference<LayerI> layerReference = new WeakReference<LayerI>(null);

    @Override
    public LayerI getLayer() {
        return layerReference.get();
    }

    /**
     * Flip Horizontal the TextSticker on the Layer
     */
    public TextLayerSettings flipHorizontal() {
        // A horizontal flip only mirrors; rotation is untouched.
        flipped = !isFlipped();
        // The specific flip event comes first, then PLACEMENT_INVALID so placement is recomputed.
        sendEvent(Event.FLIP_HORIZONTAL);
        sendEvent(Event.PLACEMENT_INVALID);
        return this;
    }

    @Override
    public StickerLayerSettings flipHorizontalChain() {
        flipHorizontal();
        return this;
    }

    public TextLayerSettings flipVertical() {
        // Worked example: 270 becomes 450, and % 360 gives 90. Java's % keeps the sign, so -300
        // gives -120 rather than 240.
        rotation += 180;
        rotation = (float) (rotation % 360);
        flipped = !isFlipped();
        sendEvent(Event.FLIP_VERTICAL);
        sendEvent(Event.PLACEMENT_INVALID);
        return this;
    }

    @Override
    public StickerLayerSettings flipVerticalChain() {
        flipVertical();
        return this;
    }

    /**
     * Inner class bound to one pixel Rect. It reads and writes the outer settings live, so it
     * never holds a copy of the values.
     */
    public class ScaleContext {
        public final Rect rect;

        public ScaleContext(final Rect rect) {
            this.rect = rect;
        }

        public float getRotation() {
            return TextLayerSettings.this.getRotation();
        }

        public float getScaledTextSize() {
            // Example: textSize 0.05 on a 1000x800 rect gives 0.05 * 800 = 40 px.
            return (float) TextLayerSettings.this.getTextSize() * Math.min(rect.width(), rect.height());
        }

        public float getScaledBoundingBoxHeight() {
            return (float) TextLayerSettings.this.getBoundingBoxHeight() * Math.min(rect.width(), rect.height());
        }


        public float getPixelX() {
            // Example: positionX 0.5, left 100 and width 1000 give 600.
            return (float) TextLayerSettings.getPositionX(TextLayerSettings.this) * rect.width() + rect.left;
        }

        public float getPixelY() {
            return (float) TextLayerSettings.getPositionY(TextLayerSettings.this) * rect.height() + rect.top;
        }

        public boolean isFlipped() {
            return TextLayerSettings.this.isFlipped();
        }

        public void setTransformFromPixels(float pixelPositionX, float pixelPositionY, float rotation, float pixelTextSize) {
            // A zero-sized rect would divide by zero, so the call does nothing instead.
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }
            // Inverse of getPixelX: (600 - 100) / 1000 = 0.5.
            double positionX = (pixelPositionX - rect.left) / rect.width();
            double positionY = (pixelPositionY - rect.top) / rect.height();
            // Inverse of getScaledTextSize: 40 / 800 = 0.05.
            double scaledTextSize = pixelTextSize / Math.min(rect.width(), rect.height());
            TextLayerSettings.this.setTransform(positionX, positionY, rotation, scaledTextSize);
        }

        public void setTransformWithBoxFromPixels(float pixelPositionX, float pixelPositionY,
                                                  float rotation, float pixelTextSize, float pixelBoundingBoxHeight) {
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }
            double positionX = (pixelPositionX - rect.left) / rect.width();
            double positionY = (pixelPositionY - rect.top) / rect.height();

            double scaledTextSize = pixelTextSize / Math.min(rect.width(), rect.height());
            // The box height is scaled by the same shorter side as the text size, so both stay
            // proportional.
            double scaledBoundingBox = pixelBoundingBoxHeight / Math.min(rect.width(), rect.height());
            TextLayerSettings.this.setTransformWithBox(positionX, positionY, rotation, scaledTextSize, scaledBoundingBox);
        }

        public void setBoundingBoxFromPixels(float pixelBoundingBoxHeight) {
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }
            double scaledBoundingBox = pixelBoundingBoxHeight / Math.min(rect.width(), rect.height());
            TextLayerSettings.this.setBoundingBox(scaledBoundingBox);
        }
    }

    /**
     * Each call makes a new context that holds the given Rect by reference.
     */
    public ScaleContext createScaleContext(final Rect rect) {
        return new ScaleContext(rect);
    }


    @Override
    public Class<? extends AbstractEditorTool> getEditorToolClass() {
        // A TextStickerConfig selects the text tool. Any other config, including null, selects the
        // sticker options tool.
        return (getStickerConfig() instanceof TextStickerConfig) ?
                TextOptionsEditorTool.class :
                StickerOptionsEditorTool.class;
    }

    /**
     * Create a Text Sticker for a Layer
     *
     * @param stickerConfig the Sticker config of the sticker
     */
    public TextLayerSettings(StickerConfigInterface stickerConfig) {
        // Passing Event.class lets the base class find STATE_REVERTED, which makes these settings
        // revertible, and collect the annotated fields.
        super(Event.class);
        this.config = stickerConfig;
    }

    @Override
    public StickerConfigInterface getStickerConfig() {
        return config;
    }

    /**
     * Static accessors return the raw stored positions without clamping.
     */
    public static double getPositionY(TextLayerSettings ts) {
        return ts.positionY;
    }

    public static double getPositionX(TextLayerSettings ts) {
        return ts.positionX;
    }

    public ColorMatrix getColorMatrix() {
        // Assigning the lazily created identity matrix to the field means later reads share it.
        // writeToParcel relies on the result being non-null.
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        return colorMatrix;
    }

    /**
     * @return Returns rotation of the TextSticker on the Layer
     */
    public float getRotation() {
        return rotation;
    }

    public double getTextSize() {
        // Clamped on read only: a stored 2.0 reads as 1.5, and 0.001 reads as 0.002.
        return MathUtils.clamp(textSize, 0.002d, 1.5d);
    }

    public double getBoundingBoxHeight() {
        return boundingBoxHeight;
    }

    @Override
    public StickerLayerSettings withRotation(float rotation) {
        // Chain variants return the interface type for StickerLayerSettings callers.
        setRotation(rotation);
        return this;
    }

    @Override
    public StickerLayerSettings withStickerConfig(StickerConfigInterface config) {
        setConfig(config);
        return this;
    }

    public boolean isPositionSet() {
        return positionSet;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public TextLayerSettings setColorFilter(ColorMatrix colorMatrix) {
        // Null is accepted and removes the filter.
        this.colorMatrix = colorMatrix;
        sendEvent(Event.COLOR_FILTER);
        return this;
    }

    /**
     * Set the values of the TextSticker
     *
     * @param positionX relative x position
     * @param positionY relative y position
     * @param rotation  rotation in degrees
     * @param textSize  relative text size
     */
    public TextLayerSettings setTransform(double positionX, double positionY, float rotation, double textSize) {
        positionSet = true;
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotation = rotation;

        // TEXT_SIZE is sent only when the value changes, and here the value is stored unclamped.
        // getTextSize clamps it on read.
        if (this.textSize != textSize) {
            this.textSize = textSize;
            sendEvent(Event.TEXT_SIZE);
        }

        // POSITION and PLACEMENT_INVALID go out on every call, even when nothing changed.
        sendEvent(Event.POSITION);
        sendEvent(Event.PLACEMENT_INVALID);

        return this;
    }

    public TextLayerSettings setTransformWithBox(double positionX, double positionY,
                                                 float rotation, double textSize, double boundingBoxHeight) {
        positionSet = true;
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotation = rotation;

        if (this.textSize != textSize) {
            // Unlike setTransform, this clamps before storing.
            this.textSize = MathUtils.clamp(textSize, 0.002d, 1.5d);
            sendEvent(Event.TEXT_SIZE);
        }
        // The box shrinks or grows by the same clamping ratio. Example: textSize 2.0 is stored as
        // 1.5, so a box of 0.4 becomes 0.4 * 0.75 = 0.3. If the size is unchanged, the ratio is 1.
        this.boundingBoxHeight = boundingBoxHeight * (this.textSize / textSize);
        sendEvent(Event.POSITION);
        sendEvent(Event.BOUNDING_BOX);
        sendEvent(Event.PLACEMENT_INVALID);

        return this;
    }

    @Override
    public int getDuotoneColor() {
        return colorFilterColor;
    }

    public TextLayerSettings setConfig(StickerConfigInterface stickerConfig) {
        this.config = stickerConfig;
        sendEvent(Event.CONFIG);
        return this;
    }

    /**
     * Changes only the Rotation of the TextSticker on the Image
     *
     * @param rotation rotation in degrees to apply
     */
    public TextLayerSettings setRotation(float rotation) {
        // Only rotation changes; positionSet is left as is.
        this.rotation = rotation;
        sendEvent(Event.POSITION);
        sendEvent(Event.PLACEMENT_INVALID);
        return this;
    }

    public void setBoundingBox(double boundingBoxHeight) {
        this.boundingBoxHeight = boundingBoxHeight;
        sendEvent(Event.BOUNDING_BOX);
        sendEvent(Event.PLACEMENT_INVALID);
    }

    @Override
    public int getColorTint() {
        return colorFilterAlpha;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        sendEvent(Event.EDIT_MODE);
    }

    @Override
    public void setColorTint(int color) {
        // The color is stored before the matrix is built. Zero clears the filter.
        colorFilterAlpha = color;
        if (color == 0x0) {
            setColorFilter(null);
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            // The image is first turned gray, then each channel is scaled by the color's component
            // / 255 and alpha by the color's alpha / 255. Example: 0x80FF0000 keeps red at full
            // strength, zeroes green and blue, and gives alpha about 128 / 255 ≈ 0.502.
            colorMatrix.setSaturation(0);

            float transformRed = Color.red(color) / 255f;
            float transformGreen = Color.green(color) / 255f;
            float transformBlue = Color.blue(color) / 255f;

            float mix = Color.alpha(color) / 255f;
            ColorMatrix affectMatrix = new ColorMatrix(new float[]{
                    transformRed, 0, 0, 0, 0,
                    0, transformGreen, 0, 0, 0,
                    0, 0, transformBlue, 0, 0,
                    0, 0, 0, mix, 0});

            // postConcat applies the grayscale matrix first and the affect matrix after it.
            colorMatrix.postConcat(affectMatrix);
            setColorFilter(colorMatrix);
        }
    }

    @Override
    public void revert(SaveState saveState) {
        super.revert(saveState);
    }

    @Override
    public void setDuotoneColor(int color) {
        colorFilterColor = color;
        if (color == 0x0) {
            setColorFilter(null);
        } else {
            // Components are kept in 0..255 because they go into the matrix's offset column, which
            // uses that range.
            float transformRed = Color.red(color);
            float transformGreen = Color.green(color);
            float transformBlue = Color.blue(color);
            float mix = Color.alpha(color) / 255f;

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);

            // All RGB input coefficients are zero, so every pixel's RGB becomes the duotone color
            // and only alpha is scaled by mix.
            ColorMatrix affectMatrix = new ColorMatrix(new float[]{
                    0, 0, 0, 0, transformRed,
                    0, 0, 0, 0, transformGreen,
                    0, 0, 0, 0, transformBlue,
                    0, 0, 0, mix, 0});

            colorMatrix.postConcat(affectMatrix);
            setColorFilter(colorMatrix);
        }
    }

    /**
     * Return the {@link TextGlLayer} of these settings, creating it if it does not exist yet
     */
    @Override
    public LayerI createLayer(Context context) {
        // An existing layer is reused while still reachable. If it has been collected, a new one
        // is built.
        LayerI layerI = getLayer();

        if (layerI == null) {
            layerI = new TextGlLayer(context, this);
            layerReference = new WeakReference<LayerI>(layerI);
        }

        return layerI;
    }

    /**
     * Event for the {@link TextLayerSettings}
     *
     * @see TextLayerSettings
     */
    public enum Event {
        /**
         * The base class looks this constant up by name; without it these settings would not be
         * revertible.
         */
        STATE_REVERTED,
        CONFIG,
        POSITION,
        TEXT_SIZE,
        EDIT_MODE,
        COLOR_FILTER,
        FLIP_VERTICAL,
        FLIP_HORIZONTAL,
        /**
         * Event for invalid TextSticker placement
         */
        PLACEMENT_INVALID,
        BOUNDING_BOX,
        ;
    }

    @Override
    public boolean isSaveStateDisabled() {
        return false;
    }

    @Override
    public boolean isHistoryTracked() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first. The Parcel constructor must read in exactly the same order
        // and under the same feature check.
        super.writeToParcel(dest, flags);
        // When the TEXT feature is off, none of these fields are written, and the reader skips
        // them too.
        if (PESDK.hasFeature(Feature.TEXT)) {
            dest.writeFloat(rotation);
            dest.writeDouble(positionX);
            dest.writeDouble(positionY);
            dest.writeDouble(boundingBoxHeight);
            dest.writeDouble(textSize);
            dest.writeByte(flipped ? (byte) 1 : (byte) 0);
            dest.writeByte(positionSet ? (byte) 1 : (byte) 0);
            dest.writeParcelable(config, flags);

            dest.writeInt(colorFilterColor);
            dest.writeInt(colorFilterAlpha);
            // getColorMatrix guarantees 20 floats, even when no filter was set.
            dest.writeFloatArray(getColorMatrix().getArray());
        }
    }

    public TextLayerSettings(Parcel in) {
        super(in);
        if (PESDK.hasFeature(Feature.TEXT)) {
            rotation = in.readFloat();
            positionX = in.readDouble();
            positionY = in.readDouble();
            boundingBoxHeight = in.readDouble();
            textSize = in.readDouble();
            flipped = in.readByte() != 0;
            positionSet = in.readByte() != 0;
            // The config comes back as whatever Parcelable type was written, loaded with the
            // interface's class loader.
            config = in.readParcelable(StickerConfigInterface.class.getClassLoader());

            colorFilterColor = in.readInt();
            colorFilterAlpha = in.readInt();

            // 20 is the ColorMatrix 4x5 size. The parceled matrix is the filter last set, whether
            // duotone, tint or none, which the two colors alone can't tell.
            float[] array = new float[20];
            in.readFloatArray(array);
            colorMatrix = new ColorMatrix(array);
        }
        // remove edit mode on parcelable
        editMode = false;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TextLayerSettings> CREATOR = new Parcelable.Creator<TextLayerSettings>() {
        @Override
        public TextLayerSettings createFromParcel(Parcel source) {
            return new TextLayerSettings(source);
        }

        @Override
        public TextLayerSettings[] newArray(int size) {
            return new TextLayerSettings[size];
        }
    };
}
