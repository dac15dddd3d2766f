/*
 * Binds a mutable list of ModelAccount rows to row_account views in a RecyclerView. Each bind puts
 * the formatted limit into one of two limit fields chosen by the sign, shows the balance and
 * replaces the row's DrawAccountBalance bar. It also strikes through hidden accounts and greys
 * their icon, and shows a sync icon for rows with pending server changes. The helpers and isDark
 * are read once at construction, so a theme change needs a new adapter. removeItem mutates the
 * caller's list and notifies the view in one step.
 */
package com.jalrora.gastosdiarios4.classes.accounts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelAccount
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal

class AdapterAccounts(
    private val context: Context,
    private val listAccounts: MutableList<ModelAccount>
    )
    : RecyclerView.Adapter<AdapterAccounts.ViewHolder>() {

    private val inflater:   LayoutInflater
    private val functions:  Functions
    private val currency:   Currency
    private val isDark:     Boolean

    init {
        inflater =  LayoutInflater.from(context)
        functions = Functions(context)
        currency =  Currency(context)
        // Read once here, so every row bound by this adapter uses the theme that was active when
        // it was created.
        isDark =    DbQuery(context).isDark()
    }

    /**
     * Every visual property is set on both branches because a holder recycled from another
     * position still carries its old state.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = listAccounts[position]

        // Balance
        val balance = currency.format(item.limit, item.iso_code, "")
        // The sign "+" puts the formatted limit in textLimitPositive and aligns textBalance to the
        // end; any other sign, including an empty one, uses textLimitNegative and start alignment.
        // Both visibilities are set because holders are reused.
        if (item.sign == "+") {
            holder.textLimitPositive.visibility = View.VISIBLE
            holder.textLimitNegative.visibility = View.INVISIBLE
            holder.textBalance.gravity = Gravity.END
            holder.textLimitPositive.text = balance
        } else {
            holder.textLimitPositive.visibility = View.INVISIBLE
            holder.textLimitNegative.visibility = View.VISIBLE
            holder.textBalance.gravity = Gravity.START
            holder.textLimitNegative.text = balance
        }
        // Despite its name, this value is the formatted account balance, shown in textBalance.
        val limit = currency.format(item.balance, item.iso_code, "")
        holder.textBalance.text = limit


        // Account name
        holder.textAccount.text = item.name

        // Account currency
        holder.textIso.text = item.iso_code

        // Draw Balance
        for (i in holder.layoutBalance.childCount - 1 downTo 0) {
            // Removes any bar left by an earlier bind of this recycled row, so bars do not pile
            // up. Walking from the last child down keeps the remaining indices valid while views
            // are removed.
            if (holder.layoutBalance.getChildAt(i) is DrawAccountBalance) holder.layoutBalance.removeViewAt(i)
        }
        // Values are set before the view is added, so its first draw already uses this account's
        // balance and limit.
        val value = DrawAccountBalance(context)
        value.setValues(item.name, item.balance, item.limit)
        holder.layoutBalance.addView(value)

        // Show / Hide Change
        if (item.isShown) {
            // The strike flag is masked off explicitly because a recycled row may still carry it
            // from a hidden account.
            holder.textAccount.paintFlags =
                holder.textAccount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.textBalance.paintFlags =
                holder.textBalance.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            updateIcon(holder.imageIcon, item)

        } else {
            // Hidden accounts get both texts struck through and a greyed icon in place of their
            // colour.
            holder.textAccount.paintFlags = holder.textAccount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.textBalance.paintFlags = holder.textBalance.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            disableIcon(holder.imageIcon, item.iconName)

        }


        // Sync Change
        holder.imageSync.visibility = if (item.serverInsert == 1 || item.serverUpdate == 1) {
            // A value of 1 in either server flag shows the sync icon. Otherwise GONE also removes
            // the space the icon would take.
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Ignores the account's own colour: the icon uses text_body and the circle uses text_discrete.
     */
    private fun disableIcon(imageIcon: ImageView, iconName: String){
        val textColor = getHexadecimal(context, R.color.text_body)
        val backColor = getHexadecimal(context, R.color.text_discrete)
        imageIcon.setImageDrawable(functions.getDrawableIcon(iconName, textColor))
        imageIcon.background = functions.getDrawableCircle(backColor)
    }

    private fun updateIcon(imageIcon: ImageView, model: ModelAccount){
        val drawableIcon = functions.getDrawableIcon(model.iconName, "#FFFFFF")
        val drawableCircle: Drawable = functions.getDrawableCircle(model.colorHex)
        // In dark mode, a colour string that contains "212121" anywhere, for example "#212121" or
        // "#FF212121", gets a black circle instead of its own colour.
        val drawableBack = if (isDark && model.colorHex.contains("212121")) {
            functions.getDrawableCircle("#000000")
        } else {
            drawableCircle
        }
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableBack
    }

    override fun getItemCount(): Int {
        return listAccounts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(inflater.inflate(R.layout.row_account, parent, false))
    }

    /**
     * Looks up each view once per inflated row, so binds reuse these references.
     */
    class ViewHolder(row: View): RecyclerView.ViewHolder(row) {
        val imageIcon: ImageView =                      row.findViewById(R.id.imageIcon)
        val imageSync: ImageView =                      row.findViewById(R.id.imageSync)
        val layoutBalance: ConstraintLayout =           row.findViewById(R.id.layoutBalance)
        val textLimitPositive: TextView =               row.findViewById(R.id.textLimitPositive)
        val textLimitNegative: TextView =               row.findViewById(R.id.textLimitNegative)
        val textBalance: TextView =                     row.findViewById(R.id.textBalance)
        val textAccount: TextView =                     row.findViewById(R.id.textAccount)
        val textIso: TextView =                         row.findViewById(R.id.textIso)
    }

    /**
     * The list is changed before notifying, so getItemCount already matches when the RecyclerView
     * reacts. An out-of-range position throws from removeAt.
     */
    fun removeItem(position: Int){
        listAccounts.removeAt(position)
        notifyItemRemoved(position)
    }

}
