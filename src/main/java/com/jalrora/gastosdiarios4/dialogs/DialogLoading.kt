/*
 * Shows a non-cancelable loading dialog that runs one of three looping animations, then swaps it
 * for a message and a frame-animated icon before closing itself. The three animations are a
 * spinning progress value, a rotating group that shrinks and regrows, and six circles that swell
 * in turn. newInstance stores the mode and whether text shows. onViewCreated looks up the views
 * and starts the chosen loop. showSavedAndClose stops the loop and runs the closing transform,
 * which posts a delayed runnable that calls the listener and dismisses; closePending lets onStart
 * repost that close after onStop removed it.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.CircleLoading
import com.jalrora.gastosdiarios4.models.ModelCircle
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

class DialogLoading : BaseDialogFragment(R.layout.dialog_loading)
{
    /**
     * Callback run just before the dialog dismisses itself after the saved message; as a fun
     * interface it can be passed as a Kotlin lambda.
     */
    fun interface OnAnimationEnd
    {
        fun onEnd()
    }

    // Constantes
    companion object
    {
        // ----------------------------------------------

        private const val TAG = "DIALOG_LOADING"
        // Milliseconds for each swell or shrink of an aligned circle, and for each half of the
        // icon circle pulse.
        private const val DELAY_SCALE = 250
        // Milliseconds to wait after the last aligned circle shrinks before the sequence restarts
        // from the first.
        private const val DELAY_PAUSE = 1000
        const val DELAY_SCALE_DOWN = 300
        const val DELAY_SCALE_UP = 500
        const val DELAY_ROTATION = 1000
        // Scale factors the aligned circles move between: 1.0 is resting size, 3.0 is fully
        // swollen.
        private const val DIAMETER_MAX = 3.0f
        private const val DIAMETER_MIN = 1.0f

        // ----------------------------------------------

        const val LOADING = 0
        // Values for animation; any other value starts no loop in onViewCreated and hides nothing
        // in showSavedAndClose.
        const val ROTATING = 1
        const val SCALING = 2

        // ----------------------------------------------

        @JvmStatic
        fun newInstance(showText: Boolean, animation: Int): DialogLoading
        {
            Log.i(TAG, "init()")

            val dialog = DialogLoading()
            // Settings go into fields that onViewCreated reads later, so they must be set before
            // the dialog is shown.
            dialog.setCancelable(false)
            dialog.showText = showText
            dialog.animation = animation

            return dialog
        }
    }

    // Vars
    private var showText: Boolean = false
    private var animation: Int = LOADING
    /**
     * Kept so showSavedAndClose and onDismiss can cancel the running animator; scaleAnimator holds
     * only the most recently started circle animator.
     */
    private var circleAnimator: ValueAnimator? = null
    /**
     * Set once the views are bound; showSavedAndClose uses it to choose between the animated close
     * and the immediate flash-and-dismiss path.
     */
    private var viewCreated: Boolean = false
    private var animationEndListener: OnAnimationEnd? = null
    private var scaleAnimator: ValueAnimator? = null
    private lateinit var textMessage: TextView
    private lateinit var imageIcon: ImageView
    private lateinit var imageCircle: ImageView
    private lateinit var layoutIcon: ConstraintLayout
    private lateinit var circleLoading: CircleLoading
    private lateinit var layoutRotatingCircles: ConstraintLayout
    private lateinit var layoutAlignedCircles: ConstraintLayout
    /**
     * Cleared in onDismiss so finishing aligned-circle animators schedule no further steps.
     */
    private var isDialogLoading = true
    /**
     * Records that a close was requested, so onStart can post the runnable again if onStop removed
     * it first.
     */
    private var closePending = false
    private val listImageCircles = ArrayList<ModelCircle>()
    /**
     * Index of the aligned circle to start swelling next; it advances 1..5, then wraps to 0.
     */
    private var next: Int = 1

    // Handler
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The listener and dismiss run only while the host activity is alive; otherwise the callback
     * does nothing.
     */
    private val runnable = Runnable {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            animationEndListener?.onEnd()
            dismissAllowingStateLoss()
        }
    }

    // --------------------------------------------------------------------------------------

    private fun getColorTitle(): Int
    {
        // Falls back to dark gray when requireContext throws because the fragment is detached, or
        // when the color lookup fails.
        return try {
            requireContext().getColor(R.color.text_title)
        } catch (e: java.lang.Exception) {
            Color.DKGRAY
        }
    }

    // RotateAnimation
    private fun getRotateAnimation(): RotateAnimation
    {
        // Two full turns about the view's center, with pivots at half its width and height.
        return RotateAnimation(
            0f,
            720f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
    }

    // --------------------------------------------------------------------------------------

    internal fun startAnimationAlignedCircles(current: Int, scaleUp: Boolean)
    {
        Log.i(TAG, "startAnimationAlignedCircles()")

        // Circles overlap: once a swelling circle passes scale 2 (halfway from 1 to 3), it starts
        // circle next. For example, circle 0 starts circle 1; when circle 0 finishes swelling,
        // next becomes 2 and circle 0 shrinks.
        val circle = listImageCircles[current]
        val imageCircle = circle.imageCircle
        var diameterStart: Float
        var diameterEnd: Float

        if (scaleUp){
            diameterStart = DIAMETER_MIN
            diameterEnd = DIAMETER_MAX
            // Only swelling marks the circle busy, so repeated update ticks above 2 on the
            // previous circle don't start this one twice.
            circle.isAnimating = true
        }
        else {
            diameterStart = DIAMETER_MAX
            diameterEnd = DIAMETER_MIN
        }

        val valueAnimator = ValueAnimator.ofFloat(diameterStart, diameterEnd)
        valueAnimator.duration = DELAY_SCALE.toLong()
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            imageCircle.scaleX = value
            imageCircle.scaleY = value

            if (scaleUp && value >= 2f){
                // The next != 0 check stops circle 5 from starting circle 0 directly; the restart
                // waits for the pause instead.
                if (!listImageCircles[next].isAnimating && next != 0){
                    startAnimationAlignedCircles(next, true)
                }
            }
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator)
            {
                Log.i(TAG, "onAnimationEnd()")

                // After dismiss nothing more is chained, so the loop stops at the current circle.
                if (isDialogLoading){
                    if (scaleUp) {
                        circle.isAnimating = false
                        // At the ends of swells, next goes 2, 3, 4, 5, 0, then 1 after circle 5,
                        // ready for the restart.
                        next = if (next < 5) (next + 1) else 0
                        startAnimationAlignedCircles(current, false)
                    }
                    else if (current >= 5){
                        Handler(Looper.getMainLooper()).postDelayed({
                            startAnimationAlignedCircles(0, true)
                        }, DELAY_PAUSE.toLong())
                    }
                }
            }
        })
        valueAnimator.start()

        scaleAnimator = valueAnimator
    }

    private fun startAnimationLoading()
    {
        // Counts 1 to 360 linearly once per second, forever, passing each value to
        // circleLoading.setValue until cancelled.
        val animator = ValueAnimator.ofInt(1, 360)
        animator.setInterpolator(LinearInterpolator())
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 1000
        animator.addUpdateListener { animation ->
            circleLoading.setValue(animation.animatedValue as Int)
        }
        animator.start()

        circleAnimator = animator
    }

    // --------------------------------------------------------------------------------------

    private fun startAnimationRotate()
    {
        // Rotation and scale-down call each other. When the rotation ends the group shrinks to
        // 0.75, and when that ends the rotation restarts alongside a scale back up to 1.0.
        val rotateAnimation = getRotateAnimation()
        rotateAnimation.duration = DELAY_ROTATION.toLong()
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation)
            {
                startAnimationScaleDown() // Reducir escala despu√©s de la rotacion
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Combina las animaciones en un AnimationSet
        val animationSet = AnimationSet(true)
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.addAnimation(rotateAnimation)
        layoutRotatingCircles.startAnimation(animationSet)
    }

    private fun startAnimationScaleDown()
    {
        // With only an end value given, each ObjectAnimator starts from the view's current scale.
        val scaleDownX = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleX", 0.75f)
        val scaleDownY = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleY", 0.75f)
        val scaleDownSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleDownX, scaleDownY)
            duration = DELAY_SCALE_DOWN.toLong()
        }
        scaleDownSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator)
            {
                startAnimationRotate() // Volver a iniciar la rotacion
                startAnimationScaleUp() // Escalar a 1.0 (inicial)
            }
        })
        scaleDownSet.start()
    }

    private fun startAnimationScaleUp()
    {
        val scaleUpX = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleX", 1.0f)
        val scaleUpY = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleY", 1.0f)
        val scaleUpSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleUpX, scaleUpY)
            duration = DELAY_SCALE_UP.toLong()
        }
        scaleUpSet.start()
    }

    // --------------------------------------------------------------------------------------

    private fun startAnimationTransform()
    {
        Log.i(TAG, "startAnimationTransform()")

        imageIcon.setBackgroundResource(R.drawable.transformation_saved)
        // The cast requires transformation_saved to be a frame animation drawable; any other
        // drawable type throws here.
        val frameAnimation = imageIcon.background as AnimationDrawable
        frameAnimation.start()

        // Pulses the circle down to 0.8 and back to 1.0, each step taking DELAY_SCALE.
        imageCircle.animate().scaleX(0.8f).scaleY(0.8f).setDuration(DELAY_SCALE.toLong())
            .withEndAction {
                imageCircle.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DELAY_SCALE.toLong()).start()
            }
            .start()

        // Finalizar Dialog
        closePending = true
        handler.postDelayed(runnable, 1000)
    }

    // --------------------------------------------------------------------------------------

    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)
        // Stops aligned-circle chaining and the spinning animator once the dialog is gone.
        isDialogLoading = false
        circleAnimator?.cancel()
        Log.i(TAG, "onDismiss()")
    }

    override fun onStart()
    {
        super.onStart()

        // Sizes the window to its content instead of the default dialog width.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Reposts the close that onStop removed, giving the full second again.
        if (closePending) handler.postDelayed(runnable, 1000)
    }

    override fun onStop()
    {
        super.onStop()
        // Keeps the pending close from firing while stopped; onStart reposts it when closePending
        // is set.
        handler.removeCallbacks(runnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated()")

        textMessage = view.findViewById(R.id.textMessage)
        imageIcon = view.findViewById(R.id.imageIcon)
        imageCircle = view.findViewById(R.id.imageCircle)
        layoutIcon = view.findViewById(R.id.layoutIcon)
        layoutRotatingCircles = view.findViewById(R.id.layoutRotatingCircles)
        layoutAlignedCircles = view.findViewById(R.id.layoutAlignedCircles)
        circleLoading = view.findViewById(R.id.circleLoading)

        viewCreated = true

        // TextView
        // ---------------------------------------
        textMessage.setTextColor(getColorTitle())
        textMessage.visibility = if (showText) View.VISIBLE else View.GONE

        // ---------------------------------------
        layoutIcon.visibility = View.GONE

        // Seleccionar Animacion
        // ---------------------------------------
        when(animation)
        {
            LOADING -> {
                Log.i(TAG, "ANIMATION_LOADING")
                circleLoading.visibility = View.VISIBLE
                startAnimationLoading()
            }
            ROTATING -> {
                Log.i(TAG, "ANIMATION_ROTATING_CIRCLES")
                layoutRotatingCircles.visibility = View.VISIBLE
                startAnimationRotate()
            }
            SCALING -> {
                Log.i(TAG, "ANIMATION_ALIGNED_CIRCLES")

                layoutAlignedCircles.visibility = View.VISIBLE
                // Six circles, indexed 0..5, matching the fixed last index 5 in
                // startAnimationAlignedCircles.
                val indices = listOf(
                    R.id.imageCircle1,
                    R.id.imageCircle2,
                    R.id.imageCircle3,
                    R.id.imageCircle4,
                    R.id.imageCircle5,
                    R.id.imageCircle6
                )
                // The list is filled only in SCALING mode, which the aligned-circle animation
                // indexes into.
                listImageCircles.addAll(indices.map { ModelCircle(view.findViewById(it)) })
                startAnimationAlignedCircles(0, true)
            }
        }
    }

    // --------------------------------------------------------------------------------------

    fun showSavedAndClose(stringRes: Int, animationEndListener: OnAnimationEnd)
    {
        Log.i(TAG, "showSavedAndClose()")

        this.animationEndListener = animationEndListener

        // The views are bound, so the loop can be stopped and the closing transform played.
        if (viewCreated)
        {
            when(animation)
            {
                LOADING -> {
                    Log.i(TAG, "ANIMATION_LOADING")
                    circleAnimator?.cancel()
                    circleLoading.visibility = View.GONE
                }
                ROTATING -> {
                    Log.i(TAG, "ANIMATION_ROTATING_CIRCLES")
                    layoutRotatingCircles.clearAnimation()
                    layoutRotatingCircles.visibility = View.GONE
                }
                SCALING -> {
                    Log.i(TAG, "ANIMATION_ALIGNED_CIRCLES")
                    scaleAnimator?.cancel()
                    layoutAlignedCircles.visibility = View.GONE
                }
            }

            textMessage.setText(stringRes)
            textMessage.visibility = View.VISIBLE
            layoutIcon.visibility = View.VISIBLE

            startAnimationTransform()
        }
        else {
            showDialogFlash(stringRes)
            animationEndListener.onEnd()
            dismiss()
        }
    }
}
