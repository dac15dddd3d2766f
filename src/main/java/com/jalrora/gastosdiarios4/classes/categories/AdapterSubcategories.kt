/*
 * Binds a flat list of EntitySubCategory records to RecyclerView rows that share one category
 * color passed in at construction. Each bind sets the name, hides the selection mark and then
 * takes one of two paths: a shown record (shown == 1) gets its icon on the category-colored circle
 * plus a sync-alert marker when it has pending server changes, while any other value gets a
 * struck-through name and muted colors. removeItem changes the caller's list directly and tells
 * RecyclerView about the removal.
 */
package com.jalrora.gastosdiarios4.classes.categories

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import java.util.Objects

/**
 * colorHex is the one circle color used by every row, since subcategories take their parent
 * category's color.
 */
class AdapterSubcategories(
    private val context: Context,
    private val listSubcategories: MutableList<EntitySubCategory>,
    private val colorHex: String,
): RecyclerView.Adapter<AdapterSubcategories.ViewHolder>() {

    private val functions = Functions(context)
    private val inflater = LayoutInflater.from(context)
    /**
     * The dark-mode flag is read once when the adapter is built and is used only by the
     * circle-color swap in updateSubcategory.
     */
    private val isDark = DbQuery(context).isDark()

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageSelected: ImageView = itemView.findViewById(R.id.imageSelected)
        val textSubCategory: TextView = itemView.findViewById(R.id.textSubCategory)
    }

    override fun getItemCount(): Int { return listSubcategories.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses row_sub_category_2, whose views must include the three IDs that ViewHolder looks
        // up, or findViewById returns null and the non-null properties fail.
        val rowView = inflater.inflate(R.layout.row_sub_category_2, parent, false)
        return ViewHolder(Objects.requireNonNull(rowView))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = listSubcategories[position]
        // Mostrar el nombre de la subcategoría
        holder.textSubCategory.text = entity.name
        // Ocultar la imagen de selección
        holder.imageSelected.visibility = View.GONE

        // Only the value 1 counts as shown; 0 or any other number takes the hidden, struck-through
        // path.
        if (entity.shown == 1) {
            // Quitar el tachado cuando la subcategoría se muestra
            holder.textSubCategory.paintFlags = holder.textSubCategory.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            updateSubcategory(holder.textSubCategory, holder.imageIcon, entity)
        } else {
            // Tachar el nombre y poner el icono en gris cuando la subcategoría está oculta
            holder.textSubCategory.paintFlags = holder.textSubCategory.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            disableIcon(holder.imageIcon, entity.icon_name)
        }
    }

    /**
     * Draws a white icon on the shared category circle, switching to black in dark mode when
     * colorHex starts with "212121", then sets or clears the left sync drawable according to the
     * server_insert and server_update flags.
     */
    @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
    private fun updateSubcategory(textSubcategory: TextView, imageIcon: ImageView, entity: EntitySubCategory) {
        val drawableIcon = functions.getDrawableIcon(entity.icon_name, "#FFFFFF")
        var drawableCircle: Drawable? = functions.getDrawableCircle(colorHex)
        if (isDark && colorHex.startsWith("212121")){
            drawableCircle = functions.getDrawableCircle("#000000")
        }
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle

        // Either flag set to 1 marks a record that has not yet been synced with the server.
        if (entity.server_insert == 1 || entity.server_update == 1) {
            //View the upload status of the record to the cloud
            val icon = ContextCompat.getDrawable(context, R.drawable.icon_sync_alert_2)
            textSubcategory.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            textSubcategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Muted look for hidden subcategories: the icon takes the text_body color and the circle takes
     * text_discrete, both resolved from resources to hex strings.
     */
    private fun disableIcon(imageIcon: ImageView, iconName: String){
        val colorIconHex = context.getHexadecimal(R.color.text_body)
        val colorCircleHex = context.getHexadecimal(R.color.text_discrete)
        val drawableIcon = functions.getDrawableIcon(iconName, colorIconHex)
        val drawableCircle = functions.getDrawableCircle(colorCircleHex)
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    /**
     * position must be a valid index in listSubcategories, or removeAt throws; removing before
     * notifying keeps the item count consistent with what RecyclerView expects.
     */
    fun removeItem(position: Int){
        listSubcategories.removeAt(position)
        notifyItemRemoved(position)
    }

}
