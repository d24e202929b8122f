/*
 * Switches a ViewFlipper to a child chosen by view id, with animation. show finds the child and
 * sets a slide-in and a slide-out animation for the given direction. Both share one duration,
 * given in tenths of a second.
 */
package com.Lorbenix.PhotoEditor360Pre.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Switches a ViewFlipper to the child with a given id, sliding forward (flipTo) or back
 * (flipBackTo); the int is the slide time in tenths of a second.
 */
public class MakeupPreViewFlipperEf {
    public final Context context;
    public final ViewFlipper flipper;
    public final int duration;

    public MakeupPreViewFlipperEf(Context context, ViewFlipper flipper, int tenths) {
        this.context = context;
        this.flipper = flipper;
        // Converts tenths to milliseconds: 3 becomes 300 ms.
        this.duration = tenths * 100;
    }

    public void flipTo(int childViewId) {
        show(childViewId, 1f);
    }

    public void flipBackTo(int childViewId) {
        show(childViewId, -1f);
    }

    public void show(int childViewId, float direction) {
        View child = flipper.findViewById(childViewId);
        if (child == null) return;
        int index = flipper.indexOfChild(child);
        // A child outside the flipper, or the one already shown, is left alone and no animation
        // runs.
        if (index < 0 || index == flipper.getDisplayedChild()) return;
        // Going forward (1), the new child enters from one parent width to the right and the old
        // one leaves to the left. Going back (-1) mirrors this.
        flipper.setInAnimation(slide(direction, 0f));
        flipper.setOutAnimation(slide(0f, -direction));
        flipper.setDisplayedChild(index);
    }

    public Animation slide(float from, float to) {
        // The offsets are fractions of the parent's size, and only x moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
