/*
 * Updates every placed medium light widget using amounts stored in SharedPreferences. onUpdate
 * reads income, expense and previous balance and computes the current balance from them. It binds
 * these values and a month title to the widget_light_medium layout, and makes tapping the widget
 * open ActivitySplash.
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
public class WidgetProviderLightMedium extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The id array is requested for this class, so every medium light instance is redrawn
        // regardless of which ids were passed in.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,WidgetProviderLightMedium.class));

        Currency currency=new Currency(context);
        Functions functions=new Functions(context);
        SharedPreferences preferences=functions.getSharedPreferences();

        // FORMAT
        String title = functions.getMonthName(functions.getDate())+" + "+context.getString(R.string.balance_previous);
        // Strings default to "0", so unsaved totals appear as zero.
        double totalIncome=functions.strToDouble(preferences.getString("widget_total_income","0"));
        double totalExpense=functions.strToDouble(preferences.getString("widget_total_expense","0"));
        double previousBalance=functions.strToDouble(preferences.getString("widget_previous_balance","0"));
        // For instance 1200 income with 300 previous balance and 900 expense yields 600.
        double currentBalance=totalIncome+previousBalance-totalExpense;

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : widgetIds) {
            // Intents
            Intent intent = new Intent(context, ActivitySplash.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,appWidgetIds);
            // NEW_TASK is needed because the activity starts from a widget host rather than from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Setting data to the intent's URI form matters because data takes part in intent
            // equality, which PendingIntent uses to decide reuse under FLAG_UPDATE_CURRENT.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Run Activity
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_light_medium);

            // Set values
            views.setImageViewResource(R.id.iconApp, R.drawable.icon_app);
            views.setTextViewText(R.id.textTitle, title);
            views.setTextViewText(R.id.textTotalIncome, currency.format(totalIncome));
            views.setTextViewText(R.id.textPreviousBalance, currency.format(previousBalance));
            views.setTextViewText(R.id.textTotalExpense, currency.format(totalExpense));
            // All four amounts share one Currency formatter and are identical for every instance
            // in the loop.
            views.setTextViewText(R.id.textCurrentBalance, currency.format(currentBalance));

            // An OnClickPendingIntent to tell the widget what to open on click
            views.setOnClickPendingIntent(R.id.myWidget, pIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
