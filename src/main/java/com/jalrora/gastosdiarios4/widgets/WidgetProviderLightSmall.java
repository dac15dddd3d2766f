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

/**
 * Home-screen widget showing this month's income, expense, previous balance and resulting current
 * balance, read from values stored in SharedPreferences.
 */
public class WidgetProviderLightSmall
    extends AppWidgetProvider
{
    /**
     * Balances are read once before the loop because every widget instance shows the same figures.
     */
    @Override
    public void onUpdate(Context context,   // Context: Grants access to resources (values, images, colors, etc.)
                         AppWidgetManager appWidgetManager,  // AppWidgetManager: Updates one or more AppWidgetProvider views.
                         int[] appWidgetIds) {  // appWidgetIds: The appWidgetIds for which an update is needed. Note that this may be all of the AppWidget instances for this provider, or just a subset of them.

        Functions functions;
        Currency currency;
        ComponentName componentName;
        int[] allWidgets;
        Intent intent;
        PendingIntent pendingIntent;
        RemoteViews remoteViews;

        // Get all ids
        componentName = new ComponentName (context, WidgetProviderLightSmall.class);
        // Refreshes every instance of this provider, not only the ids passed in, so all copies
        // stay in step.
        allWidgets = appWidgetManager.getAppWidgetIds (componentName);

        currency = new Currency (context);
        functions = new Functions (context);
        // Obtén SharedPreferences
        SharedPreferences pref = functions.getSharedPreferences();

        // Obtén Nombre del mes
        String title=functions.getMonthName(functions.getDate()) + " + "+context.getString(R.string.balance_previous);

        // Obtén el total de ingresos
        double ingresosTotales = functions.strToDouble (pref.getString("widget_total_income","0"));

        // Obtén el total de gastos
        double gastosTotales = functions.strToDouble (pref.getString("widget_total_expense","0"));

        // Obtén el saldo anterior
        double saldoAnterior = functions.strToDouble (pref.getString("widget_previous_balance","0"));

        // Calcula el saldo actual
        double saldoActual = ingresosTotales + saldoAnterior - gastosTotales;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : allWidgets){
            // Create an Intent to launch ActivitySplash
            intent = new Intent (context, ActivitySplash.class);
            // Di ID de widgets
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Agrega banderas
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action is set before the data so that the URI built on the next line includes
            // it.
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // PendingIntent matching compares the data but ignores extras, so using the intent's
            // own URI, which holds the extras, as data keeps intents with different extras apart.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            // Launch ActivitySplash according to the PendingIntent of intent
            pendingIntent = PendingIntent.getActivity (context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Get views of widget
            remoteViews = new RemoteViews (context.getPackageName(), R.layout.widget_light_small);
            // Set image
            remoteViews.setImageViewResource (R.id.iconApp,R.drawable.icon_app);
            // Set views
            remoteViews.setTextViewText (R.id.textTitle, title);
            remoteViews.setTextViewText(R.id.textTotalIncome,currency.format(ingresosTotales));
            remoteViews.setTextViewText(R.id.textPreviousBalance,currency.format(saldoAnterior));
            remoteViews.setTextViewText(R.id.textTotalExpense,currency.format(gastosTotales));
            // Current balance is income plus previous balance minus expense, e.g. 1000 + 200 - 350
            // = 850. It may be negative, and is 0 when nothing is stored.
            remoteViews.setTextViewText(R.id.textCurrentBalance,currency.format(saldoActual));
            // Launch activity when click widget
            remoteViews.setOnClickPendingIntent (R.id.myWidget, pendingIntent);
            // Update widget
            appWidgetManager.updateAppWidget (appWidgetId, remoteViews);
        }
    }
}
