/*
 * Caches the views of the last-ten-movements card: a row container, an empty-state layout, a
 * switch and the title.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R

class HolderLastTenMovements(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var layoutRows: LinearLayout = view.findViewById(R.id.layoutRows)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    var textTitle: TextView = view.findViewById(R.id.textTitle)
}
