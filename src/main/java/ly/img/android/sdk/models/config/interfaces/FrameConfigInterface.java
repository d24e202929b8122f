/*
 * A frame list entry that adds to the inherited aspect and list binding an image and thumbnail
 * source, patch data with a scale, a group id, and flags for rotating, scaling, fixed crop, aspect
 * matching and the "no frame" case.
 */
package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.frame.CustomPatchFrameConfig;

abstract public interface FrameConfigInterface extends AspectConfigInterface {

    public boolean isRotatable();
    public boolean isScalable();
    public boolean isCropFixed();
    public boolean isMatchingAspect(AspectConfigInterface aspectConfigInterface);
    public int getGroupId();
    public ImageSource getImageSource();
    public boolean isPatchFrame();
    public CustomPatchFrameConfig getCustomPatch();
    public ImageSource getThumbnailSource();
    public float getPatchScale();

    /**
     * @return whether this is the "no frame" entry
     */
    public boolean isNone();
}
