/*
 * Starts canned animations on a given view. Slide in and out from the bottom, top and right use
 * XML view animations loaded with the application context. Zoom out and zoom in are paired
 * property animations that move alpha and both scales together over 300 ms, so calling zoomIn
 * after zoomOut returns the view to full size and opacity.
 */
package app.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import com.milario.application.MyApplication
import com.alronor.app.alronor.R

object AnimUtils {
    fun slideInBottom(view: View) {
        val context = MyApplication.appContext
        // View animations only change how the view is drawn, not its visibility or layout, which
        // the caller must set.
        val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_enter_anim)
        view.startAnimation(animation)
    }

    fun slideOutBottom(view: View) {
        val context = MyApplication.appContext
        val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_exit_anim)
        view.startAnimation(animation)
    }

    fun zoomOut(view: View) {
        val animSet = AnimatorSet()
        // Property animators leave the view at their end values, so afterwards it stays at 0.8
        // scale and half alpha until zoomIn or other code resets them.
        val animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f)
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f)
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f)
        animSet.duration = 300
        animSet.interpolator = AccelerateDecelerateInterpolator()
        animSet.play(animScaleX).with(animScaleY).with(animAlpha)
        animSet.start()
    }

    fun slideInRight(view: View) {
        val context = MyApplication.appContext
        // Assigns the animation to the view rather than calling startAnimation as the bottom and
        // top variants do.
        view.animation = AnimationUtils.loadAnimation(context, R.anim.right_enter)
    }

    fun slideOutRight(view: View) {
        val context = MyApplication.appContext
        view.animation = AnimationUtils.loadAnimation(context, R.anim.right_exit)
    }


    fun zoomIn(view: View) {
        val animSet = AnimatorSet()
        val animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f)
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f)
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f)
        animSet.duration = 300
        animSet.interpolator = DecelerateInterpolator()
        animSet.play(animScaleX).with(animScaleY).with(animAlpha)
        animSet.start()
    }

    fun slideInTop(view: View) {
        val context = MyApplication.appContext
        val animation = AnimationUtils.loadAnimation(context, R.anim.top_enter_anim)
        view.startAnimation(animation)
    }

    fun slideOutTop(view: View) {
        val context = MyApplication.appContext
        val animation = AnimationUtils.loadAnimation(context, R.anim.top_exit_anim)
        view.startAnimation(animation)
    }
}
