/*
 * Keeps the textHeader TextView of a section header row, which the sectioned adapter fills with
 * the section title.
 */
package com.jalrora.gastosdiarios4.views.sectioned_gallery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

class HolderSection(view: View) : RecyclerView.ViewHolder(view) {
    var textHeader: TextView = view.findViewById(R.id.textHeader)

}
