/*
 * Caches the news item's card view, held as a read-only val, not a @JvmField var.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View

import androidx.cardview.widget.CardView

import com.jalrora.gastosdiarios4.R

class HolderNews(view: View): HolderManager(view){
    val cardView: CardView = view.findViewById(R.id.cardView)
}
