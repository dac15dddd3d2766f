/*
 * Shows the app's monthly balance summary on home-screen widgets, using the layout passed in by
 * each subclass. On each update it reads three amounts that WidgetHandler.update saves as strings
 * in shared preferences and works out the current balance. It then builds one RemoteViews per
 * widget id. Every widget gets the same figures and title, and only the click intent differs per
 * id.
 */
package com.jalrora.gastosdiarios4.views.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.jalrora.gastosdiarios4.ActivitySplash
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble

/**
 * Open so each theme and size variant supplies only its layout resource, which is expected to hold
 * every view id set in onUpdate.
 */
open class BaseWidgetProvider(private val layoutId: Int) : AppWidgetProvider() {

    /**
     * The title and amounts are computed once, before the loop, because they do not depend on the
     * widget id.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val currency = Currency(context)
        val dateHelper = DateHelper(context)
        // *** Widget settings ***
        val title = StringBuilder()
            .append(dateHelper.getMonthName(dateHelper.getDate()))
            .append(" + ")
            .append(context.getString(R.string.balance_previous))
            .toString()
        // A missing key or a null value falls back to the string "0".
        val incomeString = context.getPreferences().getString("widget_total_income", "0") ?: "0"
        val totalIncome: Double = incomeString.stringToDouble()
        val expenseString = context.getPreferences().getString("widget_total_expense", "0") ?: "0"
        val totalExpense: Double = expenseString.stringToDouble()
        val previousBalance = context.getPreferences().getString("widget_previous_balance", "0") ?: "0"
        val previousBalanceValue: Double = previousBalance.stringToDouble()
        // Example: income 500 plus previous balance 200 minus expense 300 gives a current balance
        // of 400.
        val currentBalanceValue: Double = totalIncome + previousBalanceValue - totalExpense
        // Each app widget id is an individual widget shown on the home screen
        for (appWidgetId in appWidgetIds) {
            // *** Click to open app intent ***
            val intent = Intent(context, ActivitySplash::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // NEW_TASK is needed because the activity is started from a widget rather than from an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // Unique data per widget so each one gets its own pending intent
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val pendingIntentFlags: Int =
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // Every widget uses request code 0, so only the per-widget data keeps their
            // PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes the extras of a matching
            // one.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                pendingIntentFlags
            )
            // Get the layout for the app widget and attach an on-click listener
            // to the widget
            val views = RemoteViews(context.packageName, layoutId)
            views.setImageViewResource(R.id.iconApp, R.drawable.icon_app)
            views.setTextViewText(R.id.textTitle, title)
            views.setTextViewText(R.id.textTotalIncome, currency.format(totalIncome))
            views.setTextViewText(R.id.textPreviousBalance, currency.format(previousBalanceValue))
            views.setTextViewText(R.id.textTotalExpense, currency.format(totalExpense))
            views.setTextViewText(R.id.textCurrentBalance, currency.format(currentBalanceValue))
            views.setOnClickPendingIntent(R.id.myWidget, pendingIntent)
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
