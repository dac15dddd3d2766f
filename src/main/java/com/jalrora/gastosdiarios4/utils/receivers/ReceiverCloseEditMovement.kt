package com.jalrora.gastosdiarios4.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * If the mobile phone display stays off for approximately one minute, the listener is invoked to
 * close the 'ActivityEditMovement' screen.
 *
 * @property ONE_MINUTE - 60000 milliseconds.
 */
class ReceiverCloseEditMovement : BroadcastReceiver() {

    companion object {

        //Guidelines
        private const val TAG: String = "SCREEN_RECEIVER"

        //Delays
        const val ONE_MINUTE: Int = 60000
        const val FIVE_SECONDS: Int = 5000
    }

    //Timer
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept so removeCallbacks can match and drop it; a new lambda
     * per broadcast would never be cancelled.
     */
    private val runnable: Runnable = Runnable { closeEditMovement() }
    private var listener: ScreenReceiverListener? = null

    /**
     * Notified when the screen has been off for one minute.
     */
    interface ScreenReceiverListener {

        fun onScreenOffForOneMinute()

    }

    /**
     * Only SCREEN_OFF and SCREEN_ON are handled; a null or any other action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null) {

            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    //Start the timer
                    Log.i(TAG, "Screen is on -> start timer.")
                    // Each SCREEN_OFF adds another delayed post, so two SCREEN_OFF broadcasts in a
                    // row schedule two calls.
                    handler.postDelayed(runnable, ONE_MINUTE.toLong())
                }
                Intent.ACTION_SCREEN_ON -> {
                    //Cancel the timer
                    Log.i(TAG, "Screen is off -> cancel timer.")
                    // removeCallbacks drops every pending post of this runnable, so one SCREEN_ON
                    // cancels all timers started before it.
                    handler.removeCallbacks(runnable)
                }
            }
        }
    }

    fun setScreenReceiverListener(listener: ScreenReceiverListener?) {
        this.listener = listener
    }

    /**
     * We close the editing activity if the phone remains off for one minute.
     */
    private fun closeEditMovement() {
        // If no listener is set when the minute elapses, the timeout passes without effect.
        if (listener != null) {
            Log.i(TAG, "Close ActivityEditMovement()")
            //Close the ActivityEditMovement() screen after being off for approximately one minute
            listener!!.onScreenOffForOneMinute()
        }
    }

}
