/*
 * RecyclerView adapter that shows one row per subcategory report: a white icon on a circle in the
 * subcategory color, the name with its count, the formatted total with a plus or minus icon, and
 * that total's share of the overall total. The share appears both as percent text and as a
 * progress bar tinted with the subcategory color. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it. The constructor's sign and total apply to every row.
 */
package com.jalrora.gastosdiarios4.classes.reports.subcategories

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import java.util.Objects

/**
 * total is the denominator of every row's percentage, and sign picks the same icon for every row.
 */
class AdapterReportSubcategories(

        context: Context,
        private val listModelReportBySubcategory: List<ModelReportBySubcategory>,
        private val sign: String,
        private val total: Double)

    : RecyclerView.Adapter<AdapterReportSubcategories.ViewHolder>() {

    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val currency: Currency = Currency(context)

    /**
     * Looks up the row's views once per inflated row, so that rebinding a recycled row reuses them
     * without another findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val textSubcategory: TextView = itemView.findViewById(R.id.textSubcategory)
        val textProgress: TextView = itemView.findViewById(R.id.textProgress)
        val textTotalSubcategory: TextView = itemView.findViewById(R.id.textTotalSubcategory)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; requireNonNull
        // throws instead of passing on a null view.
        val view = Objects.requireNonNull(
                inflater.inflate(R.layout.row_report_by_subcategory, parent, false))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = listModelReportBySubcategory[position]

        val imageIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF")
        val background = functions.getDrawableCircle(model.colorHex)

        val totalSubcategory = model.totalSubcategory
        // Truncates toward zero, for example 25.0 of a total of 200.0 gives 12.5, which becomes 12
        // and is shown as "12 %".
        val progress = (totalSubcategory / total * 100.0).toInt()

        setTextTotal(holder, totalSubcategory)

        holder.imageIcon.setImageDrawable(imageIcon)
        holder.imageIcon.background = background

        holder.progressBar.progress = progress
        holder.progressBar.max = 100

        val textSubcategory = """${model.subcategory} (${model.count})"""
        holder.textSubcategory.text = textSubcategory

        // roundDouble only turns the already truncated int into text, so no rounding happens here.
        val textProgress = roundDouble(progress) + " %"
        holder.textProgress.text = textProgress

        val colorHex = "B3" + model.colorHex // %70 opacity

        val color = functions.getColor(colorHex)

        val layerDrawable = holder.progressBar.progressDrawable

        // The cast throws ClassCastException unless the row layout's progress drawable is a
        // LayerDrawable.
        val layerDrawable1 = layerDrawable as LayerDrawable

        // Only layer index 1 is tinted; SRC_IN keeps that layer's shape and replaces its color
        // with the translucent subcategory color.
        layerDrawable1.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_IN)

    }

    private fun setTextTotal(holder: ViewHolder, totalCategory: Double) {

        // Any sign other than "+" gets the minus icon.
        val icon = if (sign == "+") R.drawable.icon_sign_plus
                   else R.drawable.icon_sign_minus

        // The icon sits at the end of the text; zeros leave the other three sides without a
        // drawable.
        holder.textTotalSubcategory
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)

        holder.textTotalSubcategory.text = currency.format(totalCategory)

    }

    override fun getItemCount(): Int {
        return listModelReportBySubcategory.size
    }

    private fun roundDouble(value: Int): String {
        return value.toString()
    }

}
