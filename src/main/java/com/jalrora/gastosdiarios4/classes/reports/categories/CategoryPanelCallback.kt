/*
 * Connects the category report's bottom sheet to its panel animation and floating button. While
 * the sheet slides, the offset drives the animation. On each state change the button is rewired:
 * when expanded, a tap collapses the panel and reloads the report and the account label is hidden;
 * otherwise a tap opens the chart and the label is shown.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.view.View
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CategoryPanelCallback(private val category: FragmentReportCategory, private val panel: AnimatePanel) :
    BottomSheetBehavior.BottomSheetCallback() {
    
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        panel.startAnimationPanel(slideOffset)
    }
    
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // This reads the behavior's current state rather than newState, so any state other than
        // expanded, including settling or dragging, restores the chart action.
        if (category.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            category.fabReportCategory.setOnClickListener { view -> collapseAndLoad(panel, category, view) }
            category.textAccount.visibility = View.INVISIBLE
        } else {
            category.fabReportCategory.setOnClickListener { view -> openChart(category, view) }
            category.textAccount.visibility = View.VISIBLE
        }
    }
    
    companion object {
        fun collapseAndLoad(panel: AnimatePanel, category: FragmentReportCategory, view: View) {
            panel.collapse()
            category.load()
        }
        
        fun openChart(category: FragmentReportCategory, view: View) {
            category.startActivityChart()
        }
    }
}
