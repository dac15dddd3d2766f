/*
 * Draws a horizontal bar split at its midpoint. The ratio between balance and limit fills
 * rightward in green when the balance is not negative, and leftward in red when it is. Dimensions
 * come from onSizeChanged and values from setValues. setValues does not invalidate, so values must
 * be set before the first draw, as AdapterAccounts does. Nothing is filled when the limit is 0. A
 * square rectangle overlays the rounded bar next to the midpoint, so only the outer end shows
 * rounded corners.
 */
package com.jalrora.gastosdiarios4.classes.accounts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.View
import com.jalrora.gastosdiarios4.R

class DrawAccountBalance @JvmOverloads constructor (
    context: Context)
    : View(context) {

    companion object {
        /**
         * Corner radius used only when the fill ratio is 0 or at least 0.95; ratios in between are
         * drawn square.
         */
        private const val ROUND_CORNERS = 25
    }

    private val paintBackground = Paint().apply {
        color = context.getColor(R.color.background_progressbar_1)
    }

    private val paintLine = Paint().apply {
        color = context.getColor(R.color.text_body)
        strokeWidth = 2f
    }

    private val paintIncome = Paint().apply {
        color =  context.getColor(R.color.palette_green)
    }

    private val paintExpense = Paint().apply {
        color = context.getColor(R.color.palette_red)
    }

    // Set values
    private var name: String? =     null
    /**
     * name is used only in the log line in drawProgress.
     */
    private var balance: Double =   0.0
    private var limit: Double =     0.0

    /**
     * Both stay 0 until the first onSizeChanged, so an earlier draw produces nothing.
     */
    private var viewWidth: Int =    0
    private var viewHeight: Int =   0


    override fun onDraw(canvas: Canvas) {

        // Fills the whole canvas with the row colour first, then draws the rounded track on top.
        canvas.drawColor(context.getColor(R.color.background_row))
        canvas.drawRoundRect(0f, 0f, viewWidth.toFloat(),
            viewHeight.toFloat(), 20f, 20f, paintBackground)

        val middlePoint = viewWidth / 2

        // This guard avoids dividing by zero in getPercent, so a zero limit shows only the track
        // and the divider.
        if (limit != 0.0) {
            when {
                balance >= 0.0 -> {
                    drawProgress(canvas, middlePoint, Gravity.END)
                }
                else -> {
                    drawProgress(canvas, middlePoint, Gravity.START)
                }
            }
        }

        canvas.drawLine(middlePoint.toFloat(), 0f, middlePoint.toFloat(),
            viewHeight.toFloat(), paintLine)

    }


    private fun drawProgress(canvas: Canvas, middlePoint: Int, gravity: Int){

        // Example with width 400, midpoint 200 and ratio 0.97: the right end is 394, the radius is
        // 25 and the square edge reaches 369. The square rectangle hides the rounded corners next
        // to the midpoint.
        val percent =           getPercent()
        val radius =            getRoundCorners(percent)
        val positionX =         getPositionRight(percent, middlePoint)
        val cornersLeftX =      getCornersLeftX(percent, middlePoint)
        val cornersRightX =     getCornersRightX(percent, middlePoint, positionX, radius)

        val adjustmentLeft =    getAdjustmentRight(percent, middlePoint, cornersLeftX, radius)

        Log.i("VIEW_MEASURER", "$name -> ($balance / $limit) " +"percent: $percent")

        if (gravity == Gravity.END) {

            // Background progress
            canvas.drawRoundRect(middlePoint.toFloat(), 0f, positionX.toFloat(), viewHeight.toFloat(),
                radius.toFloat(), radius.toFloat(), paintIncome)

            // Position Elevation
            canvas.drawRect(middlePoint.toFloat(), 0f, cornersRightX.toFloat(),
                viewHeight.toFloat(), paintIncome)

        } else {

            // Background progress
            canvas.drawRoundRect(cornersLeftX.toFloat(), 0f, middlePoint.toFloat(),
                viewHeight.toFloat(), radius.toFloat(), radius.toFloat(), paintExpense)

            // Position Elevation
            canvas.drawRect(adjustmentLeft.toFloat(), 0f, middlePoint.toFloat(),
                viewHeight.toFloat(), paintExpense)

        }

    }




    // Actions
    private fun getAdjustmentRight(percent: Double, middlePoint: Int,
        positionX: Int, radiusCorners: Int): Int{
        // Called with the left fill edge. At a ratio of 0.2 or less the square rectangle spans the
        // whole fill; above that it covers only the radius next to the midpoint, for example 175
        // to 200 when the midpoint is 200.
        val position = middlePoint - radiusCorners
        return when {
            percent <= 0.2 -> {
                positionX
            }
            else -> {
                position
            }
        }
    }


    /**
     * Left fill edge. A ratio of 0.5 with midpoint 200 gives 100, a ratio of 0 stays at the
     * midpoint, and ratios above 1 clamp to 0.
     */
    private fun getCornersLeftX(percent: Double, middlePoint: Int): Int{
        return when {
            percent > 0 && percent <= 1.0 -> {
                middlePoint -      ((middlePoint * percent).toInt())
            }
            percent <= 0 -> {
                middlePoint
            }
            else -> {
                0
            }
        }
    }

    private fun getCornersRightX(percent: Double, middlePoint: Int,
        positionX: Int, radiusCorners: Int): Int{
        // At a ratio of 0.2 or less this returns the midpoint, so the square overlay has zero
        // width.
        val position = positionX - radiusCorners
        return when {
            percent <= 0.2 -> {
                middlePoint
            }
            else -> {
                position
            }
        }
    }

    private fun getPercent(): Double{
        val percent = balance / limit
        // The absolute value makes a negative limit or balance still yield a positive ratio; the
        // side is chosen from the balance sign in onDraw.
        return if (percent < 0) { percent * -1 } else { percent }
    }

    private fun getPositionRight(percent: Double, middlePoint: Int): Int{
        return when {
            percent > 0 && percent <= 1.0 -> {
                // Truncates toward zero. A ratio of 0.5 with midpoint 200 gives 300, and ratios
                // above 1 clamp to viewWidth.
                middlePoint + ((middlePoint * percent).toInt())
            }
            percent <= 0 -> {
                middlePoint
            }
            else -> {
                viewWidth
            }
        }
    }

    private fun getRoundCorners(percent: Double): Int{
        return when {
            percent > 0 && percent < 0.95 -> {
                0
            }
            else -> {
                ROUND_CORNERS
            }
        }
    }

    // Set values
    fun setValues(name: String, balance: Double, limit: Double) {
        this.name =     name
        this.balance =  balance
        this.limit =    limit
    }

    override fun onSizeChanged(viewWidth: Int, viewHeight: Int,
        oldWidth: Int, oldHeight: Int) {
        this.viewWidth =    viewWidth
        this.viewHeight =   viewHeight
        super.onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight)
    }

}
