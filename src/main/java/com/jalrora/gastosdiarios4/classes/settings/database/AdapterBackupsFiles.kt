/*
 * Lists backup files by name in a RecyclerView and reports the file the user taps. The caller
 * supplies a colour resource, the file list and a listener. onCreateViewHolder inflates row_file,
 * and ViewHolderBackup.bind sets the name, tints the row's icon and wires the click. The list is
 * only read, never changed here.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelFile

/**
 * The listener receives the tapped ModelFile; the OnSelectedListener it returns is discarded by
 * the click handler.
 */
class AdapterBackupsFiles(private val resourceColor: Int, private val items: List<ModelFile>, val listener: (ModelFile) -> DialogBackupsFiles.OnSelectedListener) : RecyclerView.Adapter<AdapterBackupsFiles.ViewHolderBackup>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolderBackup, position: Int) {
        val item = items[position]
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBackup {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_file, parent, false)
        return ViewHolderBackup(view)
    }

    inner class ViewHolderBackup(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        var textName: TextView = itemView.findViewById(R.id.textName)

        fun bind(item: ModelFile, listener: (ModelFile) -> DialogBackupsFiles.OnSelectedListener) {
            // Populate
            textName.text = item.name
            // Icon Color
            val color = ContextCompat.getColor(itemView.context, resourceColor)
            val drawable = imageIcon.drawable
            // If the layout gives the ImageView no image, tinting is skipped and the row shows no
            // icon.
            if (drawable != null) {
                // Wrapping through DrawableCompat lets setTint work on older API levels too.
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable, color)
                imageIcon.setImageDrawable(wrappedDrawable)
            }
            // Click Listener
            itemView.setOnClickListener { listener(item) }
        }

    }
}
