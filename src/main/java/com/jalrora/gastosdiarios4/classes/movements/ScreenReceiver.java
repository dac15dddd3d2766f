/*
 * Turns screen-off and screen-on broadcasts into a one-minute idle timer. Screen-off schedules
 * runnable on handler after ONE_MINUTE and screen-on removes it. If the runnable runs, it calls
 * the listener set through setScreenReceiverListener.
 */
package com.jalrora.gastosdiarios4.classes.movements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the receiver, so
     * runnable runs on that thread.
     */
    private final Handler handler = new Handler() ;
    private static final String TAG = "SCREEN_RECEIVER";
    public static final int ONE_MINUTE = 60000;
    public static final int FIVE_SECONDS = 5000;

    //The runnable that will be called by the handler after ONE_MINUTE
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //Notify the listener that the screen has been off for one minute:
            if (listener != null) {
                Log.i(TAG, "Close ActivityEditMovement()");
                listener.onScreenOffForOneMinute();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a null String throws NullPointerException, so intents without an action are
        // dropped first.
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                Log.i(TAG, "Screen is on -> start timer.");
                handler.postDelayed(runnable, ONE_MINUTE);
                break;
            case Intent.ACTION_SCREEN_ON:
                Log.i(TAG, "Screen is off -> cancel timer.");
                // Only a pending post of this same runnable is removed; once a minute has passed,
                // the listener has already been called.
                handler.removeCallbacks(runnable);
                break;
        }
    }

    //Listener:
    private ScreenReceiverListener listener;

    public interface ScreenReceiverListener{
        void onScreenOffForOneMinute();
    }

    public void setScreenReceiverListener(ScreenReceiverListener listener){
        this.listener = listener;
    }
}
