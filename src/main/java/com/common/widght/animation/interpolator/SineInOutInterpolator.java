/*
 * Eases from 0 to 1 along two sine arcs: 0.25 maps to about 0.354, and 0.75 to about 0.646.
 */
package com.common.widght.animation.interpolator;

import android.view.animation.Interpolator;

public class SineInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (input <= 0.5f ? Math.sin(input * Math.PI) : (2 - Math.sin(input * Math.PI))) / 2;
    }
}
