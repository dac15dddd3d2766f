/*
 * Draws a 90-degree arc that starts at the angle passed to setValue. Its colour depends on which
 * quarter of 1..360 that value falls in. Callers animate it by calling setValue repeatedly, and
 * each call redraws the view.
 */
package com.jalrora.gastosdiarios4.classes.sync

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.jalrora.gastosdiarios4.R

class CircleLoading(private val context: Context, attrs: AttributeSet?): View(context, attrs) {
    private val rectF = RectF()
    private var animValue: Int = 0
    private var colorResource: Int = 0

    private fun drawCircle(canvas: Canvas) {
        val sweepAngle = 90f
        val strokeWidth = 30f
        val margin = 15f

        val paint = Paint().apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = colorResource
        }

        // Both sides use width, so the arc is a circle inset by 15 on every side; since 15 is half
        // the 30 stroke width, the stroke's outer edge touches the view's edge.
        rectF.set(margin, margin, width - margin, width - margin)
        canvas.drawArc(rectF, animValue.toFloat(), sweepAngle, false, paint)
    }

    /**
     * Values outside 1..360, including 0, keep the previous colour; for example 200 falls in
     * 181..270 and gives yellow.
     */
    private fun updateColor(animValue: Int) {
        // Update the color based on the animValue
        colorResource = when (animValue) {
            in 1..90 -> context.getColor(R.color.palette_blue)
            in 91..180 -> context.getColor(R.color.palette_red)
            in 181..270 -> context.getColor(R.color.palette_yellow)
            in 271..360 -> context.getColor(R.color.palette_green)
            else -> colorResource
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircle(canvas)
    }

    fun setValue(animatedValue: Int) {
        animValue = animatedValue
        updateColor(animatedValue)
        invalidate()
    }
}
