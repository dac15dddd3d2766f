/*
 * Binds a mutable list of frequent-operation records to row_frequent_operation rows. Helpers built
 * once from the Context are reused on every bind. Each bind sets the icon and circle, the status
 * label and its background, the category, the signed amount, period and repeat names, and the
 * schedule text from DateScheduler. removeItem edits the same list that getItemCount reads.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelFrequentRecord
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import unnamed.StatementBuilders
import java.util.Objects

class AdapterFrequentOperations(
    private val context: Context,
    private val listFrequentRecords: MutableList<ModelFrequentRecord>
) : RecyclerView.Adapter<AdapterFrequentOperations.ViewHolder>() {
    
    /**
     * Status codes matching the literals tested in getDrawableStatus and getTextStatus; any other
     * value is shown as paused.
     */
    companion object {
        const val STATUS_FINISHED: Int = 0
        const val STATUS_ACTIVATED: Int = 1
    }
    
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    private val dateScheduler: DateScheduler = DateScheduler(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Fetched once; entity.period and entity.repeated are used as indexes into these lists.
     */
    private val listPeriod = functions.getListPeriod()
    private val listRepeat = functions.getListRepeat()
    
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageSync: ImageView = itemView.findViewById(R.id.imageSync)
        val textAccount: TextView = itemView.findViewById(R.id.textAccount)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textAmount: TextView = itemView.findViewById(R.id.textAmount)
        val textPeriod: TextView = itemView.findViewById(R.id.textPeriod)
        val textPeriodDate: TextView = itemView.findViewById(R.id.textPeriodDate)
        val textDetail: TextView = itemView.findViewById(R.id.textDetail)
    }
    
    /**
     * Green only for status 1, the navigation tint otherwise; the color int becomes a hex string
     * with no leading '#' before being passed on.
     */
    private fun getDrawableStatus(status: Int): Drawable {
        var colorHex = java.lang.Integer.toHexString(context.getColor(R.color.tint_navigation_icons))
        if (status == 1) colorHex = java.lang.Integer.toHexString(context.getColor(R.color.palette_green))
        return functions.getDrawableRectangle(colorHex)
    }
    
    private fun getTextStatus(status: Int): Int {
        return when (status) {
            0 -> R.string.finished
            1 -> R.string.security_active
            else -> R.string.paused
        }
    }
    
    /**
     * "+" picks the plus icon and "-" the minus icon; null or any other sign keeps the transfer
     * icon, drawn at the right of the amount.
     */
    private fun setTextAmount(textAmount: TextView, model: ModelFrequentRecord) {
        var drawable = R.drawable.icon_transfer
        val sign: String? = model.sign
        if (sign != null) {
            when (sign) {
                "+" -> drawable = R.drawable.icon_sign_plus
                "-" -> drawable = R.drawable.icon_sign_minus
            }
        }
        textAmount.setText(currency.format(model.amount))
        textAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0,drawable, 0)
    }
    
    override fun getItemCount(): Int {
        return listFrequentRecords.size
    }
    
    /**
     * iconName, colorHex and entity are read with !!, so a record missing any of them throws while
     * binding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: ModelFrequentRecord = listFrequentRecords[position]
        /* Icons */
        val drawableIcon = functions.getDrawableIcon(model.iconName!!, "#FFFFFF")
        val drawableCircle = functions.getDrawableCircle(model.colorHex!!)
        val drawableStatus = getDrawableStatus(model.status)
        holder.imageIcon.setImageDrawable(drawableIcon)
        holder.imageIcon.background = drawableCircle
        /* Data */
        holder.textAccount.setText(model.name)
        holder.textStatus.setText(getTextStatus(model.status))
        holder.textStatus.setBackground(drawableStatus)
        /* Period */
        val entity = model.entity!!
        // getOrNull gives null for an index outside the list, for example 7 on a five-item list,
        // and the name then falls back to "N/A".
        val period = listPeriod.getOrNull(entity.period)
        val repeat = listRepeat.getOrNull(entity.repeated)
        val periodName = period?.name ?: "N/A"
        val repeatName = repeat?.name ?: "N/A"
        val periodDescription = StatementBuilders.concatThreeStrings(periodName, ", ", repeatName)
        // When the operation is not running, this reads movements from the database on the binding
        // thread.
        val periodDate = dateScheduler.getPeriodDate(entity)
        /*  Category and Subcategory */
        var textCategory = model.getCategoryName()
        val textSubcategory = model.subcategoryName
        // The subcategory is added only when it is neither null nor empty.
        if(!textSubcategory.isNullOrEmpty()) {
            textCategory = StatementBuilders.concatThreeStrings(textCategory, " - ", textSubcategory)
        }
        holder.textCategory.setText(textCategory)
        holder.textPeriod.setText(periodDescription)
        holder.textPeriodDate.setText(periodDate)
        holder.textDetail.setText(model.detail)
        setTextAmount(holder.textAmount, model)
        /* Visibility Elements */
        holder.imageSync.visibility =
            if (model.serverInsert == 1 || model.serverUpdate == 1) View.VISIBLE else View.GONE
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // resolves the layout params.
        val itemView = inflater.inflate(R.layout.row_frequent_operation, parent, false)
        return ViewHolder(Objects.requireNonNull(itemView))
    }
    
    /**
     * The list shrinks before notifyItemRemoved, so getItemCount already matches what the
     * RecyclerView is told.
     */
    fun removeItem(position: Int) {
        listFrequentRecords.removeAt(position)
        notifyItemRemoved(position)
    }
    
}
