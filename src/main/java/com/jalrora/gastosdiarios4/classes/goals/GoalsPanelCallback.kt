/*
 * Forwards events of the goals bottom sheet: slide offsets drive the AnimatePanel, and each state
 * change rebinds the FAB.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.view.View

import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class GoalsPanelCallback(private val goals: FragmentGoals, private val panel: AnimatePanel) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        panel.startAnimationPanel(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The FAB saves the filter only when the sheet is fully expanded; any other state,
        // including dragging and settling, restores the new-goal action.
        if (goals.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            goals.fabGoals.setOnClickListener { goals.savePanelState(panel) }
        } else {
            goals.fabGoals.setOnClickListener { goals.startNewGoalWithPlan() }
        }
    }
}
