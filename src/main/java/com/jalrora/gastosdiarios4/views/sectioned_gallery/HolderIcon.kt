/*
 * Keeps the imageIcon ImageView of an icon row, found once when the holder is created.
 */
package com.jalrora.gastosdiarios4.views.sectioned_gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

class HolderIcon(view: View) : RecyclerView.ViewHolder(view) {
    val imageIcon = view.findViewById<ImageView>(R.id.imageIcon)
}
