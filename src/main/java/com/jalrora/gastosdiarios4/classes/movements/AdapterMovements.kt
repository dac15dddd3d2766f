/*
 * Shows a mixed list of date headers, movement rows and ad rows in a RecyclerView, and picks each
 * row type from the item's isAd and isHeader flags. Ad items are matched to ad slots by counting
 * the ad items up to a position and taking that count modulo the number of slots. getItemViewType,
 * binding and notifyAdSlotChanged all use this same rotation. An ad item whose slot has no view
 * yet becomes an empty placeholder row, and notifyAdSlotChanged makes the matching rows rebind so
 * they can become real ad rows. Dark mode and preferences are read once, at construction.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterParentMovements
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import java.util.Objects

/**
 * listMovements is shared by reference: getList hands it out and removeItem changes it in place.
 * With the default empty adSlots, every ad item becomes a 100 dp placeholder row.
 */
class AdapterMovements(
    private val context: Context,
    private val listMovements: MutableList<ModelMovement>,
    private val showDate: Boolean,
    private val adSlots: List<AdSlot> = emptyList()
) : RecyclerView.Adapter<AdapterMovements.HolderParent>(), AdapterParentMovements {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dateHelper: DateHelper = DateHelper(context)
    private val currency: Currency = Currency(context)
    private val functions: Functions = Functions(context)
    /**
     * This value and entityPreference are fixed for the adapter's lifetime, so every row bound
     * later uses these snapshots.
     */
    private val isDark: Boolean = DbQuery(context).isDark
    /**
     * May be null, and then both the currency symbol flag and the ISO code flag are passed as
     * false.
     */
    private val entityPreference: EntityPreference? = DbQuery(context).entityPreference

    companion object {
        /**
         * View type codes returned by getItemViewType. In onCreateViewHolder, any code other than
         * movement, ad or placeholder is inflated as a header.
         */
        private const val ROW_HEADER: Int = 0
        const val ROW_MOVEMENT: Int = 1
        const val ROW_AD: Int = 2
        private const val ROW_AD_PLACEHOLDER: Int = 3
        /**
         * Row height in dp reserved for an ad slot that has not failed.
         */
        private const val PLACEHOLDER_HEIGHT_DP = 100
    }

    /**
     * Scales by screen density and truncates: 100 dp at density 2.75 gives 275 px.
     */
    private fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    // Ad rows are assigned to the available slots in rotation
    private fun getAdSlot(position: Int): AdSlot? {
        if (adSlots.isEmpty()) return null
        // adIndex ends as the zero-based rank of the last ad item at or before position. With ads
        // at 3, 8 and 13 and two slots, position 13 counts three ads, so adIndex is 2 and the slot
        // is 2 % 2 = 0.
        var adIndex = -1
        if (position >= 0) {
            for (i in 0..position) {
                if (listMovements[i].isAd) adIndex++
            }
        }
        // A position with no ad at or before it, or a negative position, gets no slot.
        if (adIndex < 0) return null
        return adSlots[adIndex % adSlots.size]
    }

    /**
     * Common base so onCreateViewHolder can return any row kind. Each update method casts back to
     * the subclass that matches the view type.
     */
    open class HolderParent(view: View) : RecyclerView.ViewHolder(view)

    class HolderHeader(view: View) : HolderParent(view) {
        val textTitle: TextView = view.findViewById(R.id.textTitle)
    }

    class HolderMovements(view: View) : HolderParent(view) {
        val textAccount: TextView = view.findViewById(R.id.textAccount)
        val textCategory: TextView = view.findViewById(R.id.textCategory)
        val textDescription: TextView = view.findViewById(R.id.textDescription)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val textAmount: TextView = view.findViewById(R.id.textAmount)
        val imageIcon: ImageView = view.findViewById(R.id.imageIcon)
        val imageAttach: ImageView = view.findViewById(R.id.imageAttach)
        /**
         * Keeps the layout's original attach image so updateMovement can put it back after a row
         * has shown the sync alert icon.
         */
        val drawableAttach: Drawable? = imageAttach.drawable
    }

    class HolderAd(view: View) : HolderParent(view) {
        val layoutBanner: FrameLayout = view.findViewById(R.id.layoutBanner)
    }

    /**
     * Backed by a bare View whose size is set entirely in updatePlaceholder.
     */
    class HolderPlaceholder(view: View) : HolderParent(view)

    /**
     * Regular movements draw the category icon in white over a circle in the category color. In
     * dark mode, a color containing 212121 is replaced by black. Transfers get a white transfer
     * icon on a black circle. For non-transfers, iconName and colorHex must be non-null or the !!
     * throws.
     */
    private fun setDrawableIcons(model: ModelMovement, imageIcon: ImageView) {
        val drawableIcon: Drawable?
        val drawableCircle: Drawable?

        if (model.transfer == 0) {
            drawableIcon = functions.getDrawableIcon(model.iconName!!, "#FFFFFF")
            drawableCircle = if (isDark && model.colorHex!!.contains("212121"))
                functions.getDrawableCircle("#000000")
            else
                functions.getDrawableCircle(model.colorHex!!)
        } else {
            drawableIcon = functions.getDrawable(R.drawable.icon_transfer, R.color.white, false)
            drawableCircle = functions.getDrawableCircle("#000000")
        }

        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    /**
     * Only the exact string "+" gets the plus icon; any other value, including an empty one, gets
     * the minus icon.
     */
    private fun setTextSign(textView: TextView, sign: String) {
        if (sign == "+") {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sign_plus, 0)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sign_minus, 0)
        }
    }

    override fun getItemCount(): Int = listMovements.size

    override fun getItemViewType(position: Int): Int {
        val model = listMovements[position]
        // Ads are checked before headers, so an item flagged as both is treated as an ad.
        if (model.isAd) {
            val slot = getAdSlot(position)
            return if (slot?.adView != null) ROW_AD else ROW_AD_PLACEHOLDER
        }
        if (model.isHeader) return ROW_HEADER
        return ROW_MOVEMENT
    }

    override fun getList(): MutableList<ModelMovement> = listMovements

    /**
     * True for an empty list or one that holds only headers and ads.
     */
    override fun isEmpty(): Boolean {
        for (model in listMovements) {
            if (!model.isHeader && !model.isAd) return false
        }
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): HolderParent {
        return when (type) {
            ROW_MOVEMENT -> HolderMovements(
                Objects.requireNonNull(inflater.inflate(R.layout.row_movement, parent, false))
            )
            ROW_AD -> HolderAd(
                Objects.requireNonNull(inflater.inflate(R.layout.row_ad, parent, false))
            )
            // No layout is inflated here; the plain View gets its size when it is bound.
            ROW_AD_PLACEHOLDER -> HolderPlaceholder(View(context))
            else -> HolderHeader(
                Objects.requireNonNull(inflater.inflate(R.layout.row_header, parent, false))
            )
        }
    }

    /**
     * Rebinds every ad item assigned to slotIndex, using the same rotation as getAdSlot. With
     * three slots, the fourth ad item (adCount 3) maps to slot 0. The rebind recomputes the view
     * type, so a placeholder can become a full ad row. A slotIndex outside the slot range matches
     * nothing.
     */
    fun notifyAdSlotChanged(slotIndex: Int) {
        if (adSlots.isEmpty()) return
        var adCount = 0
        for ((index, item) in listMovements.withIndex()) {
            if (item.isAd) {
                val assignedSlot = adCount % adSlots.size
                if (assignedSlot == slotIndex) {
                    notifyItemChanged(index)
                }
                adCount++
            }
        }
    }

    override fun onBindViewHolder(holderParent: HolderParent, position: Int) {
        val model = listMovements[position]
        // Header rows need only the model's date, ad and placeholder rows need the position to
        // find their slot, and movement rows need the full model.
        when (getItemViewType(position)) {
            ROW_AD -> updateAd(holderParent, position)
            ROW_AD_PLACEHOLDER -> updatePlaceholder(holderParent, position)
            ROW_HEADER -> updateHeader(holderParent, model)
            else -> updateMovement(holderParent, model)
        }
    }

    private fun updateAd(holderParent: HolderParent, position: Int) {
        val holder = holderParent as HolderAd
        // Forces the row visible, with wrap-content height, before the banner is attached.
        holder.itemView.visibility = View.VISIBLE
        val lp = holder.itemView.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.layoutParams = lp

        val slot = getAdSlot(position)
        val ad = slot?.adView
        if (ad != null) {
            holder.layoutBanner.removeAllViews()
            (ad.parent as? ViewGroup)?.removeView(ad)
            holder.layoutBanner.addView(ad)
            ad.requestLayout()
        }
    }

    private fun updatePlaceholder(holderParent: HolderParent, position: Int) {
        val slot = getAdSlot(position)
        // A failed slot shrinks the row to zero height and leaves no gap. Otherwise the row
        // reserves 100 dp, which is 275 px at density 2.75.
        val h = if (slot?.isFailed == true) 0 else dp(PLACEHOLDER_HEIGHT_DP)
        holderParent.itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
    }

    private fun updateHeader(holderParent: HolderParent, model: ModelMovement) {
        val holder = holderParent as HolderHeader

        // With showDate the date is formatted, so it must be non-null. Otherwise the stored string
        // is shown as is.
        val date = if (showDate) {
            dateHelper.getDateTimeToDisplay(model.date!!, false, false)
        } else {
            model.date
        }

        holder.textTitle.text = date
    }

    private fun updateMovement(holderParent: HolderParent, model: ModelMovement) {
        val holder = holderParent as HolderMovements

        holder.textAccount.text = model.accountName

        // Each flag is on only when preferences exist and the matching field equals 1. A null ISO
        // code or symbol is passed as an empty string.
        val amount: String = currency.format(
            model.amount,
            model.isoCode.orEmpty(),
            model.symbol.orEmpty(),
            entityPreference != null && entityPreference!!.show_symbol == 1,
            entityPreference != null && entityPreference!!.show_iso_code == 1
        )

        holder.textAmount.text = amount

        if (model.transfer == 0) {
            // A null or empty subcategory shows only the category name. Otherwise both names are
            // shown, joined by " - ". Transfers show the transfer label instead.
            val subcategory = model.subcategoryName

            if (subcategory != null) {
                holder.textCategory.text = if (subcategory.isEmpty()) {
                    model.categoryName
                } else {
                    "${model.categoryName} - $subcategory"
                }
            } else {
                holder.textCategory.text = model.categoryName
            }
        } else {
            holder.textCategory.setText(R.string.transfer)
        }

        if (model.detail.length > 0) {
            holder.textDescription.visibility = View.VISIBLE
            holder.textDescription.text = model.detail
        } else {
            holder.textDescription.visibility = View.GONE
        }

        // Shows a short date when showDate is set and the time otherwise. A null value leaves the
        // TextView's previous text in place.
        if (showDate) {
            if (model.date != null) {
                holder.textTime.text = dateHelper.getDateShortToDisplay(model.date!!)
            }
        } else {
            if (model.time != null) {
                holder.textTime.text = dateHelper.getTimeToDisplay(model.time!!)
            }
        }

        setTextSign(holder.textAmount, model.sign.toString())
        setDrawableIcons(model, holder.imageIcon)

        if (model.isShared) {
            val drawable = functions.getDrawable(R.drawable.icon_shared, R.color.text_discrete, false)
            holder.textAccount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            // Clearing the icon matters because a recycled view may still carry the shared icon
            // from another row.
            holder.textAccount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // A serverUpdate of 1 shows the sync alert in place of the attachment icon. Otherwise the
        // original icon comes back and is visible only when the movement has pictures.
        if (model.serverUpdate == 1) {
            val drawableIcon = ContextCompat.getDrawable(context, R.drawable.icon_sync_alert_2)
            holder.imageAttach.setImageDrawable(drawableIcon)
            holder.imageAttach.visibility = View.VISIBLE
        } else {
            holder.imageAttach.setImageDrawable(holder.drawableAttach)
            holder.imageAttach.visibility =
                if (model.listPictures.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun removeItem(position: Int) {
        // Removing an ad item moves every later ad onto a different slot, because slots are found
        // by counting ad items.
        listMovements.removeAt(position)
        notifyItemRemoved(position)
    }
}
