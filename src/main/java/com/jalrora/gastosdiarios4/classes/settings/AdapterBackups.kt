/*
 * Lists backups in a RecyclerView, with one row_backup row per ModelBackup showing its creation
 * date and, for automatic backups, an icon. Tapping a row passes that item to the listener lambda.
 * The click handler ignores the OnSelectedListener the lambda returns.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelBackup

class AdapterBackups(
    private val items: List<ModelBackup>,
    val listener: (ModelBackup) -> DialogBackups.OnSelectedListener
) : RecyclerView.Adapter<AdapterBackups.ViewHolderBackup>() {
    
    override fun getItemCount(): Int = items.size

    /**
     * The date is set here and again inside bind, with the same value.
     */
    override fun onBindViewHolder(holder: ViewHolderBackup, position: Int) {
        holder.textDate.text = items[position].dateCreation
        holder.bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBackup {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_backup, parent, false)
        return ViewHolderBackup(view)
    }

    inner class ViewHolderBackup(view: View) : RecyclerView.ViewHolder(view) {
        var layoutRow: ConstraintLayout = view.findViewById(R.id.layoutRow)
        var textDate: TextView = view.findViewById(R.id.textDate)
        var imageAutomatic: ImageView = view.findViewById(R.id.imageAutomatic)
        var imageBackup: ImageView = view.findViewById(R.id.imageBackup)
        
        /**
         * Because holders are recycled, visibility and the click listener are reset on every bind
         * so a row never keeps a previous item's state or target.
         */
        fun bind(item: ModelBackup, listener: (ModelBackup) -> DialogBackups.OnSelectedListener) {
            textDate.text = item.dateCreation
            imageAutomatic.visibility = if (item.automatic) View.VISIBLE else View.GONE
            itemView.setOnClickListener { listener(item) }
        }
    }
}
