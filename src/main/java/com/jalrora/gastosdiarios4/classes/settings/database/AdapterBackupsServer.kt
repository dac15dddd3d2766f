/*
 * Lists server backup files in a RecyclerView, one row_backup_server row per ModelBackupFile,
 * showing its creation date. Tapping a row passes that item to the
 * DialogBackupsServer.OnSelectedServerListener given at construction. The list is used as given,
 * and its size is the item count.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelBackupFile

class AdapterBackupsServer(
    private val items: List<ModelBackupFile>,
    val listener: DialogBackupsServer.OnSelectedServerListener
) : RecyclerView.Adapter<AdapterBackupsServer.ViewHolderBackup>()
{
    inner class ViewHolderBackup(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var textDate: TextView
        private val imageAutomatic: ImageView
        var layoutRow: ConstraintLayout

        init
        {
            textDate = itemView.findViewById(R.id.textDate)
            imageAutomatic = itemView.findViewById(R.id.imageAutomatic)
            layoutRow = itemView.findViewById(R.id.layoutRow)
        }

        /**
         * The automatic-backup icon is hidden on every bind, whatever the item. The click listener
         * is replaced on each bind, so a recycled row always reports the item it currently shows.
         */
        fun bind(item: ModelBackupFile, listener: DialogBackupsServer.OnSelectedServerListener)
        {
            textDate.text = item.dateCreation

            imageAutomatic.visibility = View.GONE

            itemView.setOnClickListener { view: View -> listener.onSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBackup
    {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.row_backup_server, parent, false)
        return ViewHolderBackup(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderBackup, position: Int)
    {
        val item = items[position]
        holder.bind(item, listener)
    }

    override fun getItemCount(): Int
    {
        return items.size
    }
}
