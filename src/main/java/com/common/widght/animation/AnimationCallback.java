/*
 * Receives an animation's value on each frame, plus its start and end events.
 */
package com.common.widght.animation;

public interface AnimationCallback {
    void onUpdate(float progress);
    void onAnimationStart();
    void onAnimationEnd();
}
