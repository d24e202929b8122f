/*
 * Entry point for drawing a frame: a config that supplies a custom patch is drawn by a new
 * CustomPatchFrameDrawer, and any other config by a new FullFrameDrawer.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;

public class FrameDrawer {

    public static void draw(
            FrameConfigInterface frameConfig, Canvas canvas, Rect screenRect, float frameScale
    ) {
        // The screen rect serves as both the frame area and the visible area.
        drawFrame(frameConfig, canvas, screenRect, new RectF(screenRect), frameScale);
    }

    public static void drawFrame(
            FrameConfigInterface frameConfig, Canvas canvas, Rect frameRect, RectF rect, float scale
    ) {
        CustomPatchFrameConfig customPatchFrameConfig = frameConfig.getCustomPatch();
        if (customPatchFrameConfig != null) {
            CustomPatchFrameDrawer customPatchFrameDrawer = new CustomPatchFrameDrawer(customPatchFrameConfig);
            customPatchFrameDrawer.draw(canvas, frameRect, rect, scale);
        } else {
            new FullFrameDrawer(frameConfig).drawFrame(canvas, frameRect, rect, scale);
        }
    }
}
