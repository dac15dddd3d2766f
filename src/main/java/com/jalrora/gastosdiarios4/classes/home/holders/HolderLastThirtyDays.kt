/*
 * Caches the views of the last-thirty-days card, which uses an MPAndroidChart line chart rather
 * than a bar chart, alongside balance and currency texts, a chart caption, an empty-state layout
 * and a switch.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R
import com.github.mikephil.charting.charts.LineChart

class HolderLastThirtyDays(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var lineChart: LineChart = view.findViewById(R.id.lineChart)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    var textTitle: TextView = view.findViewById(R.id.textTitle)
    /**
     * Currency and balance are separate text views, so each is set on its own.
     */
    @JvmField var textCurrency: TextView = view.findViewById(R.id.textCurrency)
    @JvmField var textBalance: TextView = view.findViewById(R.id.textBalance)
    @JvmField var textChart: TextView = view.findViewById(R.id.textChart)
}
