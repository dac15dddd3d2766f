/*
 * Caches the views of a debts card, split into two constraint-layout groups, one for owe and one
 * for they, each with its own total and currency text, plus an empty-state layout and switch.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrora.gastosdiarios4.R

class HolderDebts(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var layoutOwe: ConstraintLayout = view.findViewById(R.id.layoutOwe)
    @JvmField var layoutThey: ConstraintLayout = view.findViewById(R.id.layoutThey)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    var textTitle: TextView = view.findViewById(R.id.textTitle)
    @JvmField var textTotalOwe: TextView = view.findViewById(R.id.textTotalOwe)
    @JvmField var textTotalThey: TextView = view.findViewById(R.id.textTotalThey)
    /**
     * Currency and total views are separate per group, so each side can show its own currency
     * text.
     */
    @JvmField var textCurrencyThey: TextView = view.findViewById(R.id.textCurrencyThey)
    @JvmField var textCurrencyOwe: TextView = view.findViewById(R.id.textCurrencyOwe)
}
