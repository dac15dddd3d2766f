/*
 * Caches the single button of the edit-views item, found by id at construction.
 */
package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View
import android.widget.Button

import com.jalrora.gastosdiarios4.R

class HolderEditViews(view: View): HolderManager(view){
    @JvmField var buttonEditViews: Button = view.findViewById(R.id.buttonEditViews)
}
