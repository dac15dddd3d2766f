/*
 * Plays a short attention animation on a sync-alert icon. The call starts in startAnimationRotate,
 * which makes the alert layout visible and spins the icon around its centre. When the spin
 * finishes, it hands off to a scale-down to 75% over 300 ms. That in turn chains into a scale-up
 * back to full size over 500 ms. Each step starts the next from its end callback, so the three
 * phases always run in that order, and nothing in this class hides the layout again afterwards.
 */
package com.jalrora.gastosdiarios4.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class AnimationMain(private val imageSyncAlert: ImageView, private val layoutSyncAlert: ConstraintLayout) {

    private val TAG = "ANIMATION_MAIN"

    /**
     * Rotates from 0 to 1080 degrees, which is three full turns, pivoting on the view's own centre
     * (0.5, 0.5 relative to self), and is set to repeat once.
     */
    private fun getRotateAnimation(): RotateAnimation {

        return RotateAnimation(
            0f,
            1080f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = 1
        }
    }

    private fun startAnimationScaleDown() {

        val scaleDownX = ObjectAnimator.ofFloat(imageSyncAlert, "scaleX", 0.75f)
        val scaleDownY = ObjectAnimator.ofFloat(imageSyncAlert, "scaleY", 0.75f)

        val scaleDownAnimatorSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleDownX, scaleDownY)
            duration = 300L
            start()
        }

        // The end listener is what chains the scale-up, so the icon returns to scale 1.0 only
        // after reaching 0.75.
        scaleDownAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                startAnimationScaleUp()
            }
        })
    }

    private fun startAnimationScaleUp() {

        // Targets the absolute value 1.0 rather than a from/to pair, so it animates from whatever
        // scale the shrink left behind.
        val scaleUpX = ObjectAnimator.ofFloat(imageSyncAlert, "scaleX", 1.0f)
        val scaleUpY = ObjectAnimator.ofFloat(imageSyncAlert, "scaleY", 1.0f)

        val scaleUpAnimatorSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleUpX, scaleUpY)
            duration = 500
            start()
        }
    }

    /**
     * The only public entry point, and it must be called on the UI thread because it changes view
     * visibility and starts a view animation.
     */
    fun startAnimationRotate() {

        layoutSyncAlert.visibility = View.VISIBLE

        val rotateAnimation: Animation = getRotateAnimation().apply {
            duration = 1000L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                // To stop the animation use: rotateAnimation.cancel()
                override fun onAnimationStart(animation: Animation) {
                }

                // Chains into the ObjectAnimator-based scale phase once the view rotation has
                // finished.
                override fun onAnimationEnd(animation: Animation) {
                    startAnimationScaleDown()
                }
            })
        }

        // Passing true makes the children share the set's interpolator, so the spin eases in and
        // out even though the rotation itself sets no interpolator.
        AnimationSet(true).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addAnimation(rotateAnimation)

            imageSyncAlert.startAnimation(this)
        }
    }
}
