package com.jalrora.gastosdiarios4.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

import com.jalrora.gastosdiarios4.R

/**
 *  Class DialogAttributes
 *  Utility class for configuring the attributes of any [Dialog].
 *  @param context The context of the activity where this dialog is created to extract pixels by dp.*/
class DialogAttributes(
    private val context: Context
) {
    // ====================== Helper Methods ======================

    /** Convert dp value to pixel value based on current screen density
     * @param dp Logical dp value to convert.
     * @return Equivalent pixel size.*/
    private fun dpToPx(dp: Int): Int {

        val density = context.resources.displayMetrics.density
        // Truncates toward zero; with density 2.75, 16dp gives 44px and 1dp gives 2px.
        return (dp * density).toInt()
    }

    /** Check if the device is currently in landscape orientation.
     * @return true if in landscape mode.*/
    private fun isLandscape(): Boolean {

        val orientation = context.resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** Check if the current device is a tablet using resource flag.
     * @return true if tablet (based on bool resource).*/
    private fun isTablet(): Boolean {

        return context.resources.getBoolean(R.bool.isTablet)
    }

    // ====================== Dialog Configuration ======================

    /**
     * Set the attributes of any [Dialog] with transparent background and no title.
     * @param dialog [Dialog] to configure.*/
    fun set(dialog: Dialog?) {

        // requestFeature throws once the dialog content has been added, so call this before the
        // content view is set or the dialog is shown.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Set layout width/height for the dialog:
     * - In portrait mode or tablet: screen width minus 16dp on each side, up to [maxWidthDp],
     *   with WRAP_CONTENT height.
     * - In landscape mode on phones: do nothing (keep system default layout).
     *
     * @param dialog [Dialog] to configure.
     * @param maxWidthDp Maximum width in dp to allow in portrait or tablets (default: 360).*/
    fun setLayout(dialog: Dialog?, maxWidthDp: Int = 360) {

        dialog?.window?.apply {

            val screenSize = Point()
            windowManager.defaultDisplay.getSize(screenSize)

            // Convert padding (16dp) and maxWidth to pixels
            val paddingPx = dpToPx(16)
            // Example at density 3 on a 1080px-wide screen: 1080 - 2*48 = 984, max 360*3 = 1080,
            // so width is 984px; at density 2 on 1600px, min(1536, 720) gives 720px.
            val maxPx = dpToPx(maxWidthDp)

            // Calculate final width as screen width minus padding, not exceeding maxWidth
            val widthPx = minOf(
                screenSize.x - paddingPx * 2,
                maxPx)

            // Apply width only in portrait or tablets
            if (isTablet() || !isLandscape()) {
                // On phones in landscape this is skipped, so the window keeps its default size and
                // the computed width is unused.
                setLayout(
                    widthPx,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
