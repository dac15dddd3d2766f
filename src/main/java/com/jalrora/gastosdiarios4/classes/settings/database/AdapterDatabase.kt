/*
 * Shows per-table record counts in a RecyclerView, one row_database row per ModelDatabase, with
 * the table name, its confirmed count and its pending count. Rows are bound with fixed colours
 * from the context's resources, and both counts go through one shared DecimalFormat.
 */
package com.jalrora.gastosdiarios4.classes.settings.database

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelDatabase
import java.text.DecimalFormat

class AdapterDatabase
    (private val context: Context, private val listModelDatabase: List<ModelDatabase>) :
    RecyclerView.Adapter<AdapterDatabase.ViewHolder>()
{
    // Created once from the constructor context and reused for every new row.
    private val inflater = LayoutInflater.from(context)
    // Groups digits in threes with the locale's separator and shows no decimals; for example,
    // 1234567 becomes 1,234,567 in an English locale.
    private val formatter = DecimalFormat("#,###,###")

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row)
    {
        val textTable: TextView = row.findViewById(R.id.textTable)
        val textSync: TextView = row.findViewById(R.id.textSync)
        val textPending: TextView = row.findViewById(R.id.textPending)
        val layoutRow: ConstraintLayout = row.findViewById(R.id.layoutRow)
    }

    override fun getItemCount(): Int
    {
        return listModelDatabase.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(inflater.inflate(R.layout.row_database, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val modelDatabase = listModelDatabase[position]
        // Every colour is set on every bind, so a recycled row never keeps styling from an earlier
        // position.
        holder.layoutRow.setBackgroundColor(context.getColor(R.color.background_row))
        holder.textTable.text = (modelDatabase.table)
        holder.textTable.setTextColor(context.getColor(R.color.text_discrete))
        holder.textSync.setTextColor(context.getColor(R.color.text_discrete))
        holder.textSync.text = (formatter.format(modelDatabase.countConfirmed))
        holder.textPending.setTextColor(context.getColor(R.color.text_discrete))
        holder.textPending.text = (formatter.format(modelDatabase.countPending))
    }
}
