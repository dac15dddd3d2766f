/*
 * Binds each ModelAgenda of listDays to one row_day cell: the day number as text, visibility from
 * isShown and the highlight from isSelected. The list is held by reference, so callers change it
 * and then notify the adapter.
 */
package com.jalrora.gastosdiarios4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.utils.Functions

/**
 * Day cells of DialogDate's month grid. A cell outside the month (isShown false) is invisible and
 * takes no click; the selected day is drawn white on a circle.
 */
class AdapterDate(
    private val context: Context,
    private val listDays: MutableList<ModelAgenda>
) : RecyclerView.Adapter<AdapterDate.ViewHolder>() {

    /**
     * Built once from the constructor context and reused for every cell.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val functions = Functions(context)

    override fun getItemCount(): Int {
        return listDays.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = listDays[position]

        // INVISIBLE keeps the cell's space, so the remaining days stay in their grid columns.
        holder.itemView.visibility = if (day.isShown) View.VISIBLE else View.INVISIBLE
        holder.textDay.text = day.day.toString()

        // Both branches set color and background, so a recycled cell never keeps the highlight of
        // an earlier day.
        if (day.isSelected) {
            holder.textDay.setTextColor(context.getColor(R.color.white))
            holder.textDay.background = functions.getDrawable(R.drawable.circle, R.color.palette_blue, false)
        } else {
            holder.textDay.setTextColor(context.getColor(R.color.text_title))
            holder.textDay.background = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.row_day, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDay: TextView = itemView.findViewById(R.id.textDay)
    }
}
