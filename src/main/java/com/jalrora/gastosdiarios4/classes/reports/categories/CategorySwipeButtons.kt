/*
 * Adds one underlay button to each swiped row of the category report, with the subcategories
 * label, icon and background color. Tapping it refreshes that row in the adapter and opens the
 * subcategory report for the category at the same position in the fragment's list.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class CategorySwipeButtons(private val category: FragmentReportCategory, context: Context) : SwipeButtons(context) {

    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    ) {
        underlayButtons.add(
            UnderlayButton(
                category.hostContext,
                R.string.subcategories,
                R.drawable.icon_menu_categories,
                R.color.background
            ) { position -> notifyAndOpenSubcategories(category, position) }
        )
    }

    companion object {
        fun notifyAndOpenSubcategories(category: FragmentReportCategory, position: Int) {
            // This redraws the swiped row so it slides back into place. The list lookup relies on
            // the adapter rows matching listReportCategories index for index, since setAdapter
            // builds the adapter from that same list.
            category.adapter.notifyItemChanged(position)
            category.startActivityReportSubcategories(category.listReportCategories[position])
        }
    }
}
