/*
 * Draws every placed large dark widget from totals stored in SharedPreferences. onUpdate reads
 * income, expense and previous balance and derives the current balance. It fills the
 * widget_dark_big layout with a month title and the formatted amounts, and makes a tap open
 * ActivitySplash.
 */
package com.jalrora.gastosdiarios4.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import com.jalrora.gastosdiarios4.ActivitySplash;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;

// Implementation of App Widget functionality.
public class WidgetProviderDarkBig extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Instances are looked up again for this provider class rather than taken from
        // appWidgetIds, so every placed large dark widget is redrawn.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,WidgetProviderDarkBig.class));

        Currency currency=new Currency(context);
        Functions functions=new Functions(context);
        SharedPreferences preferences=functions.getSharedPreferences();

        // FORMAT
        String title = functions.getMonthName(functions.getDate())+" + "+context.getString(R.string.balance_previous);
        // Missing keys default to "0", so before any totals are saved the widget shows zero
        // amounts.
        double totalIncome=functions.strToDouble(preferences.getString("widget_total_income","0"));
        double totalExpense=functions.strToDouble(preferences.getString("widget_total_expense","0"));
        double previousBalance=functions.strToDouble(preferences.getString("widget_previous_balance","0"));
        // For example income 500, previous balance 200 and expense 300 give a current balance of
        // 400.
        double currentBalance=totalIncome+previousBalance-totalExpense;

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : widgetIds) {
            // Intents
            Intent intent = new Intent(context, ActivitySplash.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,appWidgetIds);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Setting data to the intent's own URI form changes how this intent compares with
            // others when PendingIntents are matched, since data is part of that comparison.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Run Activity
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_dark_big);

            // Set values
            views.setImageViewResource(R.id.iconApp, R.drawable.icon_app);
            // Title, formatter and totals are computed once before the loop, so only the target id
            // differs on each pass.
            views.setTextViewText(R.id.textTitle, title);
            views.setTextViewText(R.id.textTotalIncome, currency.format(totalIncome));
            views.setTextViewText(R.id.textPreviousBalance, currency.format(previousBalance));
            views.setTextViewText(R.id.textTotalExpense, currency.format(totalExpense));
            views.setTextViewText(R.id.textCurrentBalance, currency.format(currentBalance));

            // An OnClickPendingIntent to tell the widget what to open on click
            views.setOnClickPendingIntent(R.id.myWidget, pIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
