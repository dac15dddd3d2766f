/*
 * Shows a fixed menu of four backup destinations, each drawn as a name and an icon on a coloured
 * circle. onCreateViewHolder inflates row_backup and caches its views in ViewHolderBackupOption.
 * onBindViewHolder then fills a row from the ModelBackup at that position, building both drawables
 * through Functions.getDrawable. The circle's colour comes from the item, except that the device
 * entry switches to black when DbQuery.isDark() is true. Rows get no click handling here.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackup
import com.jalrora.gastosdiarios4.utils.Functions

class AdapterBackups(private val context: Context) : RecyclerView.Adapter<AdapterBackups.ViewHolderBackupOption>() {

    private val dbQuery = DbQuery(context)
    private val functions = Functions(context)
    /**
     * The order of this list is the order of the rows, since position indexes it directly, so
     * getItemCount is always four.
     */
    private var items = listOf(
        ModelBackup(
            R.drawable.icon_device, R.string.device, R.color.grey_900
        ),
        ModelBackup(
            R.drawable.icon_drive, R.string.drive, R.color.palette_green
        ),
        ModelBackup(
            R.drawable.icon_dropbox, R.string.dropbox, R.color.palette_blue
        ),
        ModelBackup(
            R.drawable.icon_server, R.string.server, R.color.palette_purple
        )
    )

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolderBackupOption, position: Int) {
        val item = items[position]
        // Colors
        val colorResource = item.colorResource
        // Device icon background is black in dark mode
        val resourceColorBg = if (item.nameResource == R.string.device && dbQuery.isDark()) {
            R.color.black
        } else {
            colorResource
        }
        // Icons
        val imageIcon = functions.getDrawable(item.iconResource, R.color.white, false)
        // The circle shape carries the row's colour, while the icon itself was requested with
        // white.
        val imageIconBg = functions.getDrawable(R.drawable.circle, resourceColorBg, false)
        // Populate
        holder.textName.text = context.getText(item.nameResource)
        holder.imageIcon.setImageDrawable(imageIcon)
        // The circle is set as the view's background, so the icon drawable is drawn on top of it.
        holder.imageIcon.background = imageIconBg
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBackupOption {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_backup, parent, false)
        return ViewHolderBackupOption(view)
    }

    inner class ViewHolderBackupOption(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var layoutRow: ConstraintLayout = itemView.findViewById(R.id.layoutRow)
        var imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        var textName: TextView = itemView.findViewById(R.id.textName)

    }

}
