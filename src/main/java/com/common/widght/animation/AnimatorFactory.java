package com.common.widght.animation;

import android.view.animation.Interpolator;

import f.m.a.a_2;
import f.m.a.b_2;
import f.m.a.n;

public class AnimatorFactory {

    /**
     * Nothing here starts the animator. The callback receives each updated value plus start and
     * end events, so it must not be null.
     */
    public a_2 createAnimator(int duration, int startDelay, Interpolator interpolator, final AnimationCallback callback, float... floats) {
        n animator = n.E(floats);
        animator.J(duration);
        animator.i(interpolator);

        animator.h(startDelay);
        animator.v(valueAnimator -> callback.onUpdate((Float) valueAnimator.B()));

        animator.a(new b_2() {
            @Override
            public void a(a_2 animation) {
                super.a(animation);
                callback.onAnimationStart();
            }

            @Override
            public void d(a_2 animation) {
                super.d(animation);
                callback.onAnimationEnd();
            }
        });
        return animator;
    }
}
