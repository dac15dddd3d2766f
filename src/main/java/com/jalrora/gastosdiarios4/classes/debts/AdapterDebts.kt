/*
 * Shows debts in a RecyclerView, each row with its name, dates, description, paid total, balance,
 * a progress bar of the share paid, and a status. The adapter's sign picks one of two row layouts
 * for every row it creates. onBindViewHolder reads each ModelDebts and its entityDebt, resets the
 * shared Currency to the debt's account and derives the paid percentage. It then switches the
 * views between an open state (status 0) and a closed one. removeItem mutates the caller's list
 * and then notifies the view.
 */
package com.jalrora.gastosdiarios4.classes.debts

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelDebts
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import unnamed.StatementBuilders

class AdapterDebts(
    private val context: Context,
    private val sign: String,
    private val listDebts: MutableList<ModelDebts>
) : RecyclerView.Adapter<AdapterDebts.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shared across rows, so setIsoCodeWithAccount must run for each debt before any
     * currency.format call in that bind.
     */
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)

    /**
     * Every id looked up here must exist in both row_debt_green and row_debt_red, because a
     * missing view would put null into a non-null property and throw when the holder is built.
     */
    class ViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

        val layoutContent: ConstraintLayout = binding.findViewById(R.id.layoutContent)
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val imageSync: ImageView = itemView.findViewById(R.id.imageSync)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        val textInitialDate: TextView = itemView.findViewById(R.id.textInitialDate)
        val textFinishDate: TextView = itemView.findViewById(R.id.textFinishDate)
        val textDescription: TextView = itemView.findViewById(R.id.textDescription)
        val textPayments: TextView = itemView.findViewById(R.id.textPayments)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
        val textPercentage: TextView = itemView.findViewById(R.id.textPercentage)

    }

    override fun getItemCount(): Int = listDebts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelDebts = listDebts[position]
        val entityDebt = modelDebts.entityDebt
        currency.setIsoCodeWithAccount(entityDebt.fk_account)
        val payments = modelDebts.payments
        // Cálculo de porcentaje de progreso
        var debtPercentage = 0.00
        // The guard leaves 0.00 when nothing has been paid; otherwise, for example, payments 250
        // against totalDebt 1000 gives 100 × 0.25 = 25.0.
        if (payments > 0)
            debtPercentage = 100 * (payments / modelDebts.totalDebt)

        // SetData
        val dateHelper = DateHelper(context)
        // Formatted to two decimals in the default locale, so 25.0 becomes "25.00 % ", with a
        // comma in locales that use one; the progress bar gets the truncated Int 25.
        val percentageString = "${String.format("%.2f", debtPercentage)} % "
        val initialDateString = dateHelper.getDateShortToDisplay(entityDebt.date_loan)
        val finishDateString = dateHelper.getDateShortToDisplay(entityDebt.date_expiration)
        val balanceString = currency.format(modelDebts.balance)
        val paidAmountString = currency.format(modelDebts.payments)
        val color = context.getHexadecimal(R.color.tint_navigation_icons)
        val iconDebt = functions.getDrawableIcon(entityDebt.icon_name, color)
        holder.textName.text = entityDebt.name
        holder.textInitialDate.text = initialDateString
        holder.textFinishDate.text = finishDateString
        holder.textBalance.text = balanceString
        // Passes the total_paid label, a ": " separator and the formatted paid amount to
        // StatementBuilders.concatThreeStrings.
        holder.textPayments.text = StatementBuilders.concatThreeStrings(
            context.getString(R.string.total_paid), ": ",
            paidAmountString)
        holder.textDescription.text = entityDebt.detail
        holder.progressBar.max = 100
        holder.progressBar.setProgress(debtPercentage.toInt(), true)
        holder.textPercentage.text = percentageString
        holder.imageIcon.setImageDrawable(iconDebt)

        // Status
        if (entityDebt.status == 0) {
            holder.textName.paintFlags = holder.textName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.textPayments.paintFlags = holder.textBalance.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.textName.setTextColor(context.getColor(R.color.text_body))
            holder.textBalance.setTextColor(context.getColor(R.color.text_body))
            holder.layoutContent.visibility = View.VISIBLE
            holder.textPayments.visibility = View.GONE
            holder.textStatus.visibility = View.GONE
        } else {
            // Strike Through
            holder.textName.paintFlags = holder.textName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.textPayments.paintFlags = holder.textBalance.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.textName.setTextColor(context.getColor(R.color.text_discrete))
            holder.textBalance.setTextColor(context.getColor(R.color.text_discrete))
            holder.layoutContent.visibility = View.GONE
            holder.textPayments.visibility = View.VISIBLE
            holder.textStatus.visibility = View.VISIBLE

            // The status label text is assigned only for 1 (forgiven) and 2 (paid).
            if (entityDebt.status == 1)
                holder.textStatus.setText(R.string.forgiven)
            else if (entityDebt.status == 2)
                holder.textStatus.setText(R.string.paid)

        }

    // Si la operación está en espera de sincronizar muestra el ícono
    if (entityDebt.server_insert == 1 || entityDebt.server_update == 1)
        // A value of 1 in either server field shows the sync icon; otherwise the icon is hidden,
        // so a recycled row does not keep it.
        holder.imageSync.visibility = View.VISIBLE
    else
        holder.imageSync.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout depends on the adapter's sign, not on the item, so every row of one adapter
        // looks the same; only "+" gives the green row.
        val item = if (sign == "+") R.layout.row_debt_green else R.layout.row_debt_red
        return ViewHolder(inflater.inflate(item, parent, false))
    }

    /**
     * Shrinks the list first so getItemCount matches the notification; an out-of-range position
     * throws from removeAt.
     */
    fun removeItem(position: Int) {
        listDebts.removeAt(position)
        notifyItemRemoved(position)
    }

}
