/*
 * Renders a RecyclerView of trend headers, where each row is a label with an expand arrow above a
 * container that gets child rows inflated into it by hand. onBindViewHolder sets the label and
 * calls the holder's onBindChildViewHolder, which clears the container and, only for an expanded
 * header, adds one row per child. Tapping the label flips the header's isExpand flag in place and
 * rebuilds that holder's children and arrow directly, with no adapter notify call. Each position
 * is also its own view type.
 */
package com.jalrora.gastosdiarios4.classes.reports.trends

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelTrendChild
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions

class AdapterTrends(
    private val context: Context,
    private val listTrendHeaders: MutableList<ModelTrendHeader>
): RecyclerView.Adapter<AdapterTrends.ViewHolder>() {

    /**
     * Formats child balances; functions below supplies the tinted icons, circles and shared marker
     * drawables.
     */
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textLabel: TextView = itemView.findViewById(R.id.textLabel)
        val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)

        // Only a sign of exactly "+" gets the plus icon; any other string, empty included, gets
        // the minus icon.
        private fun setTextSign(v: View, sign: String, balance: Double) {
            val textBalance: TextView = v.findViewById(R.id.textBalance)
            textBalance.setCompoundDrawablesWithIntrinsicBounds(
                0,0, if (sign == "+") R.drawable.icon_sign_plus else R.drawable.icon_sign_minus,0
            )
            textBalance.text = currency.format(balance)
        }

        // Fills one freshly inflated child row: a white-tinted icon on a circle in the child's
        // colorHex, the category name, the signed balance, and a leading shared icon only when
        // isShared is true.
        private fun updateViews(v: View, modelChild: ModelTrendChild) {
            val textCategory: TextView = v.findViewById(R.id.textCategory)
            val imageIcon: ImageView = v.findViewById(R.id.imageIcon)
            val drawableIcon: Drawable? = functions.getDrawableIcon(modelChild.iconName, "#FFFFFF")
            imageIcon.background = functions.getDrawableCircle(modelChild.colorHex)
            imageIcon.setImageDrawable(drawableIcon)
            textCategory.text = modelChild.categoryName
            setTextSign(v, modelChild.sign, modelChild.balance)

            if (modelChild.isShared) {
                textCategory.setCompoundDrawablesWithIntrinsicBounds(
                    functions.getDrawable(R.drawable.icon_shared, R.color.text_discrete, false),
                    null, null, null
                )
            } else {
                textCategory.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
            }
        }

        fun onBindChildViewHolder(
            context: Context,
            layoutContent: LinearLayout,
            modelHeader: ModelTrendHeader
        ) {
            val listTrendChild: List<ModelTrendChild> = modelHeader.listTrendChild
            // Clearing first keeps repeated binds and taps from stacking duplicate rows; a
            // collapsed header is left with an empty container.
            layoutContent.removeAllViews()

            // Only children with a positive balance are shown when the header is expanded
            if (modelHeader.isExpand) {
                for (child in listTrendChild) {
                    if (child.balance > 0) {
                        // Zero and negative balances fail the check above, so a header whose
                        // children all have balance 0 shows nothing even when expanded.
                        val v = View.inflate(context, R.layout.row_trend_child, null)
                        layoutContent.addView(v)
                        updateViews(v, child)
                    }
                }
            }
        }
    }

    /**
     * The arrow depends on the header's own balance. Above 0 it shows icon_up when expanded and
     * icon_down when collapsed. At 0 or below it is removed, yet a tap still toggles isExpand.
     */
    private fun setIconExpand(
        textLabel: TextView,
        modelHeader: ModelTrendHeader
    ) {
        if (modelHeader.balance > 0) {
            textLabel.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (modelHeader.isExpand) R.drawable.icon_up else R.drawable.icon_down, 0
            )
        } else {
            textLabel.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
        }
    }

    override fun getItemCount() = listTrendHeaders.size

    /**
     * With the position as view type, a recycled holder is only reused at its own position.
     * onCreateViewHolder ignores the type and always inflates row_trend_header.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelHeader: ModelTrendHeader = listTrendHeaders[position]

        holder.onBindChildViewHolder(
            context, holder.layoutContent, modelHeader
        )
        setIconExpand(holder.textLabel, modelHeader)
        holder.textLabel.text = modelHeader.label

        // The listener captures this bind's position and header object. Writing the same object
        // back into the list leaves the list unchanged, and only this holder is redrawn.
        holder.textLabel.setOnClickListener {
            modelHeader.isExpand = !modelHeader.isExpand
            listTrendHeaders[position] = modelHeader
            holder.onBindChildViewHolder(context, holder.layoutContent, modelHeader)
            setIconExpand(holder.textLabel, modelHeader)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.row_trend_header, parent, false))
    }
}
