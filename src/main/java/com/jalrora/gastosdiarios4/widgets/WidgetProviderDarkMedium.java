/*
 * Renders each placed medium dark widget from totals kept in SharedPreferences. onUpdate parses
 * the stored income, expense and previous balance and works out the current balance. It fills the
 * widget_dark_medium layout with a month title and the formatted amounts, and attaches a tap
 * action that opens ActivitySplash.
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
public class WidgetProviderDarkMedium extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The id list comes from the manager for this class instead of the appWidgetIds argument,
        // so all medium dark instances are refreshed on every call.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,WidgetProviderDarkMedium.class));

        Currency currency=new Currency(context);
        Functions functions=new Functions(context);
        SharedPreferences preferences=functions.getSharedPreferences();

        // FORMAT
        String title = functions.getMonthName(functions.getDate())+" + "+context.getString(R.string.balance_previous);
        // An absent key yields "0", so the widget shows zero amounts until totals have been
        // stored.
        double totalIncome=functions.strToDouble(preferences.getString("widget_total_income","0"));
        double totalExpense=functions.strToDouble(preferences.getString("widget_total_expense","0"));
        double previousBalance=functions.strToDouble(preferences.getString("widget_previous_balance","0"));
        // Worked example: 1000 income plus 250 previous balance minus 400 expense gives 850.
        double currentBalance=totalIncome+previousBalance-totalExpense;

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : widgetIds) {
            // Intents
            Intent intent = new Intent(context, ActivitySplash.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,appWidgetIds);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Data is set to this intent's own URI form; since data takes part in intent
            // comparison, this affects which existing PendingIntent is reused.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Run Activity
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_dark_medium);

            // Set values
            views.setImageViewResource(R.id.iconApp, R.drawable.icon_app);
            // Title, formatter and totals are built once before the loop, so every instance shows
            // the same values.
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
