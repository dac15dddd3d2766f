package com.jalrora.gastosdiarios4.views.widgets

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

/**
 * Manages interaction with widgets, providing a centralized way to update home screen widgets.
 *
 * @param context The context used to access widget management services and the application context.
 */
class WidgetHandler(private val context: Context) {
    /**
     * This must list every provider class the app declares; a provider left out is neither counted
     * nor refreshed.
     */
    private val list = mutableListOf<Class<*>>()
    /**
     * The context must be an Activity; any other Context throws ClassCastException when this
     * object is built.
     */
    private val application: Application = (context as Activity).application

    companion object {
        private const val TAG = "WIDGET_HANDLER"
    }

    init {
        list.add(WidgetProviderDarkSmall::class.java)
        list.add(WidgetProviderDarkMedium::class.java)
        list.add(WidgetProviderDarkBig::class.java)
        list.add(WidgetProviderLightSmall::class.java)
        list.add(WidgetProviderLightMedium::class.java)
        list.add(WidgetProviderLightBig::class.java)
    }

    /**
     * Checks if any active widgets from the managed list exist on the launcher.
     *
     * @return true if there is at least one active widget, false otherwise.
     */
    fun isPresent(): Boolean {
        // Sums placed instances across all six providers, so one widget of any size or theme is
        // enough.
        var totalWidgets = 0
        for (widget in list) {
            val componentName = ComponentName(application, widget)
            val ids = AppWidgetManager.getInstance(application).getAppWidgetIds(componentName)
            Log.i(TAG, "${widget.simpleName}: ${ids.size}")
            totalWidgets += ids.size
        }
        return totalWidgets > 0
    }

    /**
     * Updates all active widgets with new financial data.
     *
     * @param totalIncome The total income for the current month.
     * @param totalExpense The total expense for the current month.
     * @param previousBalance The balance carried over from the previous month.
     */
    fun update(totalIncome: Double, totalExpense: Double, previousBalance: Double) {
        // edit applies to the in-memory preferences at once, so the onUpdate calls triggered by
        // the broadcasts below read these new values.
        context.getPreferences().edit {
            putString("widget_total_income", totalIncome.toString())
            putString("widget_previous_balance", previousBalance.toString())
            putString("widget_total_expense", totalExpense.toString())
        }

        for (widget in list) {
            // The intent is explicit for each provider class; one with no placed widgets gets an
            // empty id array, and nothing is redrawn for it.
            val intent = Intent(context, widget).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val componentName = ComponentName(application, widget)
                val ids = AppWidgetManager.getInstance(application).getAppWidgetIds(componentName)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            }
            context.sendBroadcast(intent)
        }
    }
}
