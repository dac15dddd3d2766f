/*
 * Caches the views of a balance card, a bar chart plus income, expense, balance and transfer
 * texts, finding each by id once when the holder is built.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R
import com.github.mikephil.charting.charts.BarChart

class HolderBalance(view: View): HolderManager(view){
    /**
     * Each lookup is checked against the non-null declared type, so a layout lacking this id or
     * holding another view type fails at construction, not at bind time.
     */
    @JvmField var barChart: BarChart = view.findViewById(R.id.barChart)
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    @JvmField var textTitle: TextView = view.findViewById(R.id.textTitle)
    var textLabelIncome: TextView = view.findViewById(R.id.textLabelIncome)
    var textLabelExpense: TextView = view.findViewById(R.id.textLabelExpense)
    @JvmField var textCurrency: TextView = view.findViewById(R.id.textCurrency)
    @JvmField var textIncome: TextView = view.findViewById(R.id.textIncome)
    @JvmField var textExpense: TextView = view.findViewById(R.id.textExpense)
    @JvmField var textBalance: TextView = view.findViewById(R.id.textBalance)
    @JvmField var textTransfers: TextView = view.findViewById(R.id.textTransfers)
    @JvmField var textChart: TextView = view.findViewById(R.id.textChart)
}
