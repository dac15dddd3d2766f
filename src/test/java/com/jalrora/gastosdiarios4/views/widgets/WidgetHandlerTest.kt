/*
 * Places a light medium widget through Robolectric's AppWidgetManager shadow, hands WidgetHandler
 * fixed totals and reads the drawn text back. isPresent is checked before and after placing, to
 * show it follows placed widgets. The main looper is idled after update so the redraw runs.
 */
package com.jalrora.gastosdiarios4.views.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen widget: Home hands its month totals to WidgetHandler, which redraws the placed widgets. */
@RunWith(RobolectricTestRunner::class)
class WidgetHandlerTest {

    @Test
    fun aPlacedWidgetShowsTheIncomeExpenseAndBalanceItIsGiven() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val handler = WidgetHandler(activity)
        assertFalse(handler.isPresent())

        val id = widgets.createWidget(WidgetProviderLightMedium::class.java, R.layout.widget_light_medium)
        assertTrue(handler.isPresent())
        // The arguments are income, expense and previous balance, matching the three fields
        // checked below.
        handler.update(1000.0, 300.0, 200.0)
        shadowOf(Looper.getMainLooper()).idle()

        val view = widgets.getViewFor(id)
        fun text(viewId: Int) = view.findViewById<TextView>(viewId).text.toString()
        assertEquals("1,000.00", text(R.id.textTotalIncome))
        assertEquals("300.00", text(R.id.textTotalExpense))
        assertEquals("200.00", text(R.id.textPreviousBalance))
        // income + previous balance - expense
        assertEquals("900.00", text(R.id.textCurrentBalance))
    }
}
