/*
 * Keeps the report fragment's bottom sheet in step with its panel: each slide offset drives the
 * panel animation, and each state change swaps which layout is shown and what the floating button
 * does.
 */
package com.jalrora.gastosdiarios4.classes.reports.dates

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ReportDateSheetCallback(private val fragment: FragmentReportDate,
                              private val layoutExpanded: ConstraintLayout,
                              private val layoutCollapsed: LinearLayout,
                              private val panel: AnimatePanel) : BottomSheetBehavior.BottomSheetCallback(){

    override fun onSlide(bottomSheet: View, slideOffset: Float){
        panel.startAnimationPanel(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int){
        // Branches on the fragment's behavior state, not newState, so only STATE_EXPANDED counts
        // as open; every other state takes the else branch.
        when (fragment.bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Close report and load new report
                fragment.fabReportByDate.setOnClickListener {
                    // When expanded, the button collapses the panel and reloads the report; each
                    // state change replaces the listener, so only the latest one acts.
                    panel.collapse()
                    fragment.load()
                }
                layoutExpanded.visibility = View.VISIBLE
                layoutCollapsed.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the account label's space in the layout.
                fragment.textAccount.visibility = View.INVISIBLE
            }
            else -> {
                // Go to Activity Chart
                fragment.fabReportByDate.setOnClickListener { fragment.startActivityChart() }
                // In every other state the button opens the chart, the compact layout shows and
                // the account label is visible again.
                layoutExpanded.visibility = View.GONE
                layoutCollapsed.visibility = View.VISIBLE
                fragment.textAccount.visibility = View.VISIBLE
            }
        }
    }
}
