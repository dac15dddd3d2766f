/*
 * Caches the views of the quick-action card: a switch and three text views named for income,
 * expense and transfer.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrora.gastosdiarios4.R

class HolderButtons(view: View): HolderManager(view){
    var layoutCard: ConstraintLayout = view.findViewById(R.id.layoutCard)
    @JvmField var switchCard: Switch = view.findViewById(R.id.switchCard)
    @JvmField var buttonIncome: TextView = view.findViewById(R.id.buttonIncome)
    /**
     * This field is bound to the id buttonTypeExpense, not buttonExpense.
     */
    @JvmField var buttonExpense: TextView = view.findViewById(R.id.buttonTypeExpense)
    @JvmField var buttonTransfer: TextView = view.findViewById(R.id.buttonTransfer)
}
