/*
 * Eases progress along a damped sine: at v=0 the sine term is sin(-π/2)=-1, so the output is 0,
 * and the 2^(-10v) factor shrinks each wave of length period until the output settles near 1.
 */
package com.common.widght;

import android.view.animation.Interpolator;

/**
 * 橡皮筋
 */

public class ElasticOutInterpolator implements Interpolator{
    private float period;
    /**
     * @param period 振荡周期
     */
    public ElasticOutInterpolator(float period){
        this.period=period;
    }

    @Override
    public float getInterpolation(float v) {
        return (float) (Math.pow(2,-10*v)*
                Math.sin((v-period/4)*2*Math.PI / period)+1);
    }
}
