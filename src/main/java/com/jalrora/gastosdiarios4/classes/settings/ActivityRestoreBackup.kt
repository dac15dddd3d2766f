/*
 * Shows the progress of restoring a backup whose id comes in the launching intent, asking the
 * server for progress every ten seconds. onCreate reads "pk_backup" and "total" and starts polling
 * only for a positive id; otherwise it shows an error text. Each poll result is moved to the UI
 * thread. A success goes to updateProgress, and a failure opens a message dialog. Closing any
 * dialog opens the sync screen and finishes this one. The timer is cancelled when progress reaches
 * the total, and again in onDestroy.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.server.RequestBackup
import com.jalrora.gastosdiarios4.utils.CustomDialog

import java.util.Timer
import java.util.TimerTask

class ActivityRestoreBackup : AppCompatActivity() {
    private val customDialog = CustomDialog(this)
    private lateinit var textMessage: TextView
    private lateinit var textMessageWaitLong: TextView
    private lateinit var textProgress: TextView
    private lateinit var layoutProgress: LinearLayout
    private lateinit var progressBar: ProgressBar
    private var progressTimer: Timer? = null
    /**
     * Counts the poll callbacks received and is used only in the progress log line.
     */
    internal var counter = 0

    /**
     * Opens ActivitySync with CLEAR_TOP and sync_type 1, then finishes, so the user cannot
     * navigate back to this screen.
     */
    private fun startActivitySync() {
        Log.i(TAG, "startActivitySync()")
        val intent = Intent(this, ActivitySync::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("called_from", "ActivityRestoreBackup")
        intent.putExtra("sync_type", 1)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
    
    /**
     * The first poll runs at once (delay 0) and then every 10000 ms on the Timer's own thread,
     * with a new RequestBackup for each poll.
     */
    private fun startProgressTimer(pk_backup: Int) {
        Log.i(TAG, "startProgressTimer()") // 10000 = 10 sec
        progressTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    val requestBackup = RequestBackup(this@ActivityRestoreBackup)
                    // runOnUiThread ensures the views are touched on the main thread, whatever
                    // thread this callback arrives on.
                    requestBackup.progress(pk_backup) { success, message, progress, total ->
                        counter++
                        runOnUiThread {
                            if (success) {
                                updateProgress(progress, total)
                            } else {
                                showDialogMessage(message)
                            }
                        }
                    }
                }
            }, 0, 10000)
        }
    }
    
    /**
     * Nulling the field makes a second call, such as onDestroy after completion, cancel nothing.
     */
    private fun stopProgressTimer() {
        Log.i(TAG, "stopProgressTimer()")
        progressTimer?.cancel()
        progressTimer = null
    }

    /**
     * A total of 0 is skipped entirely, so there is never a division by zero. For example,
     * progress 45 of total 180 gives 25.00 %, formatted with the default locale's decimal
     * separator.
     */
    internal fun updateProgress(progress: Int, total: Int) {
        Log.i(TAG, "${counter}) updateProgress(): ${progress}, ${total}")
        if (total > 0) {
            val porcent = (progress.toDouble() / total) * 100
            val percentage = "${String.format("%.2f", porcent)} % "
            Log.i(TAG, "percentage: ${percentage}")
            progressBar.progress = progress
            progressBar.max = total
            textProgress.text = percentage
            // When the reported progress reaches the total, polling stops, the completion dialog
            // opens, and the progress views are hidden.
            if (progress >= total) {
                stopProgressTimer()
                val message = getString(R.string.message_restored_backup)
                showDialogMessage(message)
                textMessage.setText(R.string.message_restored_backup)
                textMessageWaitLong.visibility = View.GONE
                layoutProgress.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
        textMessage = findViewById(R.id.textMessage)
        textMessageWaitLong = findViewById(R.id.textMessageWaitLong)
        textProgress = findViewById(R.id.textProgress)
        layoutProgress = findViewById(R.id.layoutProgress)
        progressBar = findViewById(R.id.progressBar)
        // Missing extras default to 0, so an absent id leads to the error branch.
        val pk_backup = intent.getIntExtra("pk_backup", 0)
        val total = intent.getIntExtra("total", 0)
        if (pk_backup > 0) {
            textMessage.setText(R.string.message_restoring_backup)
            layoutProgress.visibility = View.VISIBLE
            textMessageWaitLong.visibility = View.VISIBLE
            // This is the initial maximum only; each successful poll overwrites it with the total
            // the server reports.
            progressBar.max = total
            progressBar.progress = 0
            startProgressTimer(pk_backup)
        } else {
            textMessage.setText(R.string.message_error_try_again)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopProgressTimer()
    }

    /**
     * The dialog cannot be cancelled, so the Close button is the only way out, and it always leads
     * to startActivitySync.
     */
    fun showDialogMessage(message: String) {
        val chgPasDialog1 = customDialog.buildDialog(R.layout.dialog_message)
        chgPasDialog1.setCancelable(false)
        val textTitle = chgPasDialog1.findViewById<TextView>(R.id.textTitle)
        val textLine1 = chgPasDialog1.findViewById<TextView>(R.id.textLine1)
        val textLine2 = chgPasDialog1.findViewById<TextView>(R.id.textLine2)
        val buttonClose = chgPasDialog1.findViewById<Button>(R.id.buttonClose)
        textTitle.setText(R.string.title_attention)
        textLine1.text = message
        textLine2.visibility = View.GONE
        buttonClose.setOnClickListener {
            chgPasDialog1.dismiss()
            startActivitySync()
        }
    }

    companion object {
        private const val TAG = "ACTIVITY_RESTORE"
    }
}
