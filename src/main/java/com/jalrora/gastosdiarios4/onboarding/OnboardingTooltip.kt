/*
 * Shows one text bubble in a PopupWindow beside an anchor view, with an arrow pointing at the
 * anchor's centre. show defers the work until the anchor is laid out. showTooltipWithText
 * dismisses any earlier popup, measures the content, clamps the horizontal position inside the
 * visible frame, and places the bubble below the anchor when it fits or above it otherwise.
 * dismiss closes and forgets the popup.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.jalrora.gastosdiarios4.R

// Muestra un globo de texto que señala la acción que el tutorial espera.
object OnboardingTooltip {

    /**
     * Shared by all callers, so a new show replaces the previous bubble.
     */
    private var popupWindow: PopupWindow? = null

    fun show(activity: Activity, anchor: View, message: Int) {
        // Posting waits until the anchor has been laid out, so its size and screen location are
        // real.
        anchor.post { showTooltipWithText(activity, message, anchor) }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun showTooltipWithText(activity: Activity, message: Int, anchor: View) {
        dismiss()

        val content = LayoutInflater.from(activity)
            .inflate(R.layout.onboarding_tooltip, null, false)
        val text: TextView = content.findViewById(R.id.textTooltip)
        text.setText(message)
        // Caps the text at 78% of the screen width; for example, a 1080 px screen gives 842 px.
        text.maxWidth = (activity.resources.displayMetrics.widthPixels * 0.78f).toInt()
        val arrowUp: ImageView = content.findViewById(R.id.imageArrowUp)
        val arrowDown: ImageView = content.findViewById(R.id.imageArrowDown)

        val popup = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        popup.isOutsideTouchable = false
        popup.elevation = 8f
        // Measuring now gives the width and height needed for placement before the popup is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val visibleFrame = Rect()
        anchor.rootView.getWindowVisibleDisplayFrame(visibleFrame)

        val tooltipWidth = content.measuredWidth
        val tooltipHeight = content.measuredHeight
        val anchorCenterX = anchorLocation[0] + anchor.width / 2
        val minX = visibleFrame.left + 8
        val maxX = visibleFrame.right - tooltipWidth - 8
        // Example: frame 0 to 1080, tooltip 400 wide, anchor centre at 1000. Centring gives 800,
        // maxX is 672, so x becomes 672. If the tooltip is wider than the frame minus 16, maxX is
        // below minX and maxX wins.
        val x = (anchorCenterX - tooltipWidth / 2).coerceAtLeast(minX).coerceAtMost(maxX)
        // Shifts the arrow from the bubble's centre onto the anchor's centre. In the example
        // above, 1000 - 672 - 200 gives 128 px to the right.
        val arrowOffset = (anchorCenterX - x - tooltipWidth / 2).toFloat()

        // Debajo del ancla si cabe; si no, encima con la flecha hacia abajo.
        val showBelow = anchorLocation[1] + anchor.height + 8 + tooltipHeight <= visibleFrame.bottom
        // The final clamp keeps the bubble 8 px below the top of the frame, even if that makes it
        // overlap the anchor.
        val y = (if (showBelow) {
            arrowUp.visibility = View.VISIBLE
            arrowDown.visibility = View.GONE
            arrowUp.translationX = arrowOffset
            anchorLocation[1] + anchor.height + 8
        } else {
            arrowUp.visibility = View.GONE
            arrowDown.visibility = View.VISIBLE
            arrowDown.translationX = arrowOffset
            anchorLocation[1] - tooltipHeight - 8
        }).coerceAtLeast(visibleFrame.top + 8)

        // x and y are screen coordinates, so NO_GRAVITY places the popup exactly there.
        popup.showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, x, y)
        popupWindow = popup
    }
}
