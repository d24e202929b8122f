/*
 * An animator listener that turns on hardware layers for the given views when an animation starts
 * and removes them when it ends or is cancelled. Null entries in the view array are skipped.
 */
package ly.img.android.sdk.utils;

import android.animation.Animator;
import android.view.View;

/**
 * Puts views on a hardware layer while an animation runs and back when it ends.
 */
public class SetHardwareAnimatedViews implements Animator.AnimatorListener {

    public final View[] views;

    public SetHardwareAnimatedViews(View... views) {
        this.views = views;
    }

    public void setLayerType(int type) {
        for (View view : views) {
            if (view != null) {
                // A null paint uses the layer's default paint.
                view.setLayerType(type, null);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        setLayerType(View.LAYER_TYPE_HARDWARE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setLayerType(View.LAYER_TYPE_NONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // On cancel, Android also calls onAnimationEnd afterwards, so the reset runs twice;
        // setting the same layer type again has no further effect.
        setLayerType(View.LAYER_TYPE_NONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
