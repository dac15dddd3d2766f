/*
 * Caches the views of an accounts card, each found by id once in the constructor so binding code
 * can reuse the references.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R

class HolderAccounts(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    @JvmField var layoutRows: LinearLayout = view.findViewById(R.id.layoutRows)
    @JvmField var layoutEmpty: RelativeLayout = view.findViewById(R.id.layoutEmpty)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    var textTitle: TextView = view.findViewById(R.id.textTitle)
    var textCurrency: TextView = view.findViewById(R.id.textCurrency)
    var textBalance: TextView = view.findViewById(R.id.textBalance)
}
