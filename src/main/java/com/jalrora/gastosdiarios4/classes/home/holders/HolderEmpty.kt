/*
 * Caches only the card view of an empty item, found by id at construction.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R

class HolderEmpty(view: View): HolderManager(view){
    @JvmField var cardView: CardView = view.findViewById(R.id.cardView)
}
