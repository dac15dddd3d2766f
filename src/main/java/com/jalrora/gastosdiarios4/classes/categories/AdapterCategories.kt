/*
 * Binds a list of ModelCategory items to RecyclerView rows, each showing the category icon on a
 * colored circle, its name, an expand arrow and, when expanded, its subcategories inflated inline
 * into a LinearLayout. onBindViewHolder drives every row: it picks the active look through
 * updateCategory or the struck-through gray look through disableIcon, rebuilds the subcategory
 * rows through updateSubcategory and shows a sync-alert drawable for records flagged for server
 * insert or update. Expansion state is kept on the model itself, so tapping the arrow flips
 * model.isExpanded and asks RecyclerView to rebind that row.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelCategory
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import java.util.Objects

/**
 * listCategories is held by reference, so removeItem changes the same list the caller passed in.
 */
class AdapterCategories(private val context: Context, private val listCategories: MutableList<ModelCategory>): RecyclerView.Adapter<AdapterCategories.ViewHolder>() {

    private val functions = Functions(context)
    private val inflater = LayoutInflater.from(context)
    /**
     * The dark-mode flag is read once, when the adapter is built, so a theme change only shows
     * after a new adapter is created.
     */
    private val isDark = DbQuery(context).isDark()

    /**
     * Caches the row's views so that binding a recycled row does not search the layout again.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageExpand: ImageView = itemView.findViewById(R.id.imageExpand)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val layoutSubcategories: LinearLayout = itemView.findViewById(R.id.layoutSubcategories)
    }

    override fun getItemCount(): Int { return listCategories.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = inflater.inflate(R.layout.row_category, parent, false)
        // Fails fast with a NullPointerException if inflation gives no view.
        return ViewHolder(Objects.requireNonNull(rowView))
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listCategories[position]

        // Read once here, so the click listener below sees the state as it was when the row was
        // bound.
        val isExpanded = model.isExpanded

        updateIconExpanded(isExpanded, holder)

        // Rows are recycled, so subcategory views from an earlier bind are cleared first; without
        // this they would pile up on each rebind.
        holder.layoutSubcategories.removeAllViews()
        if (model.isExpanded){
            val listSubcategories = model.listSubcategories
            if (listSubcategories.isNotEmpty()) {
                // Obtener todas las subcategorías de la categoría
                for (item in listSubcategories) updateSubcategory(holder, item, model.colorHex)
            }
        }

        holder.textCategory.text = model.name

        // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned whether or not
        // a category has subcategories.
        holder.imageExpand.visibility = if (model.hasSubcategories) View.VISIBLE else View.INVISIBLE

        // Both branches set the strike-through flag explicitly, because a recycled TextView may
        // still carry the flag from the item bound to it before.
        if (model.isShown) {
            // Quitar el tachado cuando la categoría se muestra
            holder.textCategory.paintFlags = holder.textCategory.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            updateCategory(holder.imageIcon, model)
        } else {
            // Tachar el nombre y poner el icono en gris cuando la categoría está oculta
            holder.textCategory.paintFlags = holder.textCategory.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            disableIcon(holder.imageIcon, model.iconName)
        }

        if (model.hasSubcategories) {
            // The listener is attached only to categories that have subcategories.
            holder.imageExpand.setOnClickListener {
                model.isExpanded = !isExpanded
                updateIconExpanded(isExpanded, holder)
                // The adapter position is read at click time because the bind position may be
                // stale after inserts or removals; NO_POSITION means the row is being removed or
                // the data is changing, so no rebind is requested.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) notifyItemChanged(currentPosition)
            }
        }
        // The else branch clears the drawable so that a recycled row does not keep the sync alert
        // of an earlier item.
        if (model.serverInsert == 1 || model.serverUpdate == 1) {
            val icon = ContextCompat.getDrawable(context, R.drawable.icon_sync_alert_2)
            holder.textCategory.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            holder.textCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun updateCategory(imageIcon: ImageView, model: ModelCategory) {
        val drawableIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF")
        var drawableCircle = functions.getDrawableCircle(model.colorHex)
        // In dark mode a colorHex that starts with "212121" gets a black circle instead of its own
        // color; any other value, or light mode, keeps the category color.
        if (isDark && model.colorHex.startsWith("212121")){
            drawableCircle = functions.getDrawableCircle("#000000")
        }
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    /**
     * Shows the up arrow when the row is expanded and the down arrow when it is collapsed.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateIconExpanded(isExpand: Boolean, holder: ViewHolder) {
        //Expand / Collapse
        if (isExpand) {
            holder.imageExpand.setImageResource(R.drawable.icon_up)
        } else {
            holder.imageExpand.setImageResource(R.drawable.icon_down)
        }
    }

    /**
     * Inflates one subcategory row with no parent, adds it to the holder's LinearLayout and tints
     * it with the parent category's color, using the same dark-mode "212121" swap to black; the
     * selection mark is always hidden.
     */
    @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
    private fun updateSubcategory(holder: ViewHolder, entity: EntitySubCategory, colorHex: String) {
        val view = View.inflate(context, R.layout.row_sub_category, null)
        holder.layoutSubcategories.addView(view)

        val imageIcon: ImageView = view.findViewById(R.id.imageIcon)
        val imageSelected: ImageView = view.findViewById(R.id.imageSelected)
        val textSubCategory: TextView = view.findViewById(R.id.textSubCategory)

        val drawableIcon = functions.getDrawableIcon(entity.icon_name, "#FFFFFF")
        var drawableCircle: Drawable? = functions.getDrawableCircle(colorHex)
        if (isDark && colorHex.startsWith("212121")){
            drawableCircle = functions.getDrawableCircle("#000000")
        }
        textSubCategory.text = entity.name
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
        imageSelected.visibility = View.GONE
    }

    /**
     * Gives hidden categories a muted look by drawing the icon in the text_body color on a
     * text_discrete circle, both resolved to hex strings from resources.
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
     * position must be a valid index in listCategories, or removeAt throws; the list changes
     * before the notify call, so RecyclerView animates the removal against the updated count.
     */
    fun removeItem(position: Int){
        listCategories.removeAt(position)
        notifyItemRemoved(position)
    }

}
