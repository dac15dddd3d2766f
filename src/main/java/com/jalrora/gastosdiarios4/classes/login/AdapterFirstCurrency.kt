/*
 * Lists currencies in a RecyclerView, one row per ModelCurrency showing its ISO code and symbol. A
 * marker image is visible only on rows whose currency is flagged as selected. Row views are
 * inflated once per holder and rebound by position, and this adapter sets no click handling.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelCurrency

class AdapterFirstCurrency(
    context: Context,
    private val list: List<ModelCurrency>
) : RecyclerView.Adapter<AdapterFirstCurrency.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textCurrency: TextView = itemView.findViewById(R.id.textCurrency)
        val imageCurrency: ImageView = itemView.findViewById(R.id.imageCurrency)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currency = list[position]
        // Code and symbol are joined with two spaces, for example "EUR" and "€" become "EUR  €".
        val country = "${currency.isoCode}  ${currency.symbol}"

        holder.textCurrency.text = country
        holder.imageCurrency.visibility =
            if (currency.isSelected) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val row = inflater.inflate(R.layout.row_currency, parent, false)
        return ViewHolder(row)
    }
}
