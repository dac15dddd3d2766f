/*
 * Caches the card, title and message views of a promotion item; only cardView is a @JvmField, so
 * Java reads the two texts through getters.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R

class HolderPromotion(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
    var textTitle: TextView = view.findViewById(R.id.textTitle)
    var textMessage: TextView = view.findViewById(R.id.textMessage)
}
