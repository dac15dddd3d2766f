/*
 * Shows a flat list of icons, inflating a row_icon view for each item and setting its image from
 * the item's drawable resource id; AdapterGallerySectioned uses it for its icon count, ids, types
 * and holders.
 */
package com.jalrora.gastosdiarios4.views.sectioned_gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

class AdapterGalleryIcon(
    private val context: Context,
    private val items: List<ModelIcon>
    ) : RecyclerView.Adapter<HolderIcon>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderIcon {
        val view = LayoutInflater.from(context).inflate(R.layout.row_icon, parent, false)
        return HolderIcon(view)
    }

    override fun onBindViewHolder(holder: HolderIcon, position: Int) {
        val icon = items[position]
        holder.imageIcon.setImageResource(icon.resource)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
