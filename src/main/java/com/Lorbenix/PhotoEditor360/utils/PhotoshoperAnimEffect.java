/*
 * Gives a list or grid view a staggered fade-in layout animation.
 */
package com.Lorbenix.PhotoEditor360.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;

import com.Lorbenix.PhotoEditor360.R;

public class PhotoshoperAnimEffect {
    /**
     * The animation comes from the photoshoper_show_list_alpha resource. With a delay of 0.1, each
     * child starts 0.1 times the animation's duration after the one before it. For example, with a
     * 300 ms animation the child at index 3 starts at 90 ms.
     */
    public static void startListAnimation(Context context, final AbsListView absListView) {
        // Retrieve layout animation and apply to listview
        Animation anim = AnimationUtils.loadAnimation(
                context, R.anim.photoshoper_show_list_alpha);

        // A null result skips the setup and leaves the view's current layout animation in place.
        if (anim != null) {
            // Set listview animation
            LayoutAnimationController controller =
                    new LayoutAnimationController(anim, 0.1F);
            absListView.setLayoutAnimation(controller);
        }
    }
}
