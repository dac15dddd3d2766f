/*
 * Binds a mutable list of ModelGoalRecords to rows that show the formatted balance, the display
 * date and a plus or minus icon chosen from sign. A sync-alert icon is added beside the date when
 * the record still has serverInsert or serverUpdate set to 1. The adapter holds the caller's list
 * itself, so removeItem changes that list and tells the RecyclerView which row went away.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper

/**
 * Adapter for a goal's deposit records list.
 */
class AdapterGoalRecords(
    private val context: Context,
    private val listModelGoalRecords: MutableList<ModelGoalRecords>
) : RecyclerView.Adapter<AdapterGoalRecords.ViewHolder>()  {

    private val inflater = LayoutInflater.from(context)
    private val currency = Currency(context)

    override fun getItemCount(): Int {
        return listModelGoalRecords.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.row_goal_record, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Get model data
        val modelGoalRecord = listModelGoalRecords[position]
        // A new DateHelper is created on every bind.
        val dateHelper = DateHelper(context)
        val date = dateHelper.getDateTimeToDisplay(modelGoalRecord.dateTime, false, true)
        holder.textBalance.text = currency.format(modelGoalRecord.balance)
        holder.textDate.text = date

        //Set sign
        if (modelGoalRecord.sign == "+") holder.imageSign.setImageResource(R.drawable.icon_sign_plus)
        else holder.imageSign.setImageResource(R.drawable.icon_sign_minus)

        //Require synchronization with server
        if (modelGoalRecord.serverInsert == 1 || modelGoalRecord.serverUpdate == 1) {
            // The icon is drawn at the start of the date text. The else branch clears it because
            // recycled holders may still carry the icon from an earlier row.
            val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_sync_alert_2)
            holder.textDate.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else holder.textDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Holder for goal's deposit records list (RecyclerView).
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageSign: ImageView = itemView.findViewById(R.id.imageSign)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
    }

    //Remove item from the list
    fun removeItem(position: Int) {
        // position must be a valid index into the list. notifyItemRemoved then updates only that
        // row rather than the whole list.
        listModelGoalRecords.removeAt(position)
        notifyItemRemoved(position)
    }
}
