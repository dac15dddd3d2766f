/*
 * Shows a report's movements in a RecyclerView, where header rows and movement rows share one
 * mutable list and each model's isHeader flag decides which row type it gets. getItemViewType maps
 * that flag to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sends the row to updateHeader or updateMovement, which cast the holder back to its concrete
 * type. The same list is read by getList and isEmpty and is shrunk in place by removeItem.
 */
package com.jalrora.gastosdiarios4.classes.reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterParentMovements
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName

import java.util.Objects

/**
 * Keeps the list object it is given, so removals made through removeItem also change the caller's
 * list.
 */
class AdapterReportMovements(
    private val context: Context,
    private val listMovements: MutableList<ModelMovement>
) : RecyclerView.Adapter<AdapterReportMovements.HolderParent>(), AdapterParentMovements {

    /**
     * These helpers are created once per adapter and reused on every bind.
     */
    private val currency = Currency(context)
    private val functions = Functions(context)
    private val inflater = LayoutInflater.from(context)

    /**
     * This is the common base type, so onCreateViewHolder can return either holder; the update
     * methods cast it back using the view type of the row.
     */
    open class HolderParent(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HolderHeader(itemView: View) : HolderParent(itemView) {
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    }

    class HolderMovement(itemView: View) : HolderParent(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textSubcategory: TextView = itemView.findViewById(R.id.textSubcategory)
        val textTotal: TextView = itemView.findViewById(R.id.textTotal)
        val textDetail: TextView = itemView.findViewById(R.id.textDetail)
    }

    /**
     * Builds "date, time" from the display form of date and the time taken from dateTime; dateTime
     * must not be null here.
     */
    private fun setTextDate(textDate: TextView, date: String, dateTime: String?) {
        val helper = DateHelper(context)
        val time = helper.getTimeFromDate(dateTime!!)
        val dateDisplay =
            helper.getDateToDisplay(date) + ", " + helper.getTimeToDisplay(time)
        textDate.text = dateDisplay
    }

    /**
     * Only the exact string "+" gets the plus icon; any other value, null included, gets minus.
     * The icon goes in the end (right) drawable slot.
     */
    private fun setTextSign(textTotal: TextView, sign: String?) {
        val icon =
            if (sign == "+") R.drawable.icon_sign_plus else R.drawable.icon_sign_minus
        textTotal.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }

    override fun getItemCount(): Int {
        return listMovements.size
    }

    override fun getItemViewType(position: Int): Int {
        // isHeader true gives ROW_HEADER (0) and false gives ROW_MOVEMENT (1).
        return if (!listMovements[position].isHeader) ROW_MOVEMENT else ROW_HEADER
    }

    override fun getList(): List<ModelMovement> = listMovements

    /**
     * Returns true for an empty list or a list of headers only, e.g. [header, header] gives true
     * and [header, movement] gives false.
     */
    override fun isEmpty(): Boolean {
        if (listMovements.isEmpty()) {
            return true
        }
        for (model in listMovements) {
            if (!model.isHeader) {
                return false
            }
        }
        return true
    }

    override fun onBindViewHolder(holder: HolderParent, position: Int) {

        // Positions outside the list are skipped, so nothing is bound for them.
        if (position < 0 || position >= listMovements.size) return

        val currentModel = listMovements[position]

        val holderTypeParent = getItemViewType(position)

        when (holderTypeParent) {
            ROW_HEADER -> {
                updateHeader(holder, currentModel)
            }

            ROW_MOVEMENT -> {
                updateMovement(holder, currentModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderParent {

        // Any view type other than ROW_MOVEMENT gets the header layout.
        return if (viewType == ROW_MOVEMENT) {
            HolderMovement(
                Objects.requireNonNull(
                    inflater.inflate(
                        R.layout.row_movement_report,
                        parent,
                        false
                    )
                )
            )
        } else {
            HolderHeader(
                Objects.requireNonNull(
                    inflater.inflate(
                        R.layout.row_header,
                        parent,
                        false
                    )
                )
            )
        }
    }

    private fun updateHeader(holder: HolderParent, currentModel: ModelMovement) {

        val holderHeader = holder as HolderHeader

        // A header row shows the model's date string as its title.
        holderHeader.textTitle.text = currentModel.date
    }

    private fun updateMovement(holder: HolderParent, currentModel: ModelMovement) {

        val holderMovement = holder as HolderMovement

        // Both values are required to be non-null; the empty-name case below replaces them.
        var icon = currentModel.iconName!!
        var colorIcon = currentModel.colorHex!!

        // Movements without an icon are transfers
        if (currentModel.iconName!!.isEmpty()) {
            icon = getResourceName(context, R.drawable.icon_transfer)
            colorIcon = getHexadecimal(context, R.color.black)
        }

        // The icon is drawn in white on top of a circle filled with the movement's colour.
        val drawableIcon = functions.getDrawableIcon(icon, "#FFFFFF")
        val drawableCircle = functions.getDrawableCircle(colorIcon)

        holderMovement.imageIcon.setImageDrawable(drawableIcon)
        holderMovement.imageIcon.background = drawableCircle

        // The text colour is set in both branches because holders are recycled, and a reused row
        // could otherwise keep the discrete colour from an earlier empty-subcategory row.
        if (currentModel.subcategoryName!!.isEmpty()) {
            holderMovement.textSubcategory.text =
                context.getString(R.string.subcategory_empty)
            holderMovement.textSubcategory.setTextColor(
                context.getColor(
                    R.color.text_discrete
                )
            )
        } else {
            holderMovement.textSubcategory.setTextColor(context.getColor(R.color.text_body))
            holderMovement.textSubcategory.text = currentModel.subcategoryName
        }

        holderMovement.textSubcategory.text =
            if (currentModel.subcategoryName!!.isEmpty()) context.getString(R.string.subcategory_empty) else currentModel.subcategoryName

        // The amount is shown through Currency.format, and its sign is shown by the icon from
        // setTextSign rather than by the text.
        val total = currency.format(currentModel.amount)
        holderMovement.textTotal.text = total

        holderMovement.textDetail.text = currentModel.detail

        setTextDate(holderMovement.textDate, currentModel.date!!, currentModel.dateTime)
        setTextSign(
            holderMovement.textTotal,
            currentModel.sign
        )
    }

    override fun removeItem(position: Int) {

        // Removes the item in place and then notifies the single removal, so rows animate out
        // without a full rebind; removeAt throws IndexOutOfBoundsException for a position outside
        // the list.
        listMovements.removeAt(position)

        notifyItemRemoved(position)
    }

    companion object {
        /**
         * These are the two view types; onBindViewHolder handles only these values.
         */
        private const val ROW_HEADER = 0
        private const val ROW_MOVEMENT = 1
    }
}
