/*
 * Builds a float ValueAnimator from the given keyframes, duration, start delay and interpolator,
 * and forwards each frame's value and the start and end events to one AnimationCallback. The
 * animator is returned unstarted, so the caller must call start on it.
 */
package com.common.widght.animation;

import android.view.animation.Interpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class AnimatorFactory {

    public Animator createAnimator(int duration, int startDelay, Interpolator interpolator, final AnimationCallback callback, float... floats) {
        ValueAnimator animator = ValueAnimator.ofFloat(floats);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        animator.setStartDelay(startDelay);
        // getAnimatedValue yields a boxed Float here because the animator was made with ofFloat.
        animator.addUpdateListener(valueAnimator -> callback.onUpdate((Float) valueAnimator.getAnimatedValue()));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onAnimationEnd();
            }
        });
        return animator;
    }
}
