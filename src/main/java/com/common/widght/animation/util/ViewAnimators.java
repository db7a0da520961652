package com.common.widght.animation.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small started animations for the pull-to-refresh views. Each method makes the view visible,
 * starts the animation and returns it so the caller can cancel it.
 */
public class ViewAnimators {

    /**
     * A short "done" pop: the view grows a little and shrinks away.
     */
    public static Animator animate(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0F, 1.2F, 0.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0F, 1.2F, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.start();
        return set;
    }

    /**
     * Fades the view in from fromAlpha to fully opaque.
     */
    public static Animator fade(View view, float fromAlpha, int duration, int startDelay) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(fromAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, 1.0F);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.start();
        return animator;
    }

    /**
     * Turns the view from its current rotation to toDegrees; repeatCount -1 repeats without end.
     */
    public static Animator rotateTo(View view, float toDegrees, int duration, int startDelay, int repeatCount) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), toDegrees);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        animator.start();
        return animator;
    }
}
