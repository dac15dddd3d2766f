/*
 * Binds a mutable list of debt records to row_debt_record rows in a RecyclerView. For each row,
 * onBindViewHolder first points the shared Currency at the record's account. It then fills in the
 * balance, the optional description, the date, the sign icon and a sync marker. Each optional view
 * is set in both branches, so a recycled row keeps nothing from the record it showed before.
 * removeItem edits the same list the caller passed in and then notifies the view.
 */
package com.jalrora.gastosdiarios4.classes.debts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper

class AdapterDebtRecords(
    private val context: Context,
    private val listModelDebtRecord: MutableList<ModelDebtRecord>
) : RecyclerView.Adapter<AdapterDebtRecords.ViewHolder>() {

    // Variables
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One Currency is reused for every row, so its ISO code has to be reset for each record before
     * it formats an amount.
     */
    private val currency: Currency = Currency(context)

    // ViewHolder
    class ViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {
        val imageSign: ImageView = itemView.findViewById(R.id.imageSign)
        val textDateTime: TextView = itemView.findViewById(R.id.textDateTime)
        val textDescription: TextView = itemView.findViewById(R.id.textDescription)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
    }

    /**
     * Only the exact string "+" gets the plus icon; "-", an empty string or any other value falls
     * through to the minus icon.
     */
    private fun getResource(modelDebtRecord: ModelDebtRecord): Int {
        return when (modelDebtRecord.sign) {
            "+" -> R.drawable.icon_sign_plus
            else -> R.drawable.icon_sign_minus
        }
    }

    override fun getItemCount(): Int {
        return listModelDebtRecord.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listModelDebtRecord[position]
        currency.setIsoCodeWithAccount(model.fkAccount)

        // SetData
        holder.textBalance.setText(currency.format(model.balance))

        // Description field
        if (model.description.isEmpty()) {
            holder.textDescription.visibility = View.GONE
        } else {
            holder.textDescription.text = model.description
            holder.textDescription.visibility = View.VISIBLE
        }

        // The date is shown with its year, without the time.
        holder.textDateTime.text = DateHelper(context)
            .getDateTimeToDisplay(model.dateTime,showTime = false,showYear = true)
        holder.imageSign.setImageResource(getResource(model))

        // Si la operación requiere sincronizar agrega el ícono al texto
        if (model.serverInsert == 1 || model.serverUpdate == 1){
            // The else branch clears the compound drawable because a recycled row may still hold
            // the sync icon from an earlier record.
            val imgResource = ContextCompat.getDrawable(context,R.drawable.icon_sync_alert_2)
            holder.textDateTime.setCompoundDrawablesWithIntrinsicBounds(imgResource,null,null,null)
        } else {
            holder.textDateTime.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.row_debt_record,parent,false))

    /**
     * The item is removed from the backing list before notifying, so getItemCount already reports
     * the smaller size; a position outside 0 until size throws IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        listModelDebtRecord.removeAt(position)
        notifyItemRemoved(position)
    }

}
