/*
 * Shows a non-cancelable prompt asking the user to rate the app. newInstance sets the fields
 * directly, and onViewCreated then wires the checkbox and the two buttons, all of which write to
 * the shared preferences only when showCheckbox is true or the box is toggled. The rate button
 * records the choice, notifies the caller, opens the store page and dismisses. The close button
 * pushes the next prompt further out. Opening the view also starts a single pulse on the rate
 * button: the shrink animation's end listener starts the grow animation.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.CheckBox

import androidx.core.view.isVisible

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.packageApp
import com.jalrora.gastosdiarios4.utils.extensions.preferences

class DialogRate : BaseDialogFragment(R.layout.dialog_rate) {

    companion object {

        /**
         * The grow step takes 500 ms and the shrink step takes 300 ms, so one pulse lasts 800 ms
         * in total.
         */
        private const val DELAY_SCALE_UP = 500L

        private const val DELAY_SCALE_DOWN = 300L

        @JvmStatic
        fun newInstance(showCheckbox: Boolean, onPressedButtonClosed: OnPressedButtonClosed): DialogRate {
            val dialog = DialogRate()
            dialog.let {
                it.showCheckbox = showCheckbox
                it.onPressedButtonClosed = onPressedButtonClosed
                // With this set, back and outside touches do nothing, so only the two buttons can
                // close the dialog.
                it.isCancelable = false
            }
            return dialog
        }
    }

    private var showCheckbox: Boolean = false
    private lateinit var onPressedButtonClosed: OnPressedButtonClosed

    fun interface OnPressedButtonClosed {
        fun onClosed()
    }

    private fun openGooglePlay() {
        // The host context must be an Activity, or this cast throws.
        val context = context as Activity
        // Tries the store app's scheme first. If no app handles it, the ActivityNotFoundException
        // falls through to the web address, and that second start is not caught.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://$packageApp")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/$packageApp")
                )
            )
        }
    }

    /**
     * Scales both axes to 75% together. When that ends, the listener hands off to
     * startAnimationScaleUp.
     */
    private fun startAnimationScaleDown(buttonRate: Button) {
        // ScaleX / ScaleY
        val scaleX = ObjectAnimator.ofFloat(buttonRate, "scaleX", 0.75f)
        val scaleY = ObjectAnimator.ofFloat(buttonRate, "scaleY", 0.75f)

        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleX, scaleY)
            duration = DELAY_SCALE_DOWN
            start()
            // The listener is added after start() but still fires, because the animation ends on
            // later frames.
            addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startAnimationScaleUp(buttonRate)
                }
            })
        }
    }

    /**
     * Returns the button to full size. No listener is attached here, so the pulse runs once per
     * onViewCreated.
     */
    private fun startAnimationScaleUp(buttonRate: Button) {
        // ScaleX / ScaleY
        val scaleX = ObjectAnimator.ofFloat(buttonRate, "scaleX", 1f)
        val scaleY = ObjectAnimator.ofFloat(buttonRate, "scaleY", 1f)

        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleX, scaleY)
            duration = DELAY_SCALE_UP
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkBox = view.findViewById<CheckBox>(R.id.checkNotShow)
        val buttonRate = view.findViewById<Button>(R.id.buttonRate)
        val buttonClose = view.findViewById<Button>(R.id.buttonClose)

        buttonRate.setOnClickListener {
            // Rating turns off future prompts only in checkbox mode.
            if (showCheckbox)
                baseContext.preferences.edit().putBoolean("ask_rate", false).apply()

            // The callback runs before the store opens and before the dialog is dismissed.
            if (::onPressedButtonClosed.isInitialized) onPressedButtonClosed.onClosed()
            openGooglePlay()
            dismiss()
        }

        buttonClose.setOnClickListener {
            if (showCheckbox) {
                // The goal starts at 20 when unset, and each close adds 20 to it. The first close
                // stores 40, and the next stores 60.
                val goalToAsk = baseContext.preferences.getInt("goal_to_ask", 20)
                baseContext.preferences.edit().putInt("goal_to_ask", 20 + goalToAsk).apply()
            }

            if (::onPressedButtonClosed.isInitialized) onPressedButtonClosed.onClosed()
            dismiss()
        }

        // Checking the box stores ask_rate false, and unchecking it sets the value back to true.
        checkBox.setOnCheckedChangeListener { _, checked ->
            baseContext.preferences.edit().putBoolean("ask_rate", !checked).apply()
        }

        if (showCheckbox)
            checkBox.isVisible = true

        startAnimationScaleDown(buttonRate)
    }
}
