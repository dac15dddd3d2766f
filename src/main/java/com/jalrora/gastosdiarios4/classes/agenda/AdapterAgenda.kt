/*
 * Shows agenda days in a RecyclerView, either as grid cells or as list rows, picked once by the
 * mode value passed in. onCreateViewHolder inflates the layout for that mode, and onBindViewHolder
 * styles each ModelAgenda day from its isShown and isSelected flags and shows its income, expense
 * and balance. The caller owns the list, and removeItem changes it in place.
 */
package com.jalrora.gastosdiarios4.classes.agenda

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import java.util.Objects

/**
 * mode 0 picks the cell layout and a rectangle highlight; any other value picks the list layout
 * and a circle highlight.
 */
class AdapterAgenda(private val context: Context,
                    private val listAgenda: MutableList<ModelAgenda>,
                    private val mode: Int   // 0 = cells | 1 = list
): RecyclerView.Adapter<AdapterAgenda.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val functions = Functions(context)
    private val currency = Currency(context)

    /**
     * Builds the blue highlight behind the selected day, shaped to match the current mode.
     */
    private fun getDrawableToday(): Drawable {
        return functions.getDrawable(
            if (mode == 0) R.drawable.rectangle
            else R.drawable.circle,
            R.color.palette_blue, false)
    }

    /**
     * Gives every row its own view type, so a holder is only reused for the same position. The
     * hiding and white text set in onBindViewHolder, which it never undoes, therefore stay with
     * that day.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return listAgenda.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = listAgenda[position]

        // In cell mode a hidden day uses INVISIBLE, so its slot in the grid stays empty and the
        // other days keep their places.
        if (mode == 0) holder.layoutDay.visibility = if (day.isShown) View.VISIBLE else View.INVISIBLE
        else {
            if (day.isShown) {
                holder.textTitle.setTextColor(context.getColor(R.color.text_title))
                holder.textIncome.setTextColor(context.getColor(R.color.text_title))
                holder.textExpense.setTextColor(context.getColor(R.color.text_title))
                holder.textBalance.setTextColor(context.getColor(R.color.text_title))
            }
            else {
                // In list mode a day that isn't shown is removed from the layout altogether rather
                // than left as a blank row.
                holder.itemView.visibility = View.GONE
            }
        }

        // Runs after the isShown colours, so a selected day's white title overrides text_title.
        if (day.isSelected) {
            holder.textTitle.setTextColor(context.getColor(R.color.white))
            holder.imageBackground.background = getDrawableToday()
        } else holder.imageBackground.visibility = View.GONE

        holder.textTitle.text = day.day.toString()
        // A zero or negative amount is hidden with INVISIBLE, which keeps the row's alignment; the
        // balance is always shown.
        holder.textIncome.visibility = if (day.income > 0.0)  View.VISIBLE else View.INVISIBLE
        holder.textExpense.visibility = if (day.expense > 0.0)  View.VISIBLE else View.INVISIBLE
        holder.textIncome.text = currency.format(day.income)
        holder.textExpense.text = currency.format(day.expense)
        holder.textBalance.text = currency.format(day.balance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(Objects.requireNonNull(
            inflater.inflate(
                if (mode == 0) R.layout.row_agenda_cell
                else R.layout.row_agenda_list,
                parent,
                false))!!)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val layoutDay: ConstraintLayout = itemView.findViewById(R.id.layoutDay)
        val imageBackground: ImageView = itemView.findViewById(R.id.imageBackground)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textIncome: TextView = itemView.findViewById(R.id.textIncome)
        val textExpense: TextView = itemView.findViewById(R.id.textExpense)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
    }

    /**
     * Removes the day from the caller's list before notifying, so the count and the animation
     * agree; an out-of-range position throws.
     */
    fun removeItem(position: Int) {
        listAgenda.removeAt(position)
        notifyItemRemoved(position)
    }

}
