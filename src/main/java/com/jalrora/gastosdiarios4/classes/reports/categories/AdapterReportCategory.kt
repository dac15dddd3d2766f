/*
 * Binds a list of per-category report rows into a RecyclerView, one row per model. Each row shows
 * the category name with its count, a currency total with a plus or minus icon, a percentage bar
 * and a colored icon circle. A row's percentage is that model's total divided by the total passed
 * to the constructor, so that total is the base every row is measured against. Dark mode is read
 * once, at construction, and it picks the fallback and substitute colors for both the icon circle
 * and the bar tint.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.annotation.SuppressLint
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
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import java.util.Objects

class AdapterReportCategory(
    context: Context,
    private val listModelReportByCategory: List<ModelReportByCategory>,
    private val sign: String,
    private val total: Double
) : RecyclerView.Adapter<AdapterReportCategory.ViewHolder>() {

    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val isDark: Boolean = DbQuery(context).isDark

    /**
     * Normalizes the model's hex string and turns it into a color Int. An empty string falls back
     * to a default that depends on dark mode, "#" is removed, and "B3" is put in front before the
     * call to functions.getColor. For example, "#1E88E5" becomes "B31E88E5".
     */
    private fun getColorHex(
        model: ModelReportByCategory
    ): Int {
        var colorHex: String = model.colorHex

        if (colorHex.isEmpty()) {
            colorHex = if (isDark) "FFFFFF" else "424242"
        }

        // replace removes every "#" in the string, not only the leading one.
        if (colorHex.startsWith("#")) {
            colorHex = colorHex.replace("#", "")
        }

        if(isDark && colorHex.startsWith("212121")){
            functions.getColor("B3" + "424242")
        }

        return functions.getColor("B3$colorHex")
    }

    private fun setTextTotal(holder: ViewHolder, totalCategory: Double){
        var idImageSign = R.drawable.icon_sign_plus

        // Any sign other than exactly "+" gets the minus icon, and that includes "+-".
        if(sign != "+"){
            idImageSign = R.drawable.icon_sign_minus
        }

        holder.textTotalCategory.setCompoundDrawablesWithIntrinsicBounds(0,0, idImageSign,0)
        holder.textTotalCategory.text = currency.format(totalCategory)
    }

    private fun updateCategory(
        imageIcon: ImageView,
        model: ModelReportByCategory
    ) {
        val drawableIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF")
        // The circle takes the raw colorHex as stored, unlike the progress bar, whose color goes
        // through getColorHex.
        var drawableCircle = functions.getDrawableCircle(model.colorHex)

        if(isDark && model.colorHex.startsWith("212121")){
            drawableCircle = functions.getDrawableCircle("#000000");
        }

        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    override fun getItemCount(): Int = listModelReportByCategory.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listModelReportByCategory[position]

        val totalCategory = model.totalCategory
        // Example: a category total of 25 against a total of 200 gives 12.5. The text shows the
        // rounded value, and the bar gets 12 because toInt truncates.
        val percentage = (totalCategory / total) * 100.0

        setTextTotal(holder, totalCategory)

        holder.progressBar.progress = percentage.toInt()
        holder.progressBar.max = 100
        holder.textCategory.text = model.category + " (${model.count})"
        holder.textProgress.text = "${percentage.roundDouble()} %"

        updateCategory(holder.imageIcon, model)

        val colorHex = getColorHex(model)

        // The progress drawable must be a LayerDrawable, or the cast throws ClassCastException.
        // Only layer index 1 is tinted with SRC_IN, so the other layers keep their own colors.
        holder.progressBar.progressDrawable.run {
            val layerDrawable = this as LayerDrawable
            val progressDrawable = layerDrawable.getDrawable(1)
            progressDrawable.setColorFilter(colorHex, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = inflater.inflate(R.layout.row_report_by_category, parent, false)
        // The row is inflated without being attached, because RecyclerView attaches it to the
        // parent itself.
        return ViewHolder(Objects.requireNonNull(rowView))
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row doesn't
     * search the view tree again.
     */
    class ViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {

        val imageIcon: ImageView = v.findViewById(R.id.imageIcon)
        val textCategory: TextView = v.findViewById(R.id.textCategory)
        val textProgress: TextView = v.findViewById(R.id.textProgress)
        val textTotalCategory: TextView = v.findViewById(R.id.textTotalCategory)
        val progressBar: ProgressBar = v.findViewById(R.id.progressBar)
    }
}
