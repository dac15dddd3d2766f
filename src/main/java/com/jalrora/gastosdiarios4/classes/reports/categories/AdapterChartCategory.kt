/*
 * Renders one row per report item for the chart screen, switching on the same source value: 6 uses
 * the category list, and anything else uses the subcategory list. Both lists are passed in, but
 * only the one the mode selects is read. Each bind fills the name, the currency-formatted total
 * and the percentage text, and setDrawable builds a coloured row background and icon circle from
 * the item's colorHex. The dark-mode flag is read once, when the adapter is constructed.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions

// --------------------------------------------------------------------------------
// -------------------------------------- AdapterChartCategory ----
// --------------------------------------------------------------------------------
class AdapterChartCategory(
    context: Context,
    private val source: Int,
    private val listModelReportByCategory: List<ModelReportByCategory>,
    private val listModelReportBySubcategory: List<ModelReportBySubcategory>
) :
    RecyclerView.Adapter<AdapterChartCategory.ViewHolder>()
{
    // ----------------------------------------------------
    //  ------------------------------------- Declarations ----
    // ----------------------------------------------------
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Queried once at construction, so a theme change only takes effect when a new adapter is
     * created.
     */
    private val isDark: Boolean = DbQuery(context).isDark()


    // ----------------------------------------------------
    //  ------------------------------------------ setDrawable ----
    // ----------------------------------------------------
    private fun setDrawable(iconName: String, colorHex: String, holder: ViewHolder)
    {
        // Build drawables
        var drawableIconBack = functions.getDrawableCircle(colorHex)
        // The icon is always tinted white so it shows against the coloured circle behind it.
        val drawableIcon = functions.getDrawableIcon(iconName, "#FFFFFF")
        val drawableRectangle = functions.getDrawableRectangle(colorHex)

        // Change drawableIconBack if currentMode is dark
        if (isDark && colorHex.startsWith("212121", true))
            // In dark mode, a colour whose text begins with the six characters checked above,
            // ignoring case, gets a black circle instead of its own colour.
            drawableIconBack = functions.getDrawableCircle("#000000")

        holder.apply {
            // The whole row is backed by a rectangle in the item's colour, the same colour as the
            // matching chart slice.
            layoutContent.background = drawableRectangle
            imageIcon.setImageDrawable(drawableIcon)
            imageIcon.background = drawableIconBack
        }
    }


    // ----------------------------------------------------
    //  -------------------------------------- getItemCount ----
    // ----------------------------------------------------
    override fun getItemCount(): Int
    {
        // Source 6 shows the report by category, any other by subcategory
        return if (source == 6) listModelReportByCategory.size
        else listModelReportBySubcategory.size
    }


    // ----------------------------------------------------
    //  ---------------------------------- onBindViewHolder ----
    // ----------------------------------------------------
    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        // getItemCount uses the same source check, so position is always within the list read
        // here.
        if (source == 6)
        {
            val category = listModelReportByCategory[position]
            holder.textCategory.text = category.category
            // Totals are formatted by Currency; the chart centre uses the same formatter.
            holder.textTotalCategory.text = currency.format(category.totalCategory)
            setDrawable(category.iconName, category.colorHex, holder)
            // The percentage is shown as prepared by the activity; the adapter does no calculation
            // of its own.
            holder.textPercentage.text = category.percentage
        }
        else
        {
            val subcategory = listModelReportBySubcategory[position]
            holder.textCategory.text = subcategory.subcategory
            holder.textTotalCategory.text = currency.format(subcategory.totalSubcategory)
            // For subcategories, colorHex is the palette colour assigned by the activity, or its
            // fallback hex.
            setDrawable(subcategory.iconName, subcategory.colorHex, holder)
            holder.textPercentage.text = subcategory.percentage
        }
    }//Final onBindViewHolder


    // ----------------------------------------------------
    //  ---------------------------------- onCreateViewHolder ----
    // ----------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        val view = inflater.inflate(R.layout.row_chart_category, parent, false) //initializing the layout
        return ViewHolder(view)
    }


// --------------------------------------------------------------------------------
// --------------------------------------------- AdapterChartCategory.ViewHolder ----
// --------------------------------------------------------------------------------
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
    {
        // ----------------------------------------------------
        //  ---------------------------------------- Components ----
        // ----------------------------------------------------
        val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)
        /**
         * Views are looked up once per holder, so rebinding a recycled row reuses them without
         * further searches.
         */
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textTotalCategory: TextView = itemView.findViewById(R.id.textTotalCategory)
        val textPercentage: TextView = itemView.findViewById(R.id.textPercentage)
    }//Final ViewHolder


}//Final Class
