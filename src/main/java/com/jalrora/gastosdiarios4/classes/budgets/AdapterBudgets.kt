/*
 * Shows budgets in a RecyclerView, one row_budget row per ModelBudget. Each row shows a category
 * icon on a coloured circle, the amount spent, the percentage used, the budgeted amount with its
 * period, and a progress bar that turns red once spending passes the budget. The dark-theme flag
 * and the period names are read once when the adapter is built. The shared Currency object is
 * switched to each budget's account before any amount is formatted. removeItem changes the
 * caller's list in place.
 */
package com.jalrora.gastosdiarios4.classes.budgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBudget
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getListFromResource
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import java.util.Objects

class AdapterBudgets(private val context: Context,
                        private val listBudgets: MutableList<ModelBudget>): RecyclerView.Adapter<AdapterBudgets.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val functions = Functions(context)
    private val currency = Currency(context)
    private val listPeriods = context.getListFromResource(R.array.periods)
    /**
     * Read only once, so a theme change takes effect only when a new adapter is built.
     */
    private val isDark = DbQuery(context).isDark()

    override fun getItemCount(): Int {
        return listBudgets.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull leaves the holder unbound when the position is out of range.
        listBudgets.getOrNull(position)?.let { budget ->
            val (iconName: String?, colorHex: String?) = if (budget.fkCategory != null)
                budget.iconName to budget.colorHex
            else
                context.getResourceName(R.drawable.icon_all_categories) to
                context.getHexadecimal(R.color.all_category_accounts)

            // Throws if a budget has a category but a null iconName.
            val drawableIcon = functions.getDrawableIcon(iconName!!, "#FFFFFF")

            // Editing the colors for the dark theme
            val drawable = if (isDark && budget.colorHex.contains("212121")) functions.getDrawableCircle("#000000")
                           else functions.getDrawableCircle(colorHex!!)
            // Only budgets with an account change the currency; without one, Currency keeps the
            // code it was last set to.
            budget.fkAccount?.let { currency.setIsoCodeWithAccount(it.toInt()) }

            // Vars
            val percentage = budget.amountSpent.div(budget.amountBudgeted).times(100.0).roundDouble().toString() + " %"
            // period is used as an index into the periods string array.
            val textBudgeted = currency.format(budget.amountBudgeted).plus(" ").plus(listPeriods[budget.period].toString())
            val textSpent = currency.format(budget.amountSpent)

            // Widgets
            holder.imageIcon.setImageDrawable(drawableIcon)
            holder.imageIcon.background = drawable
            holder.textBalance.text = textSpent
            holder.textPercentage.text = percentage
            holder.textPeriod.text = textBudgeted
            holder.textCategory.text = budget.categoryName
            holder.textAccount.text = budget.accountName
            // toInt truncates, so 99.9 budgeted and 50.5 spent give max 99 and progress 50.
            holder.progressBudget.max = budget.amountBudgeted.toInt()
            holder.progressBudget.progress = budget.amountSpent.toInt()
            // The green drawable is kept when spending exactly equals the budget; red is used only
            // above it.
            holder.progressBudget.progressDrawable = ContextCompat.getDrawable(
                context, if (budget.amountSpent > budget.amountBudgeted) R.drawable.progressbar_red_1
                                                                    else R.drawable.progressbar_green_1)
            // The sync icon shows when the budget is still flagged for a server insert or update.
            holder.imageSync.visibility = if (budget.serverInsert != 1 && budget.serverUpdate != 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(Objects.requireNonNull(
            inflater.inflate(
                R.layout.row_budget,
                parent,
                false))!!)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageSync: ImageView = itemView.findViewById(R.id.imageSync)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textAccount: TextView = itemView.findViewById(R.id.textAccount)
        val textPeriod: TextView = itemView.findViewById(R.id.textPeriod)
        val textPercentage: TextView = itemView.findViewById(R.id.textPercentage)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
        val progressBudget: ProgressBar = itemView.findViewById(R.id.progressBudget)
    }

    /**
     * Changes the caller's list before notifying, so getItemCount matches the animation; an
     * out-of-range position throws.
     */
    fun removeItem(position: Int) {
        listBudgets.removeAt(position)
        notifyItemRemoved(position)
    }
}
