/*
 * Toggles a bottom sheet between expanded and collapsed when its header is tapped, showing dimming
 * overlays over the panel and the toolbar while it is expanded, and animates an arrow image and
 * the floating button as the sheet slides. Taps only change the sheet's state after
 * setBottomSheetBehavior has stored a behavior and wired the header listener, because every state
 * change goes through that nullable field. setIcons stores the two icons that startAnimationPanel
 * picks between, and stateChanged swaps the collapsed and expanded content views for a given sheet
 * state.
 */
package com.jalrora.gastosdiarios4.views.animations

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.jalrora.gastosdiarios4.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AnimatePanel(private  val context: Context, view: View, private val fab: FloatingActionButton?) {

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val imagePanel = view.findViewById<ImageView>(R.id.imagePanel)
    /**
     * The passed view must contain R.id.coordinatorLayout: the chained lookup dereferences it
     * during construction, so a missing id throws.
     */
    private var layoutOpacityPanel: FrameLayout? =
        view.findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
            .findViewById(R.id.layoutOpacityPanel)
    /**
     * This overlay lives in the activity's layout, outside the passed view, and the cast requires
     * the context to be an Activity or construction throws.
     */
    private var layoutOpacityOverToolbar: FrameLayout? =
        (context as Activity).findViewById(R.id.layoutOpacityOverToolbar)
    /**
     * Both icon ids stay 0 until setIcons is called.
     */
    private var iconResourceExpanded = 0
    private var iconResourceCollapsed = 0

    /// Actions
    private fun doActions() {
        // Every state other than expanded, including dragging, settling or a behavior that was
        // never set, leads to expand.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
            Log.i("ANIMATION_PANEL", "Change to expanded!")
            expand()
        } else {
            Log.i("ANIMATION_PANEL", "Change to collapsed!")
            collapse()
        }
    }

    private fun expand() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        layoutOpacityOverToolbar?.visibility = View.VISIBLE
        layoutOpacityPanel?.let {
            it.visibility = View.VISIBLE
            // Tapping the dimmed area collapses the sheet; collapse clears this listener so the
            // hidden overlay holds no click handler.
            it.setOnClickListener { collapse() }
        }
    }

    fun collapse() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        layoutOpacityOverToolbar?.visibility = View.INVISIBLE
        layoutOpacityPanel?.let {
            it.visibility = View.INVISIBLE
            it.setOnClickListener(null)
        }
    }

    /// Animations
    private fun startAnimationColor(close: Boolean, resource: Int) {
        // By default the tint fades from green to purple and the caller's icon is shown; close
        // reverses the fade and forces the check icon.
        var colorFrom = context.getColor(R.color.palette_green)
        var colorTo = context.getColor(R.color.palette_purple)
        var icon = resource
        if (close) {
            colorFrom = context.getColor(R.color.palette_purple)
            colorTo = context.getColor(R.color.palette_green)
            icon = R.drawable.icon_check
        }
        // ArgbEvaluator blends each colour channel, and every frame writes the blended colour into
        // the button tint over 300 ms.
        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
            addUpdateListener { animator ->
                fab?.backgroundTintList =
                    ColorStateList.valueOf((animator.animatedValue) as Int)
            }
            duration = 300
            start()
        }
        // The icon changes right away as the fade starts, not when it ends.
        fab?.setImageResource(icon)
    }

    private fun startAnimationRotate(fromDegrees: Int, toDegrees: Int) {
        // Both pivots at 0.5 relative to self rotate the image about its centre.
        val animationRotate = RotateAnimation(
            fromDegrees.toFloat(), toDegrees.toFloat(), Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = 150
        // fillAfter keeps the final angle once the 150 ms run ends, so the arrow stays flipped
        // until the next call starts from the given angle.
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true
        animationSet.addAnimation(animationRotate)
        imagePanel.startAnimation(animationSet)
    }

    /// SETTERS
    fun setBottomSheetBehavior(
        bottomSheetBehavior: BottomSheetBehavior<View>,
        layoutHeaderPanel: LinearLayout)
    {
        this.bottomSheetBehavior = bottomSheetBehavior
        layoutHeaderPanel.setOnClickListener { doActions() }
    }

    fun setBottomSheetBehavior(
        bottomSheetBehavior: BottomSheetBehavior<View>,
        layoutHeaderPanel: ConstraintLayout)
    {
        this.bottomSheetBehavior = bottomSheetBehavior
        layoutHeaderPanel.setOnClickListener { doActions() }
    }

    fun setIcons(iconResourceExpanded: Int, iconResourceCollapsed: Int) {
        this.iconResourceExpanded = iconResourceExpanded
        this.iconResourceCollapsed = iconResourceCollapsed
    }

    /// OTHER METHODS
    // The expanded sheet shows layoutExpand in place of layoutCollapse.
    fun stateChanged(newState: Int, layoutCollapse: View, layoutExpand: View) {
        // Any state other than expanded, including dragging or settling, shows the collapsed
        // layout.
        val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
        layoutExpand.visibility = if (expanded) View.VISIBLE else View.GONE
        layoutCollapse.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * Only slideOffset is used; it goes straight to startAnimationPanel.
     */
    fun changePanelMargin(fragment: Fragment, slideOffset: Float, @DimenRes start: Int, @DimenRes end: Int) =
        startAnimationPanel(slideOffset)

    fun startAnimationPanel(slideOffset: Float) {
        // For example, an offset of 0.7 rotates the arrow from 0 to 180 and fades purple to green
        // with the check icon, while 0.3 rotates from 180 to 0 and fades green to purple with
        // iconResourceExpanded. Each call starts both animations again from their start values.
        if (slideOffset >= 0.5f) {
            startAnimationRotate(0, 180)
            startAnimationColor(true, iconResourceCollapsed)
        } else {
            startAnimationRotate(180, 0)
            startAnimationColor(false, iconResourceExpanded)
        }
    }
}
