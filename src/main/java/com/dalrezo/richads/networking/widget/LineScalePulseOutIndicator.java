/*
 * Animates the five bars so that each shrinks to 30 percent of its height and back, starting at
 * the middle bar and spreading outward.
 */
package com.dalrezo.richads.networking.widget;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class LineScalePulseOutIndicator extends LineScaleIndicator {

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        //设置每个动画的时间为900ms
        long[] delays = {500, 250, 0, 250, 500};

        ValueAnimator scaleAnim;
        for (int i = 0; i < 5; i++) {
            final int index = i;
            scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(900);
            // -1 is ValueAnimator.INFINITE, so the pulse repeats until stop().
            scaleAnim.setRepeatCount(-1);
            // The middle bar starts first, its neighbours 250 ms later and the outer bars 500 ms
            // later, which makes the pulse symmetric.
            scaleAnim.setStartDelay(delays[i]);
            // Registered rather than added directly, so Indicator attaches it on start and removes
            // it on stop; index is a final copy, so each listener writes only its own bar.
            putAnimatorListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
