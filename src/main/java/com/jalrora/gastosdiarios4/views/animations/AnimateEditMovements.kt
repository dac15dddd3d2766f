/*
 * Animates an edit screen's account and category blocks between two ConstraintLayout arrangements,
 * and plays a growing-circle effect before opening ActivitySavingMovement. A companion routine
 * nudges a ViewPager2 back and forth. Each layout change clones the current constraints of
 * layoutContent and rewires the two blocks against the anchor views. It then hands the set to
 * beginDelayedTransition, which animates the bounds change and calls the caller's
 * OnAnimationFinish when it ends. startAnimationSave opens the next activity either at once or
 * after the circle scales up, and every call to startActivitySavingMovement schedules the circle's
 * scale back to 1. The peek routine drives fake drags through chained ValueAnimators and
 * reschedules itself until the repeat count is reached.
 */
package com.jalrora.gastosdiarios4.views.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement
import com.jalrora.gastosdiarios4.models.ModelSerializable
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.openActivity

import kotlin.jvm.internal.Ref

import unnamed.CommonUtils
import unnamed.logDebugInt

/**
 * Looks up each view once in its property initializer, so view must contain every referenced id;
 * since the properties are declared non-null, a missing id throws when the object is created.
 */
class AnimateEditMovements(
    val context: Context,
    val view: View
) {
    /**
     * The cast means context must be an Activity, otherwise construction throws
     * ClassCastException; the Activity is used to start ActivitySavingMovement.
     */
    private val activity: Activity = context as Activity

    // Views
    private val layoutContent: ConstraintLayout = view.findViewById(R.id.layoutContent)

    internal val imageArrow: ImageView = view.findViewById(R.id.imageArrow)
    private val imageCircle: ImageView = view.findViewById(R.id.imageCircle)

    internal val layoutAccount: LinearLayout = view.findViewById(R.id.layoutAccount)
    internal val layoutCategory: LinearLayout = view.findViewById(R.id.layoutCategory)
    private val layoutDetail: LinearLayout = view.findViewById(R.id.layoutDetail)

    private val textAccount: TextView = view.findViewById(R.id.textAccount)
    internal val textCategory: TextView = view.findViewById(R.id.textCategory)

    // Anchor views
    private val viewAnimations: View = view.findViewById(R.id.viewAnimations)
    /**
     * viewStart and viewEnd bound the horizontal space: the stacked layout attaches both blocks to
     * their outer edges, while the side-by-side layout places the blocks just inside them, with
     * the arrow in between.
     */
    private val viewStart: View = view.findViewById(R.id.viewStart)
    private val viewEnd: View = view.findViewById(R.id.viewEnd)

    /**
     * Read once from layoutDetail's top margin and reused as the gap between blocks and beside the
     * arrow; it must stay declared after layoutDetail, because Kotlin runs property initializers
     * in order and getMargin reads that field.
     */
    private val margin: Int = getMargin()

    /**
     * Called once a bounds transition reaches its end; it is not called when the transition is
     * cancelled, paused or resumed.
     */
    fun interface OnAnimationFinish {
        fun onFinish()
    }

    /**
     * Runs after all the property initializers above, so imageArrow is already bound.
     */
    init {
        // Set the arrow icon programmatically
        imageArrow.setImageDrawable(
            Functions(context).getDrawable(R.drawable.icon_arrow_right, R.color.palette_blue, false)
        )
    }

    // region Start animations

    /**
     * @param currentScreen Account, category and detail position.
     * @param constraintSet Constraints for each animation.
     * @param listener Callback when the transitions finish.
     */
    private fun beginDelayedTransition(
        currentScreen: Int,
        constraintSet: ConstraintSet,
        listener: OnAnimationFinish
    ) {
        Log.i(TAG, "beginDelayedTransition()")

        constraintSet.applyTo(layoutContent)
        // ChangeBounds animates the position and size changes produced by the applied constraints
        // over DELAY_MOVE_BUTTONS (250 ms), easing in and out.
        val transition: Transition = ChangeBounds().apply {
            duration = DELAY_MOVE_BUTTONS
            interpolator = AccelerateDecelerateInterpolator()
        }
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                // The arrow is revealed only after the move and only for screen 2; for other
                // screens it keeps the visibility set before the transition, which
                // startAnimationButtons sets to invisible.
                if (currentScreen == 2) {
                    imageArrow.visibility = View.VISIBLE
                }
                Log.d(TAG, "layoutAccount height: ${layoutAccount.height}")
                Log.d(TAG, "layoutCategory height: ${layoutCategory.height}")
                logDebugInt(textCategory.height, "textCategory height: ", TAG)
                // Callers chain their next step here, so it runs only after the blocks have
                // settled.
                listener.onFinish()
            }
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
        TransitionManager.beginDelayedTransition(layoutContent, transition)
    }

    /**
     * Maps the screen index to the tint for the save circle: 0 green, 1 red, 2 blue, and any other
     * value white.
     */
    private fun getDrawableColor(currentScreen: Int): Int {
        return when (currentScreen) {
            0 -> context.getColor(R.color.palette_green)
            1 -> context.getColor(R.color.palette_red)
            2 -> context.getColor(R.color.palette_blue)
            else -> context.getColor(R.color.white)
        }
    }

    private fun getMargin() : Int {
        return (layoutDetail.layoutParams as ConstraintLayout.LayoutParams).topMargin
    }

    /**
     * True only when the isTablet resource is true and the current orientation is landscape;
     * startAnimationSave uses it to skip the circle effect.
     */
    private fun isTabletLandscape(): Boolean {
        return context.resources.getBoolean(R.bool.isTablet) &&
                context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Passes the screen index and the model as extras, opens ActivitySavingMovement, and 25 ms
     * later resets the circle to scale 1 so it does not stay enlarged after the new screen opens.
     */
    internal fun startActivitySavingMovement(currentScreen: Int, modelSerializable: ModelSerializable?) {
        val bundle = Bundle().apply {
            // The extras are read back by these exact keys, so any code reading the intent must
            // use the same strings.
            putInt("screen_target", currentScreen)
            putSerializable("model_serializable", modelSerializable)
        }

        val intent = Intent(activity, ActivitySavingMovement::class.java).apply {
            putExtras(bundle)
        }
        activity.openActivity(intent, 0, 0)
        Handler(Looper.getMainLooper()).postDelayed(
            { resetCircleScale(this) }, DELAY_TRANSITION
        )
    }

    /**
     * resource is a view id looked up inside view; the shake lasts 1500 ms.
     */
    fun shakeAnimation(resource: Int) {
        YoYo.with(Techniques.Shake)
            .duration(1500)
            .playOn(view.findViewById(resource))
    }

    /**
     * Stacks the account block above the category block, both wrap-content and centred between the
     * anchors, lays out their contents horizontally, and limits both texts to two lines.
     */
    fun startAnimationButtons(currentScreen: Int, listener: OnAnimationFinish) {
        Log.i(TAG, "startAnimationButtons()")
        layoutAccount.orientation = LinearLayout.HORIZONTAL
        layoutCategory.orientation = LinearLayout.HORIZONTAL
        layoutCategory.gravity = Gravity.CENTER

        // The arrow belongs only to the side-by-side arrangement, so it is hidden before the
        // blocks move.
        imageArrow.visibility = View.INVISIBLE

        val constraintSet = ConstraintSet()
        constraintSet.clone(layoutContent)
        // Dropping the bottom link leaves the account block held by a single vertical constraint
        // instead of being placed between two.
        constraintSet.clear(layoutAccount.id, ConstraintSet.BOTTOM)
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.START,
            viewStart.id, ConstraintSet.START
        )
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.END,
            viewEnd.id, ConstraintSet.END, 0
        )
        constraintSet.constrainWidth(layoutAccount.id, ConstraintSet.WRAP_CONTENT)

        constraintSet.clear(layoutCategory.id, ConstraintSet.TOP)
        // The category block hangs below the account block, separated by margin; its old top link
        // is cleared first so that only this link applies.
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.TOP,
            layoutAccount.id, ConstraintSet.BOTTOM, margin
        )
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.START,
            viewStart.id, ConstraintSet.START, 0
        )
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.END,
            viewEnd.id, ConstraintSet.END
        )
        constraintSet.constrainWidth(layoutCategory.id, ConstraintSet.WRAP_CONTENT)

        textAccount.maxLines = 2
        textCategory.maxLines = 2

        beginDelayedTransition(currentScreen, constraintSet, listener)
    }

    // Opens activity SavingMovement
    fun startAnimationSave(currentScreen: Int, modelSerializable: ModelSerializable) {
        Log.i(TAG, "startAnimationSave()")
        // Tablets in landscape, and devices on API 25 or lower, open the next screen directly
        // without the circle effect.
        if (isTabletLandscape()) {
            startActivitySavingMovement(currentScreen, modelSerializable)
            return
        }
        // Skip the animation on older versions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            startActivitySavingMovement(currentScreen, modelSerializable)
            return
        }
        try {
            // Start next activity after end animation
            imageCircle.drawable?.setTint(getDrawableColor(currentScreen))
            // Scales the tinted circle to 100 times its size on both axes over DELAY_SCALE_CIRCLE
            // (125 ms), accelerating as it grows.
            val yAnimation = ObjectAnimator.ofFloat(imageCircle, "ScaleY", 100f)
            val xAnimation = ObjectAnimator.ofFloat(imageCircle, "ScaleX", 100f)
            val animatorSet = AnimatorSet().apply {
                interpolator = AccelerateInterpolator()
                playTogether(xAnimation, yAnimation)
                duration = DELAY_SCALE_CIRCLE
                start()
            }
            // When the scale-up ends, the next activity opens; the circle stays enlarged until the
            // delayed reset posted by startActivitySavingMovement.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    Log.i(TAG, "onAnimationEnd()")
                    animatorSet.cancel()
                    startActivitySavingMovement(currentScreen, modelSerializable)
                }
            })
        } catch (e: StackOverflowError) {
            // If the animation setup throws StackOverflowError, the message is passed to
            // CommonUtils.logError and the activity opens without the effect.
            CommonUtils.logError("error: ", e.message, TAG)
            startActivitySavingMovement(currentScreen, modelSerializable)
        }
    }

    /**
     * Places the blocks side by side inside the vertical band of viewAnimations, with account
     * before the arrow and category after it. Each block is stretched (MATCH_CONSTRAINT) between
     * its anchor and the arrow, offset by margin. Their contents stack vertically, and each text
     * may take four lines.
     */
    fun startAnimationTransfer(currentScreen: Int, listener: OnAnimationFinish) {
        Log.i(TAG, "startAnimationTransfer()")
        layoutAccount.orientation = LinearLayout.VERTICAL
        layoutCategory.orientation = LinearLayout.VERTICAL

        val constraintSet = ConstraintSet()
        constraintSet.clone(layoutContent)
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.TOP,
            viewAnimations.id, ConstraintSet.TOP, 0
        )
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.START,
            viewStart.id, ConstraintSet.END
        )
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.END,
            imageArrow.id, ConstraintSet.START, margin
        )
        constraintSet.connect(
            layoutAccount.id, ConstraintSet.BOTTOM,
            viewAnimations.id, ConstraintSet.BOTTOM
        )
        constraintSet.constrainWidth(layoutAccount.id, ConstraintSet.MATCH_CONSTRAINT)

        // The category block's earlier top link, below the account block, is cleared so it can
        // align with viewAnimations instead.
        constraintSet.clear(layoutCategory.id, ConstraintSet.TOP)
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.TOP,
            viewAnimations.id, ConstraintSet.TOP
        )
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.BOTTOM,
            viewAnimations.id, ConstraintSet.BOTTOM, 0
        )
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.END,
            viewEnd.id, ConstraintSet.START
        )
        constraintSet.connect(
            layoutCategory.id, ConstraintSet.START,
            imageArrow.id, ConstraintSet.END, margin
        )
        constraintSet.constrainWidth(layoutCategory.id, ConstraintSet.MATCH_CONSTRAINT)

        textAccount.maxLines = 4
        textCategory.maxLines = 4

        beginDelayedTransition(currentScreen, constraintSet, listener)
    }
    // endregion

    companion object {
        private const val TAG = "ANIMATE_EDIT_MOVEMENTS"

        /**
         * Public so callers can time their work against the move transition; the other two delays
         * are private.
         */
        const val DELAY_MOVE_BUTTONS = 250L
        private const val DELAY_SCALE_CIRCLE = 125L
        private const val DELAY_TRANSITION = 25L

        /**
         * Static but takes the instance, because it runs later from the Handler post in
         * startActivitySavingMovement.
         */
        private fun resetCircleScale(movements: AnimateEditMovements) {
            movements.imageCircle.scaleX = 1f
            movements.imageCircle.scaleY = 1f
        }

        // region Peek Animation/Functions
        fun playPeekAnimation(context: Context, viewPager: ViewPager2) {
            // Example: on a 1080 px wide screen the peek distance is 0.6 × 1080 = 648 px.
            val screenWidth = context.resources.displayMetrics.widthPixels
            val peekAmount = screenWidth * 0.6f
            // Starts at cycle 1 of 2. When a cycle ends, the next one is posted 300 ms later only
            // while currentRepeat is below repeatCount, so two peeks play in total.
            playPeekCycle(viewPager, peekPx = peekAmount, repeatCount = 2, currentRepeat = 1)
        }

        /**
         * One cycle begins a fake drag and moves it from 0 to -peekPx over 1000 ms, decelerating.
         * It then moves back to 0 over 400 ms, accelerating, and ends the drag.
         */
        private fun playPeekCycle(
            viewPager: ViewPager2,
            peekPx: Float,
            repeatCount: Int,
            currentRepeat: Int
        ) {
            viewPager.beginFakeDrag()
            // Holds the offset already applied; it starts at 0 to match the animator's first
            // value, so the first drag step is zero.
            val lastOffset = Ref.FloatRef()

            ValueAnimator.ofFloat(0f, -peekPx).apply {
                duration = 1000
                interpolator = DecelerateInterpolator()
                addUpdateListener { updatePeekDrag(viewPager, lastOffset, it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val backOffset = Ref.FloatRef()
                        // Seeded with -peekPx, the return animator's starting value, so the return
                        // begins without a jump.
                        backOffset.element = -peekPx
                        ValueAnimator.ofFloat(backOffset.element, 0f).apply {
                            duration = 400
                            interpolator = AccelerateInterpolator()
                            addUpdateListener {
                                applyFakeDrag(viewPager, backOffset, it)
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // The fake drag is ended here, before any later cycle calls
                                    // beginFakeDrag again.
                                    viewPager.endFakeDrag()
                                    if (currentRepeat < repeatCount) {
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            { playPeekCycle(viewPager, peekPx, repeatCount, currentRepeat + 1) },
                                            300
                                        )
                                    }
                                }
                            })
                            start()
                        }
                    }
                })
                start()
            }
        }

        /**
         * Turns the animator's absolute offset into a step: it drags by the difference from the
         * stored value, then stores the new value. For example, going from -100 to -150 drags by
         * -50.
         */
        private fun updatePeekDrag(viewPager: ViewPager2, ref: Ref.FloatRef, animator: ValueAnimator) {
            val offset = animator.animatedValue as Float
            viewPager.fakeDragBy(offset - ref.element)
            ref.element = offset
        }

        /**
         * Uses the same delta scheme as updatePeekDrag, applied to the return animation.
         */
        private fun applyFakeDrag(viewPager: ViewPager2, ref: Ref.FloatRef, animator: ValueAnimator) {
            val offset = animator.animatedValue as Float
            viewPager.fakeDragBy(offset - ref.element)
            ref.element = offset
        }
    }
    // endregion
}
