/*
 * Shows a list of day numbers in a RecyclerView, one row per entry of days, inflated from
 * row_dialog_day. The row whose value equals selectedDay shows a check image. ViewHolder looks up
 * the text and image views once per inflated row, and binding only fills them in.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

class AdapterDays(
    context: Context,
    private val days: List<Int>,
    private val selectedDay: Int
) : RecyclerView.Adapter<AdapterDays.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return days.size
    }

    /**
     * Visibility is set both ways on every bind, because recycled rows keep the state of their
     * previous day. INVISIBLE keeps the image's space in the row, and duplicates of selectedDay
     * are all checked.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Get day
        val intValue = days[position]

        // Set day value
        holder.textDay.setText(intValue.toString())

        // Select current day
        if (intValue == selectedDay){
            // Set visible
            holder.imageCheck.visibility = View.VISIBLE
        }else{
            // Set invisible
            holder.imageCheck.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.row_dialog_day, parent, false))
    }

    /*
        Class ViewHolder
    */

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDay: TextView = itemView.findViewById(R.id.textDay)
        val imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
    }
}
