/*
 * Renders ModelNew items with two row layouts chosen by the item's type. getItemViewType passes
 * the type through, onCreateViewHolder maps HEADER to the header layout and every other value to
 * the change layout, and onBindViewHolder fills the holder according to its class. The list is
 * fixed at construction, and no method changes it.
 */
package com.jalrora.gastosdiarios4.classes.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import java.util.Objects

class AdapterNews(private val items: List<ModelNew>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the version and date views of a header row.
     */
    inner class HolderVersion(view: View): RecyclerView.ViewHolder(view) {
        val textVersion: TextView = view.findViewById(R.id.textVersion)
        val textDate: TextView = view.findViewById(R.id.textDate)
    }

    inner class HolderChange(view: View):RecyclerView.ViewHolder(view) {
        val textChange: TextView = view.findViewById(R.id.textChange)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The model's type is used directly as the view type, so HEADER (0) and ROW (1) are the only
     * ids RecyclerView sees here.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Dispatch checks the holder class, not item.type. The two agree because
        // onCreateViewHolder picked the holder from that same type.
        if (holder is HolderVersion) {
            holder.textVersion.text = item.text
            holder.textDate.text = item.subtext
        } else if (holder is HolderChange) {
            holder.textChange.text = item.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than HEADER, including an unexpected one, gets the change-row layout.
        return if (viewType == ModelNew.HEADER) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies layout params.
            HolderVersion(Objects.requireNonNull(inflater.inflate(R.layout.row_new_header,
                parent, false)))
        } else {
            HolderChange(Objects.requireNonNull(inflater.inflate(R.layout.row_new_item,
                parent, false)))
        }
    }

}
