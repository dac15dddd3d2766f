/*
 * Runs a timer-driven account recovery screen: a circle spins endlessly through a ValueAnimator
 * while a main-thread Handler moves through a list of status messages every two seconds, updating
 * the text, the progress bar and the percentage label. After the last message it adds
 * DialogAccountRecovered. onCreate must bind the views before starting the animator and the first
 * step, and onDestroy cancels both the animator and any pending Handler callbacks.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.CircleLoading
import com.jalrora.gastosdiarios4.utils.BackNavigation

class ActivityRecoveringProgress : AppCompatActivity() {

    companion object {
        private const val PROGRESS_MAX = 100
        private const val DELAY_STEP = 2_000L
        private const val DELAY_ROTATION = 1_000L
    }

    private lateinit var circleLoading: CircleLoading

    private lateinit var progressBar: ProgressBar

    private lateinit var textMessage: TextView

    private lateinit var textProgress: TextView

    /**
     * Index into messages; only updateProgress advances it, before it schedules the next step.
     */
    private var currentStep = 0

    private var circleAnimator: ValueAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first access, which happens in the first updateProgress call.
     */
    private val messages by lazy { buildMessages() }

    /**
     * Allowing state loss lets the dialog be added even if the activity has already saved its
     * state when the delayed callback fires.
     */
    private fun showDialogAccountRecovered() =
        supportFragmentManager.beginTransaction()
            .add(DialogAccountRecovered.newInstance(), "")
            .commitAllowingStateLoss()

    private fun buildMessages(): List<Int> =
        listOf(
            R.string.account_recovery_progress_preparing,
            R.string.account_recovery_progress_checking,
            R.string.account_recovery_progress_profile,
            R.string.account_recovery_progress_accounts,
            R.string.account_recovery_progress_categories,
            R.string.account_recovery_progress_movements,
            R.string.account_recovery_progress_preferences,
            R.string.account_recovery_progress_other_data,
            R.string.account_recovery_progress_finishing,
            R.string.account_recovery_progress_complete
        )

    private fun startAnimation() {
        // Sweeps 0 to 360 once per second and restarts forever; the reference is kept so onDestroy
        // can cancel it.
        circleAnimator = ValueAnimator.ofInt(0, 360).apply {
            duration = DELAY_ROTATION
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                circleLoading.setValue(it.animatedValue as Int)
            }
            start()
        }
    }

    private fun updateProgress() {
        // With 10 messages, step 0 gives 1 / 10 * 100 = 10 and step 9 gives 100, which matches
        // PROGRESS_MAX.
        val progress = ((currentStep + 1).toDouble() / messages.size * 100).toInt()
        textMessage.setText(messages[currentStep])
        progressBar.setProgress(progress, true)
        textProgress.text = getString(R.string.progress_percentage, progress)

        // On the last message the step is not advanced; the dialog is shown after one more delay
        // instead.
        if (currentStep == messages.lastIndex) {
            handler.postDelayed({
                showDialogAccountRecovered()
            }, DELAY_STEP)
        } else {
            // Incremented before posting so that the delayed call shows the next message.
            currentStep++
            handler.postDelayed({
                updateProgress()
            }, DELAY_STEP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recovering_progress)

        BackNavigation.ignore(this)

        circleLoading = findViewById(R.id.circleLoading)
        progressBar = findViewById(R.id.progressBar)
        textMessage = findViewById(R.id.textMessage)
        textProgress = findViewById(R.id.textProgress)

        progressBar.max = PROGRESS_MAX
        startAnimation()
        updateProgress()
    }

    override fun onDestroy() {
        circleAnimator?.cancel()
        // A null token removes every pending callback, so neither the next step nor the dialog
        // runs after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
