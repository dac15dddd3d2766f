/*
 * Caches the views of a recent-days flow card: a bar chart, its caption text, an empty-state
 * layout and a switch, each looked up once by id.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R
import com.github.mikephil.charting.charts.BarChart

class HolderFlowRecentDays(view: View): HolderManager(view){
    /**
     * BarChart comes from the MPAndroidChart library.
     */
    @JvmField var barChart: BarChart = view.findViewById(R.id.barChart)
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    @JvmField var textChart: TextView = view.findViewById(R.id.textChart)
}
