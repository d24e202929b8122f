/*
 * Describes one frame choice and decides whether it fits a crop aspect. A frame with a
 * CustomPatchFrameConfig is a patch frame, which is the only kind that is rotatable and scalable;
 * a frame with a positive aspect is fixed, and that also fixes the crop. NO_FRAME is a shared
 * entry with groupId -1, and both isNone and the parcel creator key on that id.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.frame.CustomPatchFrameConfig;

/**
 * A frame drawn around the photo: a whole image for one aspect, or a patch frame that tiles its
 * parts along any aspect. Frames of one group are variants of one design for several aspects.
 */
public class FrameConfig extends AbstractConfig implements FrameConfigInterface {

    /**
     * The largest difference between a frame's aspect and the crop's that still counts as the
     * same aspect.
     */
    public static final double MAX_ASPECT_DIFFERENCE = 0.1;

    /**
     * The "no frame" entry.
     */
    public static final FrameConfig NO_FRAME = new FrameConfig(0, 0, -1, null, null, -1f, null, 1f);

    public static final Parcelable.Creator<FrameConfig> CREATOR = new Parcelable.Creator<FrameConfig>() {
        @Override
        public FrameConfig createFromParcel(Parcel source) {
            FrameConfig config = new FrameConfig(source);
            // Any parcelled frame with groupId -1 is swapped for the shared NO_FRAME instance, so
            // a reference comparison with NO_FRAME still holds after a parcel round trip.
            return config.groupId == -1 ? NO_FRAME : config;
        }

        @Override
        public FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };

    public final int groupId;
    public final ImageSource imageSource;
    public final ImageSource thumbnailSource;
    public final float aspect;
    public final CustomPatchFrameConfig customPatch;
    public final float patchScale;

    /**
     * @param aspect width / height the frame image is made for; -1 for a patch frame (any aspect)
     */
    public FrameConfig(int titleRes, int thumbnailRes, int groupId, ImageSource imageSource, ImageSource thumbnailSource, float aspect, CustomPatchFrameConfig customPatch, float patchScale) {
        super(titleRes);
        // thumbnailRes belongs to the base class and is set here, after super(titleRes).
        this.thumbnailRes = thumbnailRes;
        this.groupId = groupId;
        this.imageSource = imageSource;
        this.thumbnailSource = thumbnailSource;
        this.aspect = aspect;
        this.customPatch = customPatch;
        this.patchScale = patchScale;
    }

    /**
     * Reads each field after the base data, in the order writeToParcel writes them; a null source
     * or patch comes back as null.
     */
    public FrameConfig(Parcel in) {
        super(in);
        groupId = in.readInt();
        imageSource = in.readParcelable(ImageSource.class.getClassLoader());
        thumbnailSource = in.readParcelable(ImageSource.class.getClassLoader());
        aspect = in.readFloat();
        customPatch = in.readParcelable(CustomPatchFrameConfig.class.getClassLoader());
        patchScale = in.readFloat();
    }

    @Override
    public boolean isNone() {
        return groupId == -1;
    }

    @Override
    public boolean isFixedAspect() {
        return aspect > 0;
    }

    @Override
    public BigDecimal getAspectRatio() {
        // The float is widened to double before it is rounded to 8 places, so 16f/9f gives
        // 1.77777779 rather than 1.77777778, and a patch frame gives -1.00000000.
        return BigDecimal.valueOf(aspect).setScale(8, RoundingMode.HALF_UP);
    }

    @Override
    public boolean isRotatable() {
        return isPatchFrame();
    }

    @Override
    public boolean isScalable() {
        return isPatchFrame();
    }

    @Override
    public boolean isCropFixed() {
        return isFixedAspect();
    }

    @Override
    public boolean isMatchingAspect(AspectConfigInterface aspectConfig) {
        // A frame without a fixed aspect fits any crop. A fixed frame needs a fixed crop whose
        // ratio lies within MAX_ASPECT_DIFFERENCE of its own: a 1.5 frame fits a 3:2 crop but not
        // 16:9 (1.78, off by 0.28), and it never fits the free crop.
        return !isFixedAspect() || (aspectConfig.isFixedAspect()
                && Math.abs(aspectConfig.getAspectRatio().doubleValue() - aspect) < MAX_ASPECT_DIFFERENCE);
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public ImageSource getImageSource() {
        return imageSource;
    }

    @Override
    public boolean isPatchFrame() {
        return customPatch != null;
    }

    @Override
    public CustomPatchFrameConfig getCustomPatch() {
        return customPatch;
    }

    @Override
    public ImageSource getThumbnailSource() {
        // Uses the explicit thumbnail source when one was given, otherwise whatever
        // AbstractConfig's getThumbnailSource returns.
        return thumbnailSource != null ? thumbnailSource : super.getThumbnailSource();
    }

    @Override
    public float getPatchScale() {
        return patchScale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(groupId);
        dest.writeParcelable(imageSource, flags);
        dest.writeParcelable(thumbnailSource, flags);
        dest.writeFloat(aspect);
        dest.writeParcelable(customPatch, flags);
        dest.writeFloat(patchScale);
    }
}
