/*
 * Keeps the chosen frame config, its group and a scale as revertible settings, sending events on
 * change. It also acts as a static entry in the layer list, creating its FrameGlLayer on demand
 * and holding it only weakly. updateFrameConfig keeps the current config if it scales or fits the
 * crop aspect. Otherwise it picks another config, preferring the same group and a matching or
 * nearest aspect ratio. Attachment falls back to the first configured frame and pushes the state
 * to history.
 */
package ly.img.android.sdk.models.state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.FrameGlLayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;

/**
 * Settings class for the render settings of the frame.
 */
public class FrameSettings extends Settings<FrameSettings.Event> implements LayerListSettings.LayerSettings {

    public enum Event {
        STATE_REVERTED,
        FRAME_CONFIG,
        FRAME_SCALE,
        PREVIEW_DIRTY,
    }

    @RevertibleField
    public FrameConfigInterface frameConfig = null;
    @RevertibleField
    public int groupId = -1;
    @RevertibleField
    public float frameScale = 0.2f;

    /**
     * Weak, so the layer can be collected when no longer used; getOrCreateLayer then builds a new
     * one.
     */
    public WeakReference<FrameGlLayer> layerRef = new WeakReference<>(null);

    public FrameSettings() {
        super(Event.class);
    }

    public FrameConfigInterface getFrameConfig() {
        return frameConfig;
    }

    public float getFrameScale() {
        // Rotatable configs supply their own patch scale instead of the stored frameScale.
        return frameConfig != null && frameConfig.isRotatable() ?
                frameConfig.getPatchScale() : frameScale;
    }

    @Override
    public FrameGlLayer getLayer() {
        return layerRef.get();
    }

    @Override
    public FrameGlLayer getOrCreateLayer(Context context) {
        FrameGlLayer layer = getLayer();
        if (layer == null) {
            layer = new FrameGlLayer(context);
            layerRef = new WeakReference<>(layer);
        }
        return layer;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isStaticLayer() {
        return true;
    }

    @Override
    public Class<? extends AbstractEditorTool> getLayerToolClass() {
        return null;
    }

    public void updateFrameConfig(TransformSettings transform, PESDKConfig config) {
        AspectConfigInterface aspectRatio = transform.getAspectConfig();
        MultiRect cropped = MultiRect.obtain();
        // The crop aspect comes from the crop rect mapped through the transform settings, using a
        // pooled rect that is recycled right after.
        double cropAspectRatio = transform.transformRect(cropped).getAspect();
        cropped.recycle();
        // A scalable config, or one matching the crop aspect, is kept and no event is sent.
        if (frameConfig != null && (
                frameConfig.isScalable() ||
                        (frameConfig.isMatchingAspect(transform.getAspectConfig())))) {
        } else {
            // Starts from the first configured frame; an empty config list makes get(0) throw.
            FrameConfigInterface newestConfig = config.getFrameConfigs().get(0);

            // load newest config by group
            for (FrameConfigInterface config1 : config.getFrameConfigs()) {
                if (config1.getGroupId() == groupId) {

                    if (config1.isMatchingAspect(aspectRatio)) {
                        newestConfig = config1;
                        break;
                    }
                }
            }

            // load config with the closest aspect ratio
            if (aspectRatio.isFixedAspect()) {
                double lastDifference = FrameConfig.MAX_ASPECT_DIFFERENCE;
                for (FrameConfigInterface config1 : config.getFrameConfigs()) {
                    if (!config1.isScalable()) {
                        double difference = Math.abs(
                                cropAspectRatio - config1.getAspectRatio().doubleValue());

                        if (config1.getGroupId() == groupId && difference < lastDifference) {
                            lastDifference = difference;
                            newestConfig = config1;
                        }
                    }
                }
            }

            // last chance just try to load just any fixed aspect ratio for given frame
            if (newestConfig == null) {
                for (FrameConfigInterface config1 : config.getFrameConfigs()) {
                    if (config1.getGroupId() == groupId && config1.isFixedAspect()) {
                        newestConfig = config1;
                        break;
                    }
                }
            }


            // The chosen config replaces the current one and FRAME_CONFIG is sent.
            frameConfig = newestConfig;
            sendEvent(Event.FRAME_CONFIG);
        }
    }

    public FrameSettings setFrameConfig(FrameConfigInterface frameConfig) {
        this.frameConfig = frameConfig;
        // The group is recorded so that updateFrameConfig later searches within it.
        this.groupId = frameConfig.getGroupId();
        sendEvent(Event.FRAME_CONFIG);
        return this;
    }

    @Override
    public boolean isHistoryTracked() {
        // Patch frames and the absence of a frame do not count as history-tracked changes.
        return frameConfig != null && !frameConfig.isPatchFrame();
    }

    public void setFrameScale(float frameScale) {
        this.frameScale = frameScale;
        sendEvent(Event.FRAME_SCALE);
    }

    @Override
    public int hashCode() {
        // Settings in the same frame group hash alike.
        return groupId;
    }

    @Override
    public void attachToHandler(StateHandler stateHandler) {
        super.attachToHandler(stateHandler);
        PESDKConfig config = getStateModel(PESDKConfig.class);
        if (frameConfig == null) {
            // Defaults to the first configured frame before the first history entry, so that entry
            // has a config.
            frameConfig = config.getFrameConfigs().get(0);
        }
        pushToHistory();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // frameConfig and groupId are parceled only with the FRAME feature, in the same order the
        // Parcel constructor reads them.
        if (PESDK.hasFeature(Feature.FRAME)) {
            dest.writeParcelable(this.frameConfig, flags);
            dest.writeInt(this.groupId);
        }
    }

    public void notifyPreviewDirty() {
        sendEvent(Event.PREVIEW_DIRTY);
    }

    public FrameSettings(Parcel in) {
        super(in);
        if (PESDK.hasFeature(Feature.FRAME)) {
            this.frameConfig = in.readParcelable(FrameConfigInterface.class.getClassLoader());
            this.groupId = in.readInt();
        }
    }

    public static final Parcelable.Creator<FrameSettings> CREATOR = new Parcelable.Creator<FrameSettings>() {
        @Override
        public FrameSettings createFromParcel(Parcel source) {
            return new FrameSettings(source);
        }

        @Override
        public FrameSettings[] newArray(int size) {
            return new FrameSettings[size];
        }
    };


}
