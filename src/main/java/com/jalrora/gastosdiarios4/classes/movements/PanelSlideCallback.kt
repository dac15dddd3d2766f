/*
 * Forwards each bottom-sheet slide offset to the panel animation so the panel moves with the drag,
 * and ignores state changes.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.view.View
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PanelSlideCallback(private val panel: AnimatePanel) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        panel.startAnimationPanel(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, state: Int) {}

}
