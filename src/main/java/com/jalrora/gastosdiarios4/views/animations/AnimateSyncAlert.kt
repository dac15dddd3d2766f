/*
 * Plays a one-shot attention sequence on a sync icon: it shows the alert layout, spins the image,
 * then shrinks it and grows it back. The steps are chained through end callbacks, so
 * startAnimationRotate, the only public entry, leads to startAnimationScaleDown, which then leads
 * to startAnimationScaleUp.
 */
package com.jalrora.gastosdiarios4.views.animations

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

class AnimateSyncAlert(
    private val imageSyncAlert: ImageView,
    private val layoutSyncAlert: ConstraintLayout)
{
    /**
     * 1080 degrees is three turns, and repeatCount 1 plays it twice, so with the 1000 ms duration
     * set by the caller the image makes six turns about its centre over about two seconds.
     */
    private fun getRotateAnimation() = RotateAnimation(
       0f, 1080f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply { repeatCount = 1 }

    private fun startAnimationScaleDown() {
        // With a single value, each animator runs from the view's current scale down to 0.75.
        val scaleDownX = ObjectAnimator.ofFloat(imageSyncAlert, "scaleX", 0.75f)
        val scaleDownY = ObjectAnimator.ofFloat(imageSyncAlert, "scaleY", 0.75f)
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleDownX, scaleDownY)
            duration = 300
            start()
            // The listener is added after start(), but the end arrives on a later frame, so it is
            // still delivered.
            addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startAnimationScaleUp()
                }
            })
        }
    }

    private fun startAnimationScaleUp() {
        // This returns the image to full size over 500 ms, undoing the shrink.
        val scaleUpX = ObjectAnimator.ofFloat(imageSyncAlert, "scaleX", 1f)
        val scaleUpY = ObjectAnimator.ofFloat(imageSyncAlert, "scaleY", 1f)
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleUpX, scaleUpY)
            duration = 500
            start()
        }
    }

    fun startAnimationRotate() {
        layoutSyncAlert.visibility = View.VISIBLE
        getRotateAnimation().apply {
            duration = 1000
            setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) { }
                override fun onAnimationRepeat(animation: Animation) { }
                // The shrink starts only after the rotation and its repeat have finished.
                override fun onAnimationEnd(animation: Animation) { startAnimationScaleDown() }
            })
            // AnimationSet(true) makes the rotation use the set's accelerate-decelerate
            // interpolator.
            val animationSet = AnimationSet(true)
            animationSet.interpolator = AccelerateDecelerateInterpolator()
            animationSet.addAnimation(this)
            imageSyncAlert.startAnimation(animationSet)
        }
    }
}
