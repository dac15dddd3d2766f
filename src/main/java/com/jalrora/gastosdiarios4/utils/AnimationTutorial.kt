/*
 * Drives two one-time tutorial overlays on the hosting activity: a swipe-left gesture for deleting
 * a row and a pull-down gesture for syncing. Every view is looked up in the constructor, so the
 * activity's layout must already be set when an instance is created. Each public start method
 * first reads its flag ("tutorial_delete" or "tutorial_sync") from shared preferences and shows
 * its overlay only if the flag is still false. Dismissing an overlay writes the flag as true. Both
 * gestures run as self-restarting animator loops, but they stop in different ways. The delete loop
 * ends once its overlay is hidden or the activity is finishing or destroyed. The sync loop ends
 * through the continueAnimation flag and the stored animators, which stopAnimations clears and
 * cancels.
 */
package com.jalrora.gastosdiarios4.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

class AnimationTutorial(private val activity: Activity) {

    private val TAG = "ANIMATION_TUTORIAL"
    private val preferences = Functions(activity).sharedPreferences

    /**
     * Each view is declared non-null, so an id that is missing from the current layout fails when
     * the object is constructed, not when the tutorial starts.
     */
    private val imageArrowLeft: ImageView = activity.findViewById(R.id.imageArrowLeft)
    private val imageArrowDown: ImageView = activity.findViewById(R.id.imageArrowDown)
    private val imageHand1: ImageView = activity.findViewById(R.id.imageHand1)
    private val imageHand2: ImageView = activity.findViewById(R.id.imageHand2)
    private val imageTrashCan: ImageView = activity.findViewById(R.id.imageTrashCan)
    private val imageSync: ImageView = activity.findViewById(R.id.imageSync)

    private val layoutTutorialDelete: ConstraintLayout =
        activity.findViewById(R.id.layoutTutorialDelete)

    private val layoutTutorialSync: ConstraintLayout =
        activity.findViewById(R.id.layoutTutorialSync)

    /**
     * These hold the animators of the current sync-loop pass so that stopAnimations can cancel
     * them.
     */
    private var handMoveAnimator: ObjectAnimator? = null
    private var syncAnimator: ObjectAnimator? = null
    /**
     * Only the sync loop reads this flag, and once set to false it stays false, so the sync
     * tutorial cannot be restarted on the same instance.
     */
    private var continueAnimation = true

    private fun animateImageDelete() {

        // The trash can is made visible and then grown from scale 0 while fading in, so it appears
        // to pop out of nothing.
        imageTrashCan.visibility = View.VISIBLE
        val scaleXAnimator =
            ObjectAnimator.ofFloat(imageTrashCan, "scaleX", 0f, 1f)
        val scaleYAnimator =
            ObjectAnimator.ofFloat(imageTrashCan, "scaleY", 0f, 1f)
        val alphaAnimator =
            ObjectAnimator.ofFloat(imageTrashCan, "alpha", 0f, 1f)

        // Duration of each animation
        val duration = 500L

        scaleXAnimator.duration = duration
        scaleYAnimator.duration = duration
        alphaAnimator.duration = duration

        // Add a bounce effect for scale animations
        scaleXAnimator.interpolator = OvershootInterpolator()
        scaleYAnimator.interpolator = OvershootInterpolator()

        val decelerate = DecelerateInterpolator()
        alphaAnimator.interpolator = decelerate

        // Combine all animations using an AnimatorSet
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)

        animatorSet.start()
    }

    /**
     * Each call cancels the previous spinner before creating a new one, so repeated pull passes
     * restart the spin instead of stacking rotators on the same view. The rotation turns once
     * every 500 ms with no end until it is cancelled.
     */
    private fun animateImageSync() {

       Log.i(TAG, "animateImageSync()")

        if (continueAnimation) {
            imageSync.visibility = View.VISIBLE
            // Duration of the rotation animation
            val rotationDuration = 500L

            // Create ObjectAnimator for continuous rotation
            syncAnimator?.cancel()
            val rotationAnimator = ObjectAnimator.ofFloat(imageSync, "rotation", 0f, 360f).apply {
                duration = rotationDuration
                repeatCount = ObjectAnimator.INFINITE // Infinite loop
                start()
            }

            syncAnimator = rotationAnimator
        }
    }

    /**
     * Shows the delete overlay and wires both dismiss paths. Both the overlay tap and the close
     * button save the flag and hide the overlay, which in turn ends the swipe loop at its next
     * pass end.
     */
    private fun findView1(recyclerView: RecyclerView, sumRowHeight: Boolean) {

        val buttonClose: Button = activity.findViewById(R.id.buttonClose1)

        layoutTutorialDelete.visibility = View.VISIBLE
        imageTrashCan.visibility = View.INVISIBLE

        layoutTutorialDelete.setOnClickListener {
            preferences.edit().putBoolean("tutorial_delete", true).apply()
            layoutTutorialDelete.visibility = View.INVISIBLE
        }

        buttonClose.setOnClickListener {
            preferences.edit().putBoolean("tutorial_delete", true).apply()
            layoutTutorialDelete.visibility = View.INVISIBLE
        }

        // The work is posted so that it runs after layout, when the first row has a measured
        // height and the list's on-screen position is known. If position 0 has no view, for
        // example because the list is empty, the arrow keeps its current margin.
        recyclerView.post {
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)

            val view = recyclerView.layoutManager?.findViewByPosition(0)

            view?.let {
                // With the list at screen y 300 and a row 150 tall, the arrow's top margin becomes
                // 450 when sumRowHeight is true and 300 when it is false.
                val topMargin = getLayoutParams(location[1], it.height, sumRowHeight)
                imageArrowLeft.layoutParams = topMargin
            }
        }
    }

    private fun findView2() {

        val buttonClose: Button = activity.findViewById(R.id.buttonClose2)

        layoutTutorialSync.visibility = View.VISIBLE
        imageSync.visibility = View.INVISIBLE

        layoutTutorialSync.setOnClickListener {
            stopAnimations()
        }

        buttonClose.setOnClickListener {
            stopAnimations()
        }
    }

    private fun getLayoutParams(
        startY: Int,
        rowHeight: Int,
        sumRowHeight: Boolean
    ): ConstraintLayout.LayoutParams {

        Log.i(TAG, "startY: $startY, rowHeight: $rowHeight")
        // This mutates the arrow's existing params in place. The caller assigns them back to
        // layoutParams, and that assignment is what makes the view lay out again.
        return (imageArrowLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (sumRowHeight) {
                topMargin = startY + rowHeight
            } else {
                topMargin = startY
            }
        }
    }

    /**
     * Each pass moves the hand down to the arrow's height over 2 s, starts the spinner on the way,
     * then resets the hand and calls itself again. The continueAnimation check is what ends this
     * recursion.
     */
    private fun startPullRefresh() {

        Log.i(TAG, "startPullRefresh()")

        if (continueAnimation) {
            // Keep image Sync invisible before animation
            imageSync.visibility = View.INVISIBLE

            // Define the start and end points of the animation
            val startY = 0f
            // endY is read after a post from startTutorialSync, so the arrow is measured. For
            // example, a height of 300 gives middleY 100, so the spinner starts a third of the way
            // down.
            val endY = imageArrowDown.height.toFloat()
            val middleY = endY / 3

            // Create the ObjectAnimator for the translationY property
            val handAnimator =
                ObjectAnimator.ofFloat(imageHand2, "translationY", endY).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 2000L // Animation duration in milliseconds
                }

            // Define a listener for the value change
            var updateListener: ValueAnimator.AnimatorUpdateListener? = null
            updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                val currentValue = animation.animatedValue as Float
                if (currentValue >= middleY) {
                    animateImageSync()
                    updateListener?.let { handMoveAnimator?.removeUpdateListener(it) }
                }
            }
            handAnimator.addUpdateListener(updateListener)

            // Add a repeat listener to create the looping animation
            handAnimator.addListener(object : AnimatorListenerAdapter() {
                // This callback also runs when stopAnimations cancels the animator. With
                // continueAnimation already false, the recursive call simply returns.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Reset position one before starting again
                    imageHand2.translationY = startY
                    startPullRefresh()
                }
            })

            // Start the animation
            handAnimator.start()

            handMoveAnimator = handAnimator
        }
    }

    /**
     * The swipe pass follows the same looping pattern horizontally. With an arrow 240 px wide,
     * endX is -240 and middleX is -80, so the trash can pops once the hand has moved 80 px left.
     */
    private fun startSlideFingerLeft() {

        // The trash can is hidden at the start of every pass so that it can pop in again on each
        // loop.
        imageTrashCan.visibility = View.INVISIBLE


        // Define the start and end points of the animation
        val startX = 0f
        val endX = (imageArrowLeft.width * -1).toFloat()
        val middleX = endX / 3

        // Create the ObjectAnimator for the translationX property
        val handAnimator = ObjectAnimator.ofFloat(imageHand1, "translationX", endX).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 2000L // Animation duration in milliseconds
        }

        var updateListener: ValueAnimator.AnimatorUpdateListener? = null
        updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            if (currentValue <= middleX) {
                animateImageDelete()
                // The listener removes itself from this pass's animator, so the trash can pops
                // only once per pass.
                updateListener?.let { handAnimator.removeUpdateListener(it) }
            }
        }
        handAnimator.addUpdateListener(updateListener)

        // Add a repeat listener to create the looping animation
        handAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Reset position one before starting again
                imageHand1.translationX = startX
                // The delete dismiss handlers only hide the overlay and never cancel the animator,
                // so this check is what stops the loop. The activity checks keep the loop from
                // restarting on a finishing or destroyed screen.
                if (layoutTutorialDelete.visibility == View.VISIBLE &&
                    !activity.isFinishing && !activity.isDestroyed
                ) {
                    startSlideFingerLeft()
                }
            }
        })

        // Start the animation
        handAnimator.start()
    }

    private fun stopAnimations() {

        Log.i(TAG, "stopAnimations()")

        // The flag is cleared before the cancels, because cancelling fires onAnimationEnd, which
        // would otherwise start another pull pass.
        continueAnimation = false
        preferences.edit().putBoolean("tutorial_sync", true).apply()
        layoutTutorialSync.visibility = View.INVISIBLE

        handMoveAnimator?.cancel()
        syncAnimator?.cancel()
    }

    fun startTutorialDelete(recyclerView: RecyclerView, sumRowHeight: Boolean) {

        // Verify if tutorial already was shown.
        val wasShown = preferences.getBoolean("tutorial_delete", false)
        Log.i(TAG, "tutorialDeleteWasShown: $wasShown")
        if (!wasShown) {
            // The overlay and its positioning are set up before the swipe starts.
            // startSlideFingerLeft reads the arrow's width immediately and is not posted.
            findView1(recyclerView, sumRowHeight)
            startSlideFingerLeft()
        }
    }

    fun startTutorialSync() {

        // Verify if tutorial already was shown.
        val wasShown = preferences.getBoolean("tutorial_sync", false)
        Log.i(TAG, "tutorialSyncWasShown: $wasShown")
        if (!wasShown) {
            findView2()
            // The start is posted so that imageArrowDown has been measured. A height of 0 would
            // give the hand no distance to travel.
            imageArrowDown.post {
                startPullRefresh()
            }
        }
    }
}
