/*
 * Shows a looping animation on a SurfaceView: a large outlined circle with two dots travelling
 * around it. When the surface is created, it sizes a DrawCircle from the view's centre, paints one
 * frame and starts an AnimationThread. That thread advances the DrawCircle and repaints it each
 * pass, and system redraw requests paint the current frame too. Every paint goes through one
 * holder-locked path that clears to the card background before rendering. Destroying the surface
 * stops the thread and blocks until it has ended.
 */
package com.jalrora.gastosdiarios4.share

import android.content.Context
import android.graphics.Canvas
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.logError
import com.jalrora.gastosdiarios4.logInfoWithBoolean

class CircleSurfaceView(private val context: Context, private val colorResource: Int) :
    SurfaceView(context), SurfaceHolder.Callback2 {

    interface OnFinished {
        fun onFinish(success: Boolean?)
    }

    private val surfaceHolder = holder
    /**
     * Null before the surface is created and after destroy(); moving and rendering skip it then.
     */
    var drawCircle: DrawCircle? = null

    private lateinit var animationThread: AnimationThread

    private fun drawSurfaceView(canvas: Canvas) {
        canvas.drawColor(context.getColor(R.color.background_card))
        drawCircle?.render(canvas)
    }

    /**
     * Locking on the holder keeps the animation thread and the system callbacks from painting the
     * surface at the same time.
     */
    private fun drawViewOnSystemCall(holder: SurfaceHolder) {
        synchronized(holder) {
            refreshScreen()
        }
    }

    private fun refreshScreen() {
        surfaceHolder.apply {
            // A null canvas means nothing can be drawn right now, so that frame is skipped.
            val canvas = lockCanvas()
            if (canvas != null) {
                drawSurfaceView(canvas)
                unlockCanvasAndPost(canvas)
            }
        }
    }

    fun destroy() {
        Log.i(TAG, "destroy()")
        drawCircle = null
        animationThread.setRunning(false)
        // Waits in one-second slices until the thread has exited; an interrupt is only logged and
        // the wait retried, so this returns only once the thread is dead.
        while (true) {
            try {
                if (!animationThread.isAlive) break
                animationThread.join(1000)
            } catch (e: InterruptedException) {
                logError("destroy(): ", e.message, TAG)
            }
        }
    }

    init {
        surfaceHolder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val centerX = width / 2
        val centerY = height / 2
        animationThread = AnimationThread(holder)
        // The radius is 80% of half the width; for example, a 1000 px wide view gives centre x 500
        // and radius 400.
        drawCircle = DrawCircle(
            context,
            colorResource,
            centerX.toFloat(),
            centerY.toFloat(),
            Math.round(0.8f * centerX),
            animationThread
        )
        drawViewOnSystemCall(holder)
        animationThread.setRunning(true)
        animationThread.start()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        drawViewOnSystemCall(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.i(TAG, "surfaceDestroyed()")
        destroy()
    }

    inner class AnimationThread(private val mHolder: SurfaceHolder) :
        Thread() {
        private var isRunning = false

        override fun run() {
            Log.i(TAG, "run()")
            while (isRunning) {
                // Leaves the loop as soon as the surface is no longer valid; interrupted() also
                // clears the flag that setRunning(false) raises.
                if (mHolder.surface.isValid) {
                    if (interrupted()) {
                        return
                    }
                    drawCircle?.move()
                    drawViewOnSystemCall(mHolder)
                } else break
            }
        }

        fun setRunning(mRunning: Boolean) {
            isRunning = mRunning
            logInfoWithBoolean("setRunning(): ", TAG, mRunning)
            if (!mRunning) {
                this.interrupt()
            }
        }

        init {
            Log.i(TAG, "AnimationThread()")
        }
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        drawViewOnSystemCall(holder)
    }

    companion object {
        const val TAG = "CIRCLE_SURFACE_VIEW"
    }
}
