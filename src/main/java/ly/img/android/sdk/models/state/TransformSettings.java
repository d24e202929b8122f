package ly.img.android.sdk.models.state;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.CropAspectConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.ForceCrop;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.TransformEditorTool;

/**
 * This State object holds all information that are required to
 * generate the Transformation instances. And also hold the current crop in relative spaces as well as
 * pixel values.
 */
public class TransformSettings extends Settings<TransformSettings.Event> implements LayerListSettings.LayerSettings {

    /**
     * Events sent by these settings.
     */
    public enum Event {
        STATE_REVERTED,
        ASPECT,
        CROP_RECT,
        ROTATION,
        ORIENTATION,
        ORIENTATION_OFFSET,
        HORIZONTAL_FLIP,

        CROP_RECT_TRANSLATE,
        PREVIEW_DIRTY;
    }


    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        @Override
        public TransformSettings createFromParcel(Parcel in) {
            return new TransformSettings(in);
        }

        @Override
        public TransformSettings[] newArray(int size) {
            return new TransformSettings[size];
        }
    };

    @RevertibleField
    public AspectConfigInterface aspectConfig = null;
    // This is marked as NonHasChangesMarker. So if only this property is changed. No History is made.
    @RevertibleField(isNonHasChangesMarker = true)
    public double aspectRatio = -1;
    @RevertibleField
    public boolean flipHorizontal = false;
    @RevertibleField
    public boolean freeAspect = false;
    @RevertibleField
    public int rotation = 0;
    @RevertibleField
    public float rotationOffset = 0;
    // minCropSize express the minimal crop size.
    // minCropSize = 1  == Image size
    // minCropSize = 0  == a size of 0 pixels
    public double minCropSize = 0;

    @RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    public RelativeRectFast cropRect = new RelativeRectFast(0, 0, 1, 1, 1);
    public ForceCrop forceCrop = ForceCrop.SHOW_WHEN_CROP_UNMATCHED;
    public Rect imageRect = new Rect();

    public WeakReference<TransformUILayer> transformLayer = new WeakReference<TransformUILayer>(null);
    public RectF tempRectF = new RectF();
    public Transformation transformation = new Transformation();

    public TransformSettings() {
        super(Event.class);
        sendEvent(Event.CROP_RECT);
    }

    /**
     * This fits a multiRect into a bounds while holding the cropRect aspect ratio.
     *
     * @param rect   rect to crop
     * @param bounds crop target
     * @see #transformRectInBounds(MultiRect, Rect)
     */
    public final void constrainRect(MultiRect rect, Rect bounds) {
        boolean needsFit = false;
        double cropRatio = rect.width() / (double) rect.height();
        double fitWidth = rect.width();
        double fitHeight = rect.height();

        if (getAspectConfig().isFixedAspect()) {
            double rectRatio = getAspectConfig().getAspectRatio().doubleValue();
            // Exact double comparison; any difference in ratio triggers the first fit.
            if (cropRatio != rectRatio) {
                if (rectRatio >= cropRatio) {
                    // to high
                    needsFit = true;
                    fitHeight = fitWidth / rectRatio;
                } else if (rectRatio < cropRatio) {
                    // to wide
                    needsFit = true;
                    fitWidth = fitHeight * rectRatio;
                }
                cropRatio = rectRatio;
            }
        }

        MultiRect fitRect = MultiRect.obtainCopy(rect);

        // fitRect is fitted into bounds under the current rotation; its width and height are then
        // used as the largest box the crop may fill.
        transformation.setRotate(getNormalizedRotation(), rect.centerX(), rect.centerY());
        transformation.fitRectInto(fitRect, bounds, true);

        double rotatedWidth = fitRect.width();
        double rotatedHeight = fitRect.height();
        double rotatedRatio = rotatedWidth / rotatedHeight;

        // Is the fit Rect bigger then the inside fitting box?
        // We only want to fit a box into another box that is bigger
        if (cropRatio >= rotatedRatio && fitWidth > rotatedWidth) {
            // to wide
            needsFit = true;
            fitHeight = rotatedWidth / cropRatio;
            fitWidth = rotatedWidth;
        } else if (cropRatio <= rotatedRatio && fitHeight > rotatedHeight) {
            // to high
            needsFit = true;
            fitWidth = rotatedHeight * cropRatio;
            fitHeight = rotatedHeight;
        }

        if (needsFit) {
            double centerX = rect.centerX();
            double centerY = rect.centerY();
            rect.set((float) (centerX - fitWidth / 2),
                    (float) (centerY - fitHeight / 2),
                    (float) (rect.centerX() + fitWidth / 2),
                    (float) (rect.centerY() + fitHeight / 2));
        }

        // The rotated bounds of the crop are moved inside bounds, and the crop takes over the
        // center of the result, so it stays inside bounds after rotation.
        fitRect.setFrom(rect);

        transformation.setRotate(getNormalizedRotation(), fitRect.centerX(), fitRect.centerY());
        transformation.mapRect(fitRect);
        fitRect.moveInto(bounds);

        rect.setCenter(fitRect.centerX(), fitRect.centerY());
        fitRect.recycle();
    }

    /**
     * Will generate or get a aspectRatio config, depending on PESDKConfig and the defined imageSize.
     * If no crop aspect is forced, a free crop is preferred, otherwise the aspect closest to the image size is used.
     *
     * @return the current aspect config
     */
    public AspectConfigInterface getAspectConfig() {
        if (aspectConfig == null) {
            PESDKConfig config = getState(PESDKConfig.class);
            CropAspectConfig cropAspect = config.getLandscapeCropAspect();
            CropAspectConfig cropAspectAlt = config.getPortraitCropAspect();
            EditorLoadSettings imageSourceSettings = getSettingsState(EditorLoadSettings.class);
            int imageWidth = imageSourceSettings.getImageWidth();
            int imageHeight = imageSourceSettings.getImageHeight();
            // A width of -1 with no landscape crop aspect falls back to the first configured
            // aspect.
            if (imageWidth == -1 && cropAspect == null) {
                return config.getAspectConfigs().get(0);
            }
            // Nothing is stored in aspectConfig here, so this choice is recomputed on every call
            // until an aspect config is set.
            if (cropAspect == null) {
                AspectConfigInterface favorite = null;
                float imageBoundRatio = imageWidth / (float) imageHeight;
                float favoriteDiff = Float.MAX_VALUE;
                for (AspectConfigInterface aspect : config.getAspectConfigs()) {
                    float currentDiff = Math.abs(aspect.getAspectRatio().floatValue() - imageBoundRatio);
                    // The first free-crop aspect in the list wins at once. Without one, the aspect
                    // nearest to the image ratio is chosen; an empty list returns null.
                    if (!aspect.isFixedAspect()) {
                        return aspect;
                    }
                    if (favoriteDiff > currentDiff) {
                        favoriteDiff = currentDiff;
                        favorite = aspect;
                    }
                }
                return favorite;
            } else {
                AspectConfigInterface cropConfig;
                // Only ratios above 1 count as landscape; square images get the portrait aspect.
                if (imageWidth / (float) imageHeight > 1) {
                    cropConfig = cropAspect;
                } else {
                    cropConfig = cropAspectAlt;
                }
                return cropConfig;
            }
        }
        return aspectConfig;
    }

    /**
     * Get the active aspect ration value as double.
     *
     * @return the current aspect ratio value as double
     */
    public double getAspectRatioValue() {
        // -1 means no fixed ratio; the loaded image's ratio is used instead.
        return aspectRatio == -1 ? ((EditorLoadSettings) getState(EditorLoadSettings.class)).getImageRatio() : aspectRatio;
    }

    /**
     * Returns the rect multiplied by the cropRect
     *
     * @param rect orientedImageSpace in imageSize
     * @return result is in orientedImageSpace in imageSize
     * @see #transformRectAndMap(MultiRect, Transformation, Rect)
     */
    public MultiRect transformRect(MultiRect rect) {
        return transformRectInBounds(rect, imageRect);
    }

    /**
     * Multiplies sourceBounds into the cropRect vector
     *
     * @param rect         the destination rect
     * @param sourceBounds the bounds that will get the "vector multiplication"
     * @return result is in orientedImageSpace in sourceBounds size
     */
    public MultiRect transformRectInBounds(MultiRect rect, Rect sourceBounds) {
        getCropRect().fillMultiRect(rect, sourceBounds);
        constrainRect(rect, sourceBounds);
        return rect;
    }

    public MultiRect transformRectWith(MultiRect giveRect, Transformation with) {
        transformRectAndMap(giveRect, with, imageRect);
        return giveRect;
    }

    @Override
    public boolean isHistoryTracked() {
        boolean cropChanged = !cropRect.isNearlyEqualTo(0, 0, 1, 1);
        // Offsets up to 0.001 degrees count as unchanged; an aspect counts only when it is not a
        // free crop.
        boolean rotationChanged = Math.abs(rotationOffset) > 0.001f;
        boolean orientationChanged = rotation != 0;
        boolean aspectChanged = aspectConfig != null && aspectConfig.isFixedAspect();
        boolean horizontalFlipChanged = flipHorizontal;

        return horizontalFlipChanged || cropChanged || rotationChanged || orientationChanged || aspectChanged;
    }

    /**
     * Returns the rect multiplied by the cropRect and maps the the provided Transformation
     *
     * @param rect         the destination rect
     * @param with         the transformation that following the bounds crop
     * @param sourceBounds the bounds that will get the "vector multiplication"
     * @return result is in srcBounds size
     * @see #transformRectInBounds(MultiRect, Rect)
     */
    public MultiRect transformRectAndMap(MultiRect rect, Transformation with, Rect sourceBounds) {
        transformRectInBounds(rect, sourceBounds);

        // We map the cropped rect into the desired space
        with.transformBounds(rect, false);
        return rect;
    }

    @Override
    public TransformUILayer getLayer() {
        return transformLayer.get();
    }

    @Override
    public TransformUILayer getOrCreateLayer(Context context) {
        TransformUILayer layer = getLayer();

        // The layer is held only weakly; once collected, a new one is created and remembered.
        if (layer == null) {
            layer = new TransformUILayer(context);
            transformLayer = new WeakReference<TransformUILayer>(layer);
        }
        return layer;
    }

    @Override
    public Class<? extends AbstractEditorTool> getToolClass() {
        return null;
    }

    @Override
    public boolean shouldShowInLayerList() {
        return true;
    }

    public float getOrientationOffset() {
        return rotationOffset;
    }

    public int getRotation() {
        return rotation;
    }

    public RelativeRectFast getCropRect() {
        return cropRect;
    }

    /**
     * @return dest set to the crop rect in image pixels
     */
    public MultiRect getCropRect(MultiRect dest) {
        return cropRect.fillMultiRect(dest, imageRect);
    }

    /**
     * Sets the crop rect from image pixels.
     */
    public void setCropRect(MultiRect rect) {
        RelativeRectFast relative = new RelativeRectFast();
        relative.setFromRect(imageRect, rect);
        setCropRect(relative);
    }

    /**
     * @return Returns the currently visual normalized rotation
     */
    public float getNormalizedRotation() {
        // Java's % keeps the dividend's sign; adding 360 keeps the result in 0..360 for sums down
        // to -360. Example: rotation 0, offset -10 gives 350.
        return (rotation + rotationOffset + 360) % 360;
    }

    /**
     * Returns weather a fixed aspect config is active or not.
     *
     * @return true if the aspect config is not a free crop
     */
    public boolean isFreeAspect() {
        return freeAspect;
    }

    /**
     * Returns weather the ui shows a mirrored version of the image
     *
     * @return true if Horizontal flip is applied
     */
    public boolean isHorizontalFlip() {
        return flipHorizontal;
    }

    public void notifyCropRectChanged() {
        sendEvent(Event.CROP_RECT);
    }

    @Override
    public void onLayerVisibilityChanged(boolean visible) {

    }


    public void setupCrop(EditorShowState showState, EditorLoadSettings loadSettings) {

        imageRect = showState.getImageRect();

        AspectConfigInterface usedAspect = getAspectConfig();
        setAspectConfig(usedAspect);

        int width = loadSettings.getImageWidth();
        int height = loadSettings.getImageHeight();
        int minSize = Math.min(width, height);

        // calculate minCropSize so that the minimal crop is 64 pixel
        minCropSize = Math.min(1d, 64d / minSize);

        float originalImageRatio = imageRect.width() / (float) imageRect.height();

        float diff = Math.abs(usedAspect.getAspectRatio().floatValue() - originalImageRatio);

        // Check if an crop is needed
        // If the Config fit in to the original image settings no crop is needed.
        if (forceCrop == ForceCrop.SHOW_ALWAYS || (
                forceCrop == ForceCrop.SHOW_WHEN_CROP_UNMATCHED &&
                        usedAspect.isFixedAspect() && // Check that no Freeform crop is defined
                        diff > 0.01      // check if has the same aspect as the current image ratio
        )) {

            TransformEditorTool transformTool = null;
            for (ToolConfigInterface tool : getSettingsState(PESDKConfig.class).getTools()) {
                // If several transform tools are configured, the last one in the list is opened.
                if (tool instanceof TransformEditorTool)
                    transformTool = (TransformEditorTool) tool;
            }

            // Create a new TransformTool if the config has none.
            if (transformTool != null) {
                getState(EditorMenuState.class).openTool(transformTool);
            } else {
                getState(EditorMenuState.class).openTool(new TransformEditorTool(R.string.imgly_tool_name_crop, R.drawable.imgly_icon_tool_transform));
            }

        }

        // Runs after the aspect was chosen, so that aspect is part of the initial state a revert
        // returns to.
        saveInitState();

    }


    public TransformSettings setAspectConfig(AspectConfigInterface newConfig) {
        aspectConfig = newConfig;

        // freeAspect ends up true exactly when the config is not a free crop. For a free crop
        // aspectRatio is left unchanged.
        if (!aspectConfig.isFixedAspect()) {
            freeAspect = false;
        } else {
            freeAspect = true;
            BigDecimal aspect = newConfig.getAspectRatio();
            // A null aspect stores -1, which getAspectRatioValue maps to the image ratio.
            if (aspect != null) {
                aspectRatio = aspect.doubleValue();
            } else {
                aspectRatio = -1;
            }
        }

        sendEvent(Event.ASPECT);
        return this;
    }

    public void applyCropRect(MultiRect rect) {
        RelativeRectFast cropRect = getCropRect();
        // Converts the pixel rect in imageRect into relative values, writing into the current
        // cropRect instance before the min-size check.
        cropRect.setFromRect(imageRect, rect);
        setCropRect(cropRect);
    }


    public void applyTransformedRect(Transformation with, MultiRect rect) {
        tempRectF.set(rect);

        // The rect is mapped back through the inverse of with, into image space, before it becomes
        // relative.
        Transformation inverseMap = with.getInverse();
        inverseMap.transformBounds(tempRectF, false);
        cropRect.setFromRect(imageRect, tempRectF);

        setCropRect(cropRect);
    }

    public void setHorizontalFlip(boolean flip) {
        flipHorizontal = flip;
        sendEvent(Event.HORIZONTAL_FLIP);
    }

    public void setRotationOffset(float offset) {
        rotationOffset = offset;
        sendEvent(Event.ROTATION);
        sendEvent(Event.ORIENTATION_OFFSET);
    }

    public void setRotation(int rotation) {

        // Only a change between the 0/180 and 90/270 axes swaps the crop's width and height; 0 to
        // 180 keeps the rect as is, since only 90 and 0 are compared as remainders.
        boolean rotationInHeightRatio = ((this.rotation % 180) != (rotation % 180));

        if (rotationInHeightRatio) {
            // The swapped rect is built while this.rotation still holds the old value, so
            // transformRect constrains it under the old rotation; rotation is assigned only
            // afterwards.
            MultiRect newCropRect = transformRect(MultiRect.obtain());
            newCropRect.set(
                    newCropRect.centerX() - newCropRect.height() / 2f,
                    newCropRect.centerY() - newCropRect.width() / 2f,
                    newCropRect.centerX() + newCropRect.height() / 2f,
                    newCropRect.centerY() + newCropRect.width() / 2f
            );

            if (!freeAspect) {
                applyCropRect(newCropRect);

                // The -1 sentinel survives the inversion (1 / -1 = -1), so an unset ratio still
                // falls back to the image ratio.
                aspectRatio = 1 / aspectRatio;
                this.rotation = rotation;

                sendEvent(Event.ROTATION);
                sendEvent(Event.ORIENTATION);

                sendEvent(Event.CROP_RECT_TRANSLATE);
            } else {

                // With a fixed aspect, the inverted ratio must match a configured aspect within
                // 0.01; the last match in the list wins. With no match only the rotation changes,
                // and the crop rect and aspect stay as they were.
                double natureAspectRatio = 1 / aspectRatio;

                boolean foundNew = false;
                PESDKConfig settings = getSettingsState(PESDKConfig.class);
                for (AspectConfigInterface listItem : settings.getAspectConfigs()) {
                    if (Math.abs(listItem.getAspectRatio().doubleValue() - natureAspectRatio) < 0.01) {
                        aspectConfig = listItem;
                        aspectRatio = listItem.getAspectRatio().doubleValue();
                        foundNew = true;
                    }
                }

                this.rotation = rotation;

                sendEvent(Event.ROTATION);
                sendEvent(Event.ORIENTATION);
                if (foundNew) {
                    applyCropRect(newCropRect);
                    sendEvent(Event.CROP_RECT_TRANSLATE);
                    sendEvent(Event.ASPECT);
                }
            }

            // The rect came from the MultiRect pool and must not be used after recycle.
            newCropRect.recycle();
        } else {
            this.rotation = rotation;
            sendEvent(Event.ROTATION);
            sendEvent(Event.ORIENTATION);
        }
    }

    public void setCropRect(RelativeRectFast cropRect) {

        // A crop below minCropSize is grown around its center, keeping its ratio, until its
        // shorter side equals minCropSize. Example: minCropSize 0.1 and a 0.05 x 0.025 crop (ratio
        // 2) become 0.2 x 0.1.
        if (cropRect.getWidth() < minCropSize || cropRect.getHeight() < minCropSize) {
            double ratio = cropRect.getWidth() / cropRect.getHeight();
            double w2 = (ratio > 1 ? minCropSize * ratio : minCropSize) / 2;
            double h2 = (ratio > 1 ? minCropSize : minCropSize / ratio) / 2;
            cropRect.set(
                    cropRect.getCenterX() - w2,
                    cropRect.getCenterY() - h2,
                    cropRect.getCenterX() + w2,
                    cropRect.getCenterY() + h2);
        }

        this.cropRect = cropRect;
        sendEvent(Event.CROP_RECT_TRANSLATE);
    }

    /**
     * Sets the rotation from an angle.
     * It will distribute the angle over rotation and rotationOffset
     *
     * @param relativeAngle the angle to apply
     */
    public void setRotationNormalized(float relativeAngle) {
        double step = 90.0;
        float absoluteRelativeAngle = relativeAngle % 360.0f;
        // Snaps to the nearest multiple of 90 and keeps the rest as offset. Example: 100 gives
        // rotation 90, offset 10; 350 gives rotation 360, offset -10. Only ROTATION is sent, not
        // ORIENTATION.
        rotation = (int) (Math.round(absoluteRelativeAngle / step) * step);
        rotationOffset = relativeAngle - rotation;
        sendEvent(Event.ROTATION);
    }

    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        // Runs after super so the handler is attached; fills a missing aspect with the first
        // configured one.
        if (aspectConfig == null) {
            PESDKConfig config = stateHandler.getOrCreateState(PESDKConfig.class);
            aspectConfig = config.getAspectConfigs().get(0);
        }
    }

    //<editor-fold desc="Parcel Implementation" defaultstate="collapsed">
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Fields are written only with the TRANSFORM feature; the reading constructor checks the
        // same flag and reads in the same order, so both sides must agree. minCropSize and
        // imageRect are not written.
        if (PESDK.hasFeature(Feature.TRANSFORM)) {
            dest.writeParcelable(this.aspectConfig, flags);
            dest.writeDouble(this.aspectRatio);
            dest.writeByte(this.flipHorizontal ? (byte) 1 : (byte) 0);
            dest.writeByte(this.freeAspect ? (byte) 1 : (byte) 0);
            dest.writeInt(this.rotation);
            dest.writeFloat(this.rotationOffset);
            dest.writeParcelable(this.cropRect, flags);
            // -1 stands for null; otherwise the ordinal is stored, so reordering ForceCrop changes
            // how stored parcels decode.
            dest.writeInt(this.forceCrop == null ? -1 : this.forceCrop.ordinal());
        }
    }

    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }


    public TransformSettings(Parcel in) {
        super(in);

        if (PESDK.hasFeature(Feature.TRANSFORM)) {
            this.aspectConfig = in.readParcelable(AspectConfigInterface.class.getClassLoader());
            this.aspectRatio = in.readDouble();
            this.flipHorizontal = in.readByte() != 0;
            this.freeAspect = in.readByte() != 0;
            this.rotation = in.readInt();
            this.rotationOffset = in.readFloat();
            this.cropRect = in.readParcelable(RelativeRectFast.class.getClassLoader());
            int tmpForceCrop = in.readInt();
            // Must mirror writeToParcel: -1 restores null, any other value indexes
            // ForceCrop.values().
            this.forceCrop = tmpForceCrop == -1 ? null : ForceCrop.values()[tmpForceCrop];
        }
        sendEvent(Event.CROP_RECT);
    }

    //</editor-fold>

}
