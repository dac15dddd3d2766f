/*
 * Lists per-date report rows and, when ad slots are given, inserts one ad row after every five
 * data rows, so positions form groups of six whose last entry is the ad. isAdPosition and
 * dataPosition translate adapter positions to list indices, and getItemCount adds one row per
 * complete group. Ad rows cycle through the slots by group and stay placeholders until a slot's
 * adView exists; notifyAdSlotChanged rebinds every row a slot serves once it loads or fails.
 */
package com.jalrora.gastosdiarios4.classes.reports.dates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.utils.Currency

class AdapterReportDate(
    private val context: Context,
    private val listModelReportByDate: List<ModelReportByDate>,
    private val sign: String,
    private val adSlots: List<AdSlot> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ROW_DATA = 0
        private const val ROW_AD = 1
        private const val ROW_AD_PLACEHOLDER = 2
        private const val AD_INTERVAL = 5
        // Cada 5 items de datos se inserta un ad → grupo de 6 posiciones en el RecyclerView
        private const val GROUP_SIZE = AD_INTERVAL + 1
        private const val PLACEHOLDER_HEIGHT_DP = 100
    }

    private val currency = Currency(context)
    private val inflater = LayoutInflater.from(context)

    /**
     * Converts dp to pixels, e.g. 100 dp at density 2.0 gives 200 px.
     */
    private fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    /**
     * Ad rows sit at the sixth place of each group: positions 5, 11, 17 and so on.
     */
    fun isAdPosition(position: Int): Boolean =
        adSlots.isNotEmpty() && position % GROUP_SIZE == AD_INTERVAL

    /**
     * Subtracts the ad rows before the position, e.g. position 7 is group 1, offset 1, giving
     * index 1*5+1 = 6; the cap maps an ad position such as 5 to the preceding data index 4.
     */
    fun dataPosition(adapterPosition: Int): Int =
        if (adSlots.isEmpty()) adapterPosition
        else
            (adapterPosition / GROUP_SIZE) * AD_INTERVAL +
            (adapterPosition % GROUP_SIZE).coerceAtMost(AD_INTERVAL - 1)

    private fun getAdSlot(position: Int): AdSlot? {
        if (adSlots.isEmpty()) return null
        // Slots rotate by group: with two slots, groups 0, 1, 2 use slots 0, 1, 0.
        return adSlots[(position / GROUP_SIZE) % adSlots.size]
    }

    fun getList(): List<ModelReportByDate> = listModelReportByDate

    fun notifyAdSlotChanged(slotIndex: Int) {
        if (adSlots.isEmpty()) return
        // With n slots, slot i serves groups i, i+n, i+2n, so its ad rows start at i*6+5 and step
        // by 6n; e.g. slot 1 of 2 gives 11, 23, 35.
        var pos = slotIndex * GROUP_SIZE + AD_INTERVAL
        while (pos < itemCount) {
            notifyItemChanged(pos)
            pos += GROUP_SIZE * adSlots.size
        }
    }

    override fun getItemCount(): Int {
        val dataSize = listModelReportByDate.size
        return if (adSlots.isEmpty()) dataSize
        else dataSize + dataSize / AD_INTERVAL
    }

    override fun getItemViewType(position: Int): Int {
        if (!isAdPosition(position)) return ROW_DATA
        // The type depends on whether the slot has an adView yet, so a rebind after loading swaps
        // the placeholder holder for a banner holder.
        return if (getAdSlot(position)?.adView != null) ROW_AD else ROW_AD_PLACEHOLDER
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textLabel: TextView = itemView.findViewById(R.id.textLabel)
        val textExpense: TextView = itemView.findViewById(R.id.textExpense)
        val textIncome: TextView = itemView.findViewById(R.id.textIncome)
        val textBalance: TextView = itemView.findViewById(R.id.textBalance)
    }

    class ViewHolderAd(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutBanner: FrameLayout = itemView.findViewById(R.id.layoutBanner)
    }

    // Placeholder vacío — solo ocupa altura mínima hasta que llegue el ad
    class ViewHolderAdPlaceholder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_AD -> ViewHolderAd(inflater.inflate(R.layout.row_ad, parent, false))
            ROW_AD_PLACEHOLDER -> ViewHolderAdPlaceholder(View(parent.context))
            else -> ViewHolder(inflater.inflate(R.layout.row_report_by_date, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ROW_AD -> updateAd(holder as ViewHolderAd, position)
            ROW_AD_PLACEHOLDER -> updatePlaceholder(holder, position)
            else -> {
                holder as ViewHolder
                val report = listModelReportByDate[dataPosition(position)]
                holder.textBalance.text = currency.format(report.balance)
                holder.textIncome.text = currency.format(report.income)
                holder.textExpense.text = currency.format(report.expense)
                holder.textLabel.text = report.name
                // "+-" shows all columns; "+" hides expense and balance; any other sign hides
                // income and balance.
                if (sign != "+-") {
                    if (sign == "+") holder.textExpense.visibility = View.GONE
                    else holder.textIncome.visibility = View.GONE
                    holder.textBalance.visibility = View.GONE
                }
            }
        }
    }

    private fun updateAd(holder: ViewHolderAd, position: Int) {
        val adView = getAdSlot(position)?.adView ?: return
        // A view can have only one parent, and one adView can back several rows when slots cycle,
        // so it is detached from its previous row before being added here.
        holder.layoutBanner.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        holder.layoutBanner.addView(adView)
        adView.requestLayout()
    }

    private fun updatePlaceholder(holder: RecyclerView.ViewHolder, position: Int) {
        val hasFailed = getAdSlot(position)?.isFailed == true
        // A failed slot collapses to zero height; otherwise 100 dp is reserved for the coming ad.
        val height = if (hasFailed) 0 else dp(PLACEHOLDER_HEIGHT_DP)
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
