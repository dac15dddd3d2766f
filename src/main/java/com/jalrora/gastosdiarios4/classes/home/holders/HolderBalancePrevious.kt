/*
 * Caches the views of a balance card that also shows a previous balance, with the same bar chart,
 * switch and amount texts as the plain balance card plus two previous-balance views.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R
import com.github.mikephil.charting.charts.BarChart

class HolderBalancePrevious(view: View): HolderManager(view){
    @JvmField var barChart: BarChart = view.findViewById(R.id.barChart)
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    @JvmField var textTitle: TextView = view.findViewById(R.id.textTitle)
    var textLabelIncome: TextView = view.findViewById(R.id.textLabelIncome)
    var textLabelExpense: TextView = view.findViewById(R.id.textLabelExpense)
    /**
     * Label and value for the previous balance are separate views, so text and amount can be set
     * independently.
     */
    var textLabelPreviousBalance: TextView = view.findViewById(R.id.textLabelPreviousBalance)
    @JvmField var textCurrency: TextView = view.findViewById(R.id.textCurrency)
    @JvmField var textIncome: TextView = view.findViewById(R.id.textIncome)
    @JvmField var textExpense: TextView = view.findViewById(R.id.textExpense)
    @JvmField var textPreviousBalance: TextView = view.findViewById(R.id.textPreviousBalance)
    @JvmField var textBalance: TextView = view.findViewById(R.id.textBalance)
    @JvmField var textTransfers: TextView = view.findViewById(R.id.textTransfers)
    @JvmField var textChart: TextView = view.findViewById(R.id.textChart)
}
