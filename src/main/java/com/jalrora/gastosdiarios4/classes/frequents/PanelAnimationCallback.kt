/*
 * Links the bottom sheet to the FAB. Every slide offset is passed to AnimatePanel. On every state
 * change, the FAB's click action is replaced: saving the filter when the sheet is expanded, or
 * opening a new operation otherwise.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.view.View
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PanelAnimationCallback(
    private val fragment: FragmentFrequentOperations,
    private val panel: AnimatePanel
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float
    ) {
        panel.startAnimationPanel(slideOffset)
    }

    override fun onStateChanged(
        bottomSheet: View,
        newState: Int
    ) {
        //-----Change listener to save records
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.fabFrequentRecord.setOnClickListener {
                fragment.savePanelState(panel)
            }
        } else {
            fragment.fabFrequentRecord.setOnClickListener {
                fragment.startActivityEditFrequentRecord(0)
            }
        }
    }
}
