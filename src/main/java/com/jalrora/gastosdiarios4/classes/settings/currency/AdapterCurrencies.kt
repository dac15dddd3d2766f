/*
 * Binds a list of ModelCurrency objects to row_currency rows in a RecyclerView. The init block
 * captures an inflater and the list reference that was passed in. onCreateViewHolder inflates a
 * row, and its ViewHolder looks up the text and both images once. onBindViewHolder then fills
 * those views for each position. The adapter never calls a notify method itself, so a caller that
 * changes the list must notify it.
 */
package com.jalrora.gastosdiarios4.classes.settings.currency

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelCurrency

import java.util.Objects

import unnamed.StatementBuilders

class AdapterCurrencies(
    context: Context, listCurrencies: List<ModelCurrency>
) : RecyclerView.Adapter<AdapterCurrencies.ViewHolder>() {

    private val inflater: LayoutInflater
    private val listCurrencies: List<ModelCurrency>

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        val textCurrency: TextView
        val imageCurrency: ImageView
        val imageUser: ImageView

        init {
            textCurrency = row.findViewById(R.id.textCurrency)
            imageCurrency = row.findViewById(R.id.imageCurrency)
            imageUser = row.findViewById(R.id.imageUser)

        } //  ()
    } //  ViewHolder

    override fun getItemCount(): Int {
        return listCurrencies.size
    } //  getItemCount


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelCurrency = listCurrencies[position]

        //  Text
        val isoCode = modelCurrency.isoCode
        val symbol = modelCurrency.symbol
        // The shown text is built from the ISO code, a single-space string and the symbol.
        val text = StatementBuilders.concatThreeStrings(isoCode, " ", symbol)
        holder.textCurrency.text = text

        //  Image Selected
        val imageVisibility: Int
        imageVisibility = if (modelCurrency.isSelected) {
            View.VISIBLE
        } //  if
        else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so rows do not
            // shift between the selected state and the unselected one.
            View.INVISIBLE
        } //  else
        holder.imageCurrency.visibility = imageVisibility

        //  Image User
        val imageUserVisibility: Int = if (modelCurrency.isOwn) {
        View.VISIBLE
        } //  if
        else {
            View.INVISIBLE
        } //  else
        // Marks currencies whose isOwn flag is set, using the same visible-or-invisible choice as
        // the selection image.
        holder.imageUser.visibility = imageUserVisibility

    } //  onBindViewHolder


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.row_currency
        val row = inflater.inflate(layoutId, parent, false)

        // inflate with a parent and attachToRoot false returns the inflated row itself;
        // requireNonNull only guards against a null platform value.
        return ViewHolder(Objects.requireNonNull(row))
    } //  onCreateViewHolder


    //  Constructor
    init {
        this.inflater = LayoutInflater.from(context)
        this.listCurrencies = listCurrencies
    } //  ()
} //  AdapterCurrencies
