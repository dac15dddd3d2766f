/*
 * Binds a flat list of ModelItem rows into a RecyclerView, drawing each as an account, a category
 * or, when neither entity is set, an Add row, all through the shared updateRow routine. Categories
 * with subcategories get a tap target that toggles an inline list of subcategory rows, and only
 * one category stays expanded at a time, tracked by expandedPosition. The public filterQuery and
 * pkSubcategory values are read during binding to filter and mark subcategories, so they take
 * effect when rows are next bound. Subcategory taps go out through onSelectSubcategoryListener,
 * and each expand or collapse fires onExpandedChangedListener.
 */
package com.jalrora.gastosdiarios4.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelItem
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouchHelperAdapter
import java.util.Objects

class AdapterList
(
    private val context: Context,
    private val listModelItem: List<ModelItem>
)
    : RecyclerView.Adapter<AdapterList.ViewHolder>(), ItemTouchHelperAdapter
{
    // Called with the parent category and the tapped subcategory; while null, taps do nothing.
    var onSelectSubcategoryListener: ((category: EntityCategory, subcategory: EntitySubCategory) -> Unit)? = null
    // Fired after each expand or collapse toggle, once the affected rows have been notified.
    var onExpandedChangedListener: (() -> Unit)? = null
    private val functions = Functions(context)
    private val inflater = LayoutInflater.from(context)
    // Theme flag read once at construction, so a later theme change does not reach this adapter's
    // rows.
    private val isDark = DbQuery(context).isDark()
    // Adapter position of the one expanded category, or -1 when none is open.
    private var expandedPosition = -1
    // Case-sensitive substring filter for subcategory names; an empty value shows all of them.
    var filterQuery = ""
    // Subcategory key that gets the check mark, compared with pk_subcategory of each rendered
    // subcategory.
    var pkSubcategory = 0

    // Drawables
    private val drawableShared: Drawable
    private val drawableCircle: Drawable

    // Built once here and reused by every row instead of being rebuilt on each bind.
    init {
        drawableShared = functions.getDrawableIcon(context.getResourceName(R.drawable.icon_shared), WHITE_HEX)
        drawableCircle = functions.getDrawableCircle("#50FFFFFF")
    }

    override fun getItemCount(): Int {
        return listModelItem.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listModelItem[position]

        // Account wins over category when both are set; a row with neither becomes the Add row.
        if (item.entityAccount != null) {
            updateAccount(holder, item)
        } 
        else if (item.entityCategory != null) {
            updateCategory(holder, item, position)
        } 
        else {
            val iconName = context.getResourceName(R.drawable.icon_circle_plus)
            val hex = if (isDark) WHITE_HEX else "#212121"
            updateRow(holder, item.label, iconName, hex, false, false, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row kind uses the row_list layout; the kinds differ only in what binding sets on
        // it.
        val view = Objects.requireNonNull(inflater.inflate(R.layout.row_list, parent, false))
        return ViewHolder(view)
    }

    // Drag and swipe callbacks leave the list and the rows untouched.
    override fun onItemMove(fromPosition: Int, toPosition: Int) {}

    override fun onItemSwiped(position: Int, direction: Int) {}

    // Sets an account
    private fun updateAccount(holder: ViewHolder, model: ModelItem) {
        val item = model.entityAccount!!

        updateRow(
            holder,
            model.label,
            item.icon_name,
            item.color_hex,
            model.isShared,
            false,
            false
        )

        // Validate if the account is selected
        val isSelected = model.isSelected
        // updateRow has already hidden imageExpand, since accounts never pass subcategories, so
        // only a selected account shows it, reused as a check mark.
        if (isSelected) {
            val iconSelected = functions.getDrawableIcon("icon_check", WHITE_HEX)
            holder.imageExpand.visibility = View.VISIBLE
            holder.imageExpand.setImageDrawable(iconSelected)
        }
    }

    // Sets a category
    private fun updateCategory(holder: ViewHolder, model: ModelItem, position: Int) {
        val item = model.entityCategory!!
        val hasSubcategories = model.hasSubcategories()

        // Sets the category
        updateRow(
            holder,
            model.label,
            item.icon_name,
            item.color_hex,
            model.isShared,
            hasSubcategories,
            model.isExpanded
        )

        // Sets a click listener to expand the subcategories
        if (hasSubcategories) {
            // imageCircle is shown only when subcategories exist, so this toggle is reachable only
            // on such rows; the position is the one captured at this bind.
            holder.imageCircle.setOnClickListener {
                onCategoryClick(model, it, position)
            }
        }

        // A recycled holder may still hold another category's subcategory views, so they are
        // cleared before a collapsed row returns or an expanded one is rebuilt.
        holder.layoutSubcategories.removeAllViews()
        if (!model.isExpanded) return

        // Filter subcategories by the given filter query
        val listSubcategories = when (filterQuery.isNotEmpty()) {
            true -> {
                // String.contains is case-sensitive here: with filter tax, a subcategory named
                // Taxi is dropped while taxi stays.
                model.listSubcategories?.filter { it.name.contains(filterQuery) }
            }
            false -> {
                model.listSubcategories
            }
        }

        // Sets the subcategories
        listSubcategories?.forEach {
            // Each subcategory is inflated as a fresh view on every bind of an expanded row.
            updateSubcategory(holder, it, item)
        }
    }

    // Sets a subcategory
    private fun updateSubcategory(holder: ViewHolder, item: EntitySubCategory, category: EntityCategory) {
        // Sets the item
        val v = View.inflate(context, R.layout.row_sub_category, null)
        // The click hands back both the parent category and the subcategory, so the listener needs
        // no lookup.
        v.findViewById<ConstraintLayout>(R.id.layoutRow)
            .setOnClickListener {
                onSubcategoryClick(category, item, it)
            }
        holder.layoutSubcategories.addView(v)

        // Sets the label
        v.findViewById<TextView>(R.id.textSubCategory).text = item.name

        // Sets the icon
        val imageCategory = v.findViewById<ImageView>(R.id.imageIcon)
        imageCategory.setImageDrawable(functions.getDrawableIcon(item.icon_name, WHITE_HEX))
        // The subcategory circle takes its parent category's colour rather than a colour of its
        // own.
        imageCategory.background = functions.getDrawableCircle(category.color_hex)

        // Sets the selection icon
        val imageSelected = v.findViewById<ImageView>(R.id.imageSelected)
        // INVISIBLE rather than GONE keeps the mark's space in the layout whether or not it is
        // selected.
        imageSelected.visibility = when (item.pk_subcategory == pkSubcategory) {
            true -> { View.VISIBLE }
            false -> { View.INVISIBLE }
        }
    }

    // Expands the subcategories of the given category
    private fun ModelItem.expandSubcategories(position: Int) {
        // Toggles first, so the when below sees the new state. Example: with row 2 open, tapping
        // row 5 expands row 5, collapses and redraws row 2, and stores 5; tapping row 5 again
        // collapses it and stores -1.
        isExpanded = !isExpanded
        
        expandedPosition = when (isExpanded) {
            true -> {
                // Collapses the previously expanded item
                listModelItem.getOrNull(expandedPosition)?.isExpanded = false
                notifyItemChanged(expandedPosition)
                position
            }
            false -> -1
        }

        // Notifies the changes
        notifyItemChanged(position)
        onExpandedChangedListener?.invoke()
    }

    // Sets the row info
    private fun updateRow(
        holder: ViewHolder,
        label: String,
        iconName: String,
        colorHex: String,
        isShared: Boolean,
        hasSubcategories: Boolean,
        isExpanded: Boolean
    ) {
        // Initializes variables
        var iconUrl = functions.getDrawableIcon(iconName, WHITE_HEX)
        var buttonColor = context.getColor(R.color.white)
        // In dark mode a colour containing 212121 is swapped for pure black, e.g. #212121 becomes
        // #000000; any other colour passes through unchanged.
        val buttonColorHex = when (isDark && colorHex.contains("212121")) {
            true -> { "#000000" }
            false -> { colorHex }
        }
        val colorBackground = functions.getColor(buttonColorHex)
        var background = functions.getDrawable(
            R.drawable.button_blue_rounded,
            colorBackground,
            true
        )

        // Validate if the "Add" option
        if (iconName == "icon_circle_plus") {
            // Makes changes to the option
            holder.textLabel.gravity = Gravity.CENTER
            // The Add row drops the colour fill for a bordered background, with a red icon and a
            // label colour that follows the theme; gravity is set in both branches because holders
            // are recycled.
            iconUrl = functions.getDrawableIcon(iconName, "#F44336")
            background = ContextCompat.getDrawable(
                context,
                R.drawable.button_border_text_color
            )!!
            buttonColor = context.getColor(if (isDark) R.color.white else R.color.grey_800)
        } else {
            holder.textLabel.gravity = Gravity.START
        }

        // Validate if the item is shared
        if (isShared) {
            // The shared icon is set here and cleared otherwise, since holders are recycled.
            holder.textLabel.setCompoundDrawablesWithIntrinsicBounds(drawableShared, null, null, null)
        } else {
            holder.textLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // Sets the category info
        holder.imageExpand.visibility = if (hasSubcategories) View.VISIBLE else View.GONE
        // The expand arrow and its circular tap target are visible only for categories with
        // subcategories.
        holder.imageCircle.visibility = if (hasSubcategories) View.VISIBLE else View.GONE
        holder.imageCircle.background = drawableCircle
        holder.textLabel.text = label
        holder.textLabel.setTextColor(buttonColor)
        holder.imageIcon.setImageDrawable(iconUrl)
        holder.imageShared.setImageDrawable(drawableShared)
        holder.layoutBackground.background = background
        updateIconExpanded(isExpanded, holder)
    }

    // Sets the icon to show the expanded state of the item
    private fun updateIconExpanded(isExpanded: Boolean, holder: ViewHolder) {
        // Arrow points up while the subcategories are shown and down while collapsed.
        val idResource = when (isExpanded) {
            true -> { R.drawable.icon_up }
            false -> { R.drawable.icon_down }
        }
        holder.imageExpand.setImageResource(idResource)
    }

    // View Holder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the row_list views once per holder so each bind reuses them.
         */
        val layoutRow: ConstraintLayout = itemView.findViewById(R.id.layoutRow)
        val layoutBackground: ConstraintLayout = itemView.findViewById(R.id.layoutBackground)
        val layoutSubcategories: LinearLayout = itemView.findViewById(R.id.layoutSubcategories)
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageExpand: ImageView = itemView.findViewById(R.id.imageExpand)
        val textLabel: TextView = itemView.findViewById(R.id.textLabel)
        val imageShared: ImageView = itemView.findViewById(R.id.imageShared)
        val imageCircle: ImageView = itemView.findViewById(R.id.imageCircle)
    }

    // Click Listeners
    private fun onCategoryClick(model: ModelItem, v: View, position: Int) {
        // Expands the subcategories of the given category
        model.expandSubcategories(position)
    }

    private fun onSubcategoryClick(category: EntityCategory, item: EntitySubCategory, v: View) {
        // Only forwards the tap; the check mark follows pkSubcategory, which this adapter never
        // changes itself.
        onSelectSubcategoryListener?.invoke(category, item)
    }

    companion object {
        private const val WHITE_HEX = "#FFFFFF"
    }
}
