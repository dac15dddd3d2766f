/*
 * Runs two one-time tutorial overlays: a swipe-left-to-delete hint over a list and a
 * pull-to-refresh sync hint. Each public start method reads a preference flag, "tutorial_delete"
 * or "tutorial_sync", and only when it is false shows its overlay and starts a looping hand
 * animation. Dismissing an overlay writes the flag as true, so that tutorial does not appear
 * again. Each hand animation restarts itself from its end callback, and an update listener shows
 * the trash can or sync icon once the hand passes a third of its path. The sync loop is stopped
 * through continueAnimation and the stored animators; the delete loop stops when its overlay is no
 * longer visible.
 */
package com.jalrora.gastosdiarios4.views.animations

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
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import unnamed.logInfoWithBoolean

class AnimateTutorial(private val activity: Activity) {

    /**
     * These lookups run at construction, so the activity's content must already contain these
     * views.
     */
    private val imageArrowLeft = activity.findViewById<ImageView>(R.id.imageArrowLeft)
    private val imageArrowDown = activity.findViewById<ImageView>(R.id.imageArrowDown)
    private val imageHand1 = activity.findViewById<ImageView>(R.id.imageHand1)
    private val imageHand2 = activity.findViewById<ImageView>(R.id.imageHand2)
    private val imageTrashCan = activity.findViewById<ImageView>(R.id.imageTrashCan)
    private val imageSync = activity.findViewById<ImageView>(R.id.imageSync)
    private val layoutTutorialDelete= activity.findViewById<ConstraintLayout>(R.id.layoutTutorialDelete)
    private val layoutTutorialSync= activity.findViewById<ConstraintLayout>(R.id.layoutTutorialSync)

    /**
     * Holds the latest pull-down animator so stopAnimations can cancel it; the swipe animator is
     * never stored.
     */
    private var handMoveAnimator: ObjectAnimator? = null
    private var syncAnimator: ObjectAnimator? = null
    /**
     * Once set to false, nothing in this class sets it back, so the sync loop cannot run again for
     * this instance.
     */
    private var continueAnimation = true

    /**
     * The trash can pops in from zero size and fades in over 500 ms.
     */
    private fun animateImageDelete() {
        imageTrashCan.visibility = View.VISIBLE
        val duration = 500L

        val scaleX = ObjectAnimator.ofFloat(imageTrashCan, "scaleX", 0.0f, 1.0f)
            .apply { this.duration = duration }
        val scaleY = ObjectAnimator.ofFloat(imageTrashCan, "scaleY", 0.0f, 1.0f)
            .apply { this.duration = duration }
        val alpha = ObjectAnimator.ofFloat(imageTrashCan, "alpha", 0.0f, 1.0f).apply {
            this.duration = duration
            // Interpolator for the entrance effect
            interpolator = DecelerateInterpolator()
        }
        // OvershootInterpolator pushes the scale briefly past 1 before settling, which gives the
        // pop effect.
        scaleX.interpolator = OvershootInterpolator()
        scaleY.interpolator = OvershootInterpolator()

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            start()
        }
    }

    private fun animateImageSync() {
        Log.i(TAG, "animateImageSync()")
        if (!continueAnimation) return
        imageSync.visibility = View.VISIBLE
        // Each pull cycle calls this once, so the previous infinite rotation is cancelled first
        // instead of stacking another.
        syncAnimator?.cancel()
        syncAnimator = ObjectAnimator.ofFloat(imageSync, "rotation", 0f, 360f).apply {
            duration = 500L
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun findView1(recyclerView: RecyclerView, sumRowHeight: Boolean) {
        val closeButton = activity.findViewById<Button>(R.id.buttonClose1)
        layoutTutorialDelete.visibility = View.VISIBLE
        imageTrashCan.visibility = View.INVISIBLE
        // The overlay tap and the close button both store the flag and hide the overlay; hiding it
        // also ends the swipe loop at its next restart.
        layoutTutorialDelete.setOnClickListener {
            activity.getPreferences().edit {
                putBoolean("tutorial_delete", true)
            }
            layoutTutorialDelete.visibility = View.INVISIBLE
        }
        closeButton.setOnClickListener {
            activity.getPreferences().edit {
                putBoolean("tutorial_delete", true)
            }
            layoutTutorialDelete.visibility = View.INVISIBLE
        }
        // post waits for layout so the first row exists and has a height; with no view at position
        // 0, such as an empty list, the arrow keeps its current position.
        recyclerView.post {
            // Define vertical starting position
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)

            val firstView = recyclerView.layoutManager?.findViewByPosition(0)
            if (firstView != null) {
                imageArrowLeft.layoutParams =
                    getLayoutParams(location[1], firstView.height, sumRowHeight)
            }
        }
    }

    private fun findView2() {
        val closeButton = activity.findViewById<Button>(R.id.buttonClose2)
        layoutTutorialSync.visibility = View.VISIBLE
        imageSync.visibility = View.INVISIBLE
        layoutTutorialSync.setOnClickListener { stopAnimations() }
        closeButton.setOnClickListener { stopAnimations() }
    }

    private fun getLayoutParams (
        startY: Int, rowHeight: Int, sumRowHeight: Boolean, ):
                ConstraintLayout.LayoutParams
    {
        Log.i(TAG, "startY: $startY, rowHeight: $rowHeight")
        // The existing params object is changed and returned. For example, startY 200 and
        // rowHeight 150 give a top margin of 350 when sumRowHeight is true and 200 otherwise,
        // using the list's y position on screen.
        val params = imageArrowLeft.layoutParams as ConstraintLayout.LayoutParams
        if (sumRowHeight) {
            params.topMargin = startY + rowHeight
        } else {
            params.topMargin = startY
        }
        return params
    }

    private fun startPullRefresh() {
        Log.i(TAG, "startPullRefresh()")
        // Cancelling in stopAnimations still fires onAnimationEnd, which calls this method again,
        // and this check ends the loop there.
        if (!continueAnimation) return;
        imageSync.visibility = View.INVISIBLE
        // Threshold
        val targetY: Float = imageArrowDown.height.toFloat() // Final Y
        val thresholdPosition = targetY / 3 // Threshold for showing the sync image

        // A single target value animates from the current translation; the reset to 0 on end makes
        // each cycle start at the top.
        val animator = ObjectAnimator.ofFloat(imageHand2, "translationY", targetY).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 2000
        }

        // Listener to detect the threshold and show the sync image
        var listener: ValueAnimator.AnimatorUpdateListener? = null
        // The listener is declared before it is assigned so the lambda can remove itself, which
        // makes animateImageSync run only once per cycle.
        listener = ValueAnimator.AnimatorUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            if (currentValue >= thresholdPosition) {
                animateImageSync() // Function to show the image.
                listener?.let { animator.removeUpdateListener(it) }
            }
        }
        animator.addUpdateListener(listener)
        // Listener to restart the animation
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                imageHand2.translationY = 0f // Reset
                startPullRefresh()   // Restart the animation
            }
        })
        animator.start()
        handMoveAnimator = animator
    }

    private fun startSlideFingerLeft () {
        // When the overlay is hidden, the restart stops here and the loop ends after the current
        // pass.
        if (layoutTutorialDelete.visibility != View.VISIBLE) return
        imageTrashCan.visibility = View.INVISIBLE
        // Threshold
        val targetX: Float = (imageArrowLeft.width * -1).toFloat() // Final X
        val thresholdPosition = targetX / 3 // Threshold for image deletion

        val animator = ObjectAnimator.ofFloat(imageHand1, "translationX", targetX).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 2000
        }

        // Listener to detect the threshold and show the deleted image
        var listener: ValueAnimator.AnimatorUpdateListener? = null
        listener = ValueAnimator.AnimatorUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            if (currentValue <= thresholdPosition) {
                animateImageDelete() // Function to show the image.
                listener?.let { animator.removeUpdateListener(it) }
            }
        }
        animator.addUpdateListener(listener)

        // Listener to restart the animation
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                imageHand1.translationX = 0f // Reset
                startSlideFingerLeft()   // Restart the animation
            }
        })
        animator.start()
    }

    private fun stopAnimations() {
        Log.i(TAG, "stopAnimations()")
        // This is set before the cancels so the end callback from cancelling sees false and does
        // not restart.
        continueAnimation = false
        activity.getPreferences().edit {
            putBoolean("tutorial_sync", true)
        }
        layoutTutorialSync.visibility = View.INVISIBLE
        handMoveAnimator?.cancel()
        syncAnimator?.cancel()
    }

    fun startTutorialDelete(recyclerView: RecyclerView, sumRowHeight: Boolean) {
        val tutorialDeleteWasShown =
            activity.getPreferences().getBoolean("tutorial_delete", false)
        logInfoWithBoolean("tutorialDeleteWasShown: ", TAG, tutorialDeleteWasShown)
        if (!tutorialDeleteWasShown) {
            findView1(recyclerView, sumRowHeight)
            startSlideFingerLeft()
        }
    }

    fun startTutorialSync() {
        val tutorialSyncWasShown =
            activity.getPreferences().getBoolean("tutorial_sync", false)
        logInfoWithBoolean("tutorialSyncWasShown: ", TAG, tutorialSyncWasShown)
        if (!tutorialSyncWasShown) {
            findView2()
            // post delays the start until imageArrowDown is laid out; before that its height would
            // be 0, giving a zero-length path.
            imageArrowDown.post { startPullRefresh() }
        }
    }

    companion object {

        private const val TAG = "ANIMATE_TUTORIAL"
    }
}
