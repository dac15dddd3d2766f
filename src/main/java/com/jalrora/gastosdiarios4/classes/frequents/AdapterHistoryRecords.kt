/*
 * Shows a read-only list of movements as numbered history rows. Each row holds the movement's
 * counter followed by ')', its amount formatted through Currency, a short display date and a sign
 * icon.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.util.Objects

class AdapterHistoryRecords(
    context: Context,
    private val listMovements: List<ModelMovement>,
) : RecyclerView.Adapter<AdapterHistoryRecords.ViewHolder>() {
    
    private val currency = Currency(context)
    private val dateHelper = DateHelper(context)
    private val inflater = LayoutInflater.from(context)
    
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textCounter: TextView = itemView.findViewById(R.id.textCounter)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
        val imageSign: ImageView = itemView.findViewById(R.id.imageSign)
    }
    
    override fun getItemCount(): Int {
        return listMovements.size
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listMovements[position]
        // A counter of 3 is shown as "3)".
        holder.textCounter.setText(model.counter.toString() + ")")
        holder.textBalance.setText(currency.format(model.amount))
        val date = model.date
        // The date text is set only when the movement has a date.
        if (date != null) {
            holder.textDate.setText(dateHelper.getDateShortToDisplay(date))
        }
        // Only "+" gets the plus icon; "-", null and any other sign all show the minus icon.
        val drawableResource = if (model.sign == "+") R.drawable.icon_sign_plus else R.drawable.icon_sign_minus
        holder.imageSign.setImageResource(drawableResource)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false since RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.row_history_records, parent, false)
        return ViewHolder(Objects.requireNonNull(itemView))
    }
    
}
