/*
 * Caches the views of a category summary card, combining a pie chart with a row list, an image, a
 * caption, an empty-state layout, a switch and the title, each found by id once.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R
import com.github.mikephil.charting.charts.PieChart

class HolderSummaryCategories(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var imageCategories: ImageView = view.findViewById(R.id.imageCategories)
    @JvmField var layoutRows: LinearLayout = view.findViewById(R.id.layoutRows)
    /**
     * PieChart is the MPAndroidChart type; the view with this id must be one, or construction
     * throws a ClassCastException.
     */
    @JvmField var pieChart: PieChart = view.findViewById(R.id.pieChart)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    @JvmField var textTitle: TextView = view.findViewById(R.id.textTitle)
    @JvmField var textChart: TextView = view.findViewById(R.id.textChart)
}
