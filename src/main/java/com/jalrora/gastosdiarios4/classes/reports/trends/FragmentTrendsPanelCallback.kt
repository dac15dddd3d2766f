/*
 * Links a bottom sheet to FragmentTrends. Every slide offset drives the panel animation, and every
 * state change refreshes the fragment's balance layout and replaces the fab's click listener.
 * While the sheet is expanded, the fab collapses the panel, saves categories and reloads, and the
 * category and account labels are hidden. In every other state, the fab opens the chart and the
 * labels are shown.
 */
package com.jalrora.gastosdiarios4.classes.reports.trends

import android.view.View

import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FragmentTrendsPanelCallback (
    private val trends: FragmentTrends,
    private val panel: AnimatePanel
) : BottomSheetBehavior.BottomSheetCallback() {
    
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        panel.startAnimationPanel(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        trends.updateLayoutBalance(newState)

        // This reads the behavior's current state, not newState, to decide which listener to
        // install.
        if (trends.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            trends.fabTrend.setOnClickListener {
                panel.collapse()
                trends.saveCategories()
                trends.load()
            }
            trends.textCategories.visibility = View.INVISIBLE
            trends.textAccount.visibility = View.INVISIBLE

        } else {
            trends.fabTrend.setOnClickListener {
                trends.startActivityChart()
            }
            trends.textCategories.visibility = View.VISIBLE
            trends.textAccount.visibility = View.VISIBLE
        }
    }
}
