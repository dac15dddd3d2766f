/*
 * Animates two dots that travel half a turn apart around a stroked circle, pausing at each quarter
 * and changing step size and dot size by quadrant. The owning view calls move() once per frame to
 * advance the angles and recompute the dot centres, then render() to draw them. Both rely on
 * listAngles and the paints that init prepares. finish() marks the animation to end, and once
 * angle1 has wrapped past 360 twice, move() stops the animation thread instead of advancing.
 */
package com.jalrora.gastosdiarios4.share

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.jalrora.gastosdiarios4.R
import kotlin.math.cos
import kotlin.math.sin

class DrawCircle(
    private val context: Context,
    private var colorResource: Int,
    private val centerX: Float,
    private val centerY: Float,
    private val radius: Int,
    private val animationThread: CircleSurfaceView.AnimationThread
) {
    private var angle1 = 0.0
    private var angle2 = 180.0
    /**
     * Holds the quarter boundaries 90, 180, 270 and 360; move() and render() dereference it with
     * !!, so it must be set before either runs.
     */
    private var listAngles: MutableList<Int>? = null
    private var centerX1 = 0f
    private var centerY1 = 0f
    private var centerX2 = 0f
    private var centerY2 = 0f
    private var paintCircle: Paint? = null
    private var paintCircleSmall1: Paint? = null
    private var paintCircleSmall2: Paint? = null
    private var finish = false
    private var moreOneRound = false
    private var round = 0
    private var countRadius = 0f
    /**
     * Counts the frames already spent paused on a quarter boundary; while it is non-zero, the
     * angles do not advance.
     */
    private var waitIncrement = 0.0f

    private fun drawView() {
        paintCircle = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
            val mColor: Int
            // A zero resource falls back to the navigation tint and is stored, so the dot paints
            // below get the same colour.
            if (colorResource != 0) {
                mColor = context.getColor(colorResource)
            } else {
                mColor = context.getColor(R.color.tint_navigation_icons)
                colorResource = R.color.tint_navigation_icons
            }
            color = mColor
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        paintCircleSmall1 = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
            color = context.getColor(colorResource)
        }

        paintCircleSmall2 = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
            color = context.getColor(colorResource)
        }
        // Dots start at an eighth of the radius, for example 50 for a radius of 400.
        countRadius = radius / 8f
    }

    private fun getIncrement(): Boolean {
        return 0 <= angle1 && angle1 <= listAngles!![0] || 91 <= angle1 && angle1 <= listAngles!![1] ||
            181 <= angle1 && angle1 <= listAngles!![2] || 271 <= angle1 && angle1 <= listAngles!![3]
    }

    private fun setListAngles() {
        listAngles = mutableListOf(90, 180, 270, 360)
    }

    /**
     * Screen y grows downward, so increasing angles move clockwise. Angle 0 puts a dot at (centerX
     * + radius, centerY) and angle 180 puts it at (centerX - radius, centerY).
     */
    private fun updatePosition(angle1: Double, angle2: Double) {
        val radAngle1 = Math.toRadians(angle1)
        val radAngle2 = Math.toRadians(angle2)
        centerX1 = (centerX + radius * cos(radAngle1)).toFloat()
        centerY1 = (centerY + radius * sin(radAngle1)).toFloat()
        centerX2 = (centerX + radius * cos(radAngle2)).toFloat()
        centerY2 = (centerY + radius * sin(radAngle2)).toFloat()
    }

    fun finish() {
        finish = true
        move()
    }

    fun move() {
        // Passing 360 wraps angle1 to 0 and counts a round; the second wrap brings round to 2 and
        // sets moreOneRound.
        if (angle1 > listAngles!![3]) {
            angle1 = 0.0
            round++
        }
        if (round > 1) {
            moreOneRound = true
        }
        if (finish && moreOneRound) {
            animationThread.setRunning(false)
        } else {
            if (angle2 > listAngles!![3]) {
                angle2 = 0.0
            }
            if (getIncrement()) {
                // On an exact boundary the counter runs from 1 to 16 over sixteen frames, then the
                // next call resets it to 0 so the angles move on.
                if (angle1 == listAngles!![0].toDouble() || angle1 == listAngles!![1].toDouble()
                    || angle1 == listAngles!![2].toDouble() || angle1 == listAngles!![3].toDouble()
                ) {
                    if (waitIncrement <= 15F) {
                        ++waitIncrement
                    } else {
                        // Restart value
                        waitIncrement = 0.0F
                    }
                } else {
                    // Restart value
                    waitIncrement = 0.0F
                }
            }
            if (waitIncrement == 0.0F) {
                // Steps are 5 from 0 up to 90 and from 185 up to 270, 3 from 90 through 180 and
                // from 270 through 360, and 1 otherwise. Starting at 0 this gives 0, 5, ..., 90,
                // then 93, ..., 180, 183, 184, then 185, ..., 270, then 273, ..., 360, 363.
                if (angle1 >= 0 && angle1 < listAngles!![0]) {
                    angle1 += 5.toDouble()
                    angle2 += 5.toDouble()
                } else if (angle1 >= 185 && angle1 < listAngles!![2]) {
                    angle1 += 5.toDouble()
                    angle2 += 5.toDouble()
                } else if (angle1 >= listAngles!![0] && angle1 <= listAngles!![1]
                    || angle1 >= listAngles!![2] && angle1 <= listAngles!![3]
                ) {
                    angle1 += 3.toDouble()
                    angle2 += 3.toDouble()
                } else {
                    angle1++
                    angle2++
                }
            }
            updatePosition(angle1, angle2)
        }
    }

    fun render(canvas: Canvas) {
        if (0 <= angle1 && angle1 <= listAngles!![0] ||
            181 <= angle1 && angle1 <= listAngles!![2]
        ) {
            // Dots shrink by 1.5 per frame toward an eighth of the radius here, so they can end up
            // to 1.5 below it.
            if (countRadius > radius / 8f) {
                countRadius -= 1.5f
            }
            canvas.drawCircle(centerX, centerY, radius.toFloat(), paintCircle!!)
            canvas.drawCircle(centerX1, centerY1, countRadius, paintCircleSmall1!!)
            canvas.drawCircle(centerX2, centerY2, countRadius, paintCircleSmall2!!)
        } else if (91 <= angle1 && angle1 <= listAngles!![1] ||
            271 <= angle1 && angle1 <= listAngles!![3]
        ) {
            // Dots grow by 1 per frame up to a quarter of the radius, for example 100 for a radius
            // of 400.
            if (countRadius < radius / 4.toFloat()) countRadius++
            canvas.drawCircle(centerX, centerY, radius.toFloat(), paintCircle!!)
            canvas.drawCircle(centerX1, centerY1, countRadius, paintCircleSmall1!!)
            canvas.drawCircle(centerX2, centerY2, countRadius, paintCircleSmall2!!)
        } else {
            // Covers angles outside the listed ranges, such as 363 just before move() wraps it;
            // dots grow by 0.5 per frame toward a sixth of the radius.
            if (countRadius < radius / 6f) countRadius += 0.5f
            canvas.drawCircle(centerX, centerY, radius.toFloat(), paintCircle!!)
            canvas.drawCircle(centerX1, centerY1, countRadius, paintCircleSmall1!!)
            canvas.drawCircle(centerX2, centerY2, countRadius, paintCircleSmall2!!)
        }
    }

    init {
        setListAngles()
        drawView()
        updatePosition(angle1, angle2)
    }
}
