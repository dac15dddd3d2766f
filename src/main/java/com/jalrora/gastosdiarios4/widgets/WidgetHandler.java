/*
 * Tracks six home-screen widget providers, dark and light in three sizes, to check whether any
 * widget is placed and to push new totals to them. update stores income, expense and previous
 * balance as strings in SharedPreferences. It then sends each provider an update broadcast, and
 * the provider's onUpdate reads those keys back.
 */
package com.jalrora.gastosdiarios4.widgets;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class WidgetHandler {

    private static final String TAG = "WIDGET_HANDLER";

    private final Context context;
    private final List<Class> list;
    private final Application application;
    private final SharedPreferences preferences;

    /**
     * The context must be an Activity, since it is cast to reach the Application; another Context
     * type throws ClassCastException.
     */
    public WidgetHandler(Context context){
        list=new ArrayList<>();
        application=((Activity)context).getApplication();
        this.context=context;
        preferences=new Functions(context).getSharedPreferences();
        list.add(WidgetProviderDarkSmall.class);
        list.add(WidgetProviderDarkMedium.class);
        list.add(WidgetProviderDarkBig.class);
        list.add(WidgetProviderLightSmall.class);
        list.add(WidgetProviderLightMedium.class);
        list.add(WidgetProviderLightBig.class);
    }

    /**
     * True when at least one instance of any listed provider is placed; per-class counts are
     * logged.
     */
    public boolean isPresent(){
        int count=0;
        for (Class widgetClass : list) {
            ComponentName thisAppWidget = new ComponentName(application,widgetClass);
            int[] ids = AppWidgetManager.getInstance(application).getAppWidgetIds(thisAppWidget);
            Log.w(TAG,widgetClass.getSimpleName()+": "+ids.length);
            count+=ids.length;
        }
        boolean result=(count>0);
        return result;
    }

    /**
     * Preferences are written before broadcasting so providers read the new values; apply()
     * changes the in-memory values at once.
     */
    public void update(double income, double expense, double pastBalance){
        // SharedPreferences
        preferences.edit().putString("widget_total_income",String.valueOf(income)).apply();
        preferences.edit().putString("widget_previous_balance",String.valueOf(pastBalance)).apply();
        preferences.edit().putString("widget_total_expense",String.valueOf(expense)).apply();
        // UPDATE WIDGETS
        for (Class widgetClass : list) {
            Intent intent = new Intent(context, widgetClass);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            // Current WidgetID
            ComponentName componentName = new ComponentName(application, widgetClass);
            // Ids are fetched per provider class, so each broadcast names only that provider's own
            // instances.
            int[] ids = AppWidgetManager.getInstance(application).getAppWidgetIds(componentName);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);

            // Actualizar Widget
            context.sendBroadcast(intent);
        }
    }

}
