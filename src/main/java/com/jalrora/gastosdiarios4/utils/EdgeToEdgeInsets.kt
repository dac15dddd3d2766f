/*
 * Fits views to edge-to-edge drawing by adding the system bar and display cutout insets to each
 * view's padding, margins or height. Each public apply method first records the view's starting
 * values in one of the Initial records, then sets an insets listener that recomputes from that
 * record, then requests insets so the listener runs. Because the listener always starts from the
 * recorded values, repeated inset dispatches do not add up. Call each apply method once per view,
 * since a later call would record padding that already includes the insets. Every listener returns
 * the insets unchanged, so child views still receive them.
 */
package com.jalrora.gastosdiarios4.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import com.jalrora.gastosdiarios4.R
import com.google.android.material.navigation.NavigationView

/**
 * Tools to adjust the interface to edge-to-edge drawing mode.
 */
object EdgeToEdgeInsets {

    /**
     * Wires up a whole main screen by finding its views by id and passing each one to the matching
     * apply method. An id missing from the layout gives null, and that step then returns early.
     */
    @JvmStatic
    fun applyMain(activity: Activity) {
        val layoutBanner = activity.findViewById<View>(R.id.layoutBanner)
        val navigationView = activity.findViewById<View>(R.id.navigationView)
        // Null when the view is not a NavigationView or has no header, in which case only the
        // drawer's own padding is adjusted.
        val navigationHeader = (navigationView as? NavigationView)
            ?.takeIf { it.headerCount > 0 }
            ?.getHeaderView(0)?.findViewById<View>(R.id.layoutNavigationHeader)
        // Uses the layoutToolbar container when present and falls back to the toolbar itself, so
        // only one of them gets the top inset.
        applyToolbar(activity.findViewById<View>(R.id.layoutToolbar) ?: activity.findViewById<View>(R.id.toolbar))
        applyDrawer(navigationView, navigationHeader)
        // The banner is passed as the bottom bar, so the main content leaves the bottom inset to
        // the banner while the banner is not GONE.
        applyMainContent(activity.findViewById(R.id.fragmentContainerView), layoutBanner)
        applyBottomBar(layoutBanner)
        applyBottomContent(activity.findViewById(R.id.layoutFloatingButton))
        applyFullScreenContent(activity.findViewById(R.id.layoutTutorialDelete))
        applyFullScreenContent(activity.findViewById(R.id.layoutTutorialSync))
    }

    /**
     * Adjusts only the toolbar id, without the layoutToolbar fallback or any other view of the
     * screen.
     */
    @JvmStatic
    fun applyToolbar(activity: Activity) {
        applyToolbar(activity.findViewById<View>(R.id.toolbar))
    }

    /**
     * Moves a floating view away from the status bar and cutout by adding those insets to its
     * left, top and right margins. It does nothing if the view's layout params carry no margins.
     */
    @JvmStatic
    fun applyTopFloatingView(floatingView: View?) {
        floatingView ?: return
        val initialMargins = InitialMargins.from(floatingView) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(floatingView) { view, insets ->
            topFloatingViewInsets(initialMargins, view, insets)
        }
        // Requests a dispatch right away, so the view is adjusted without waiting for the next
        // insets change.
        ViewCompat.requestApplyInsets(floatingView)
    }

    /**
     * Adds the right and bottom system bar insets to the margins and keeps left and top as
     * recorded. For example, a 16 px bottom margin over a 48 px navigation bar becomes 64 px.
     */
    @JvmStatic
    fun applyFloatingView(floatingView: View?) {
        floatingView ?: return
        val initialMargins = InitialMargins.from(floatingView) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(floatingView) { view, insets ->
            floatingViewInsets(initialMargins, view, insets)
        }
        ViewCompat.requestApplyInsets(floatingView)
    }

    /**
     * Pads content below the status bar and cutout on the left, top and right, and keeps the
     * bottom padding as recorded.
     */
    @JvmStatic
    fun applyTopContent(content: View?) {
        content ?: return
        val initialPadding = InitialPadding.from(content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            topContentInsets(initialPadding, view, insets)
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * Pads content clear of the navigation bar and cutout on the left, right and bottom, and keeps
     * the top padding as recorded.
     */
    @JvmStatic
    fun applyBottomContent(content: View?) {
        content ?: return
        val initialPadding = InitialPadding.from(content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            bottomContentInsets(initialPadding, view, insets)
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * Pads content on all four sides against the system bars and cutout, as for an overlay that
     * covers the whole window.
     */
    @JvmStatic
    fun applyFullScreenContent(content: View?) {
        content ?: return
        val initialPadding = InitialPadding.from(content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            fullScreenContentInsets(initialPadding, view, insets)
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * Pads the main content like bottom content, except that the bottom inset is skipped while the
     * bottom bar is not GONE. The layout listeners below re-run that check whenever the bar's
     * layout may have changed.
     */
    @JvmStatic
    fun applyMainContent(content: View?, bottomBar: View?) {
        content ?: return
        val initialPadding = InitialPadding.from(content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            mainContentInsets(bottomBar, initialPadding, view, insets)
        }
        // Re-apply insets to the content whenever the bottom bar or its parent is laid out again
        bottomBar?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            mainContentLayoutChange(content, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        (bottomBar?.parent as? View)?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            mainContentLayoutChange(content, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * Extends the bottom bar's bottom padding under the navigation bar and pads its sides against
     * the navigation bar and cutout.
     */
    @JvmStatic
    fun applyBottomBar(bottomBar: View?) {
        bottomBar ?: return
        val initialPadding = InitialPadding.from(bottomBar)
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { view, insets ->
            bottomBarInsets(initialPadding, view, insets)
        }
        ViewCompat.requestApplyInsets(bottomBar)
    }

    /**
     * Records the height as well as the padding, so the toolbar can grow by the top inset without
     * shrinking the area left for its content.
     */
    private fun applyToolbar(toolbar: View?) {
        toolbar ?: return
        val initialPadding = InitialPadding.from(toolbar)
        val initialHeight = InitialHeight.from(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            toolbarInsets(initialHeight, initialPadding, view, insets)
        }
        ViewCompat.requestApplyInsets(toolbar)
    }

    /**
     * Gives the drawer the left and bottom insets and the header the top inset, so the header is
     * what moves down below the status bar. The right inset is not applied to either view.
     */
    private fun applyDrawer(drawer: View?, drawerHeader: View?) {
        drawer ?: return
        val initialPadding = InitialPadding.from(drawer)
        val initialHeaderPadding = drawerHeader?.let { InitialPadding.from(it) }
        ViewCompat.setOnApplyWindowInsetsListener(drawer) { view: View, windowInsets: WindowInsetsCompat ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.updatePadding(
                left = initialPadding.left + systemInsets.left,
                top = initialPadding.top,
                right = initialPadding.right,
                bottom = initialPadding.bottom + systemInsets.bottom
            )
            // Both values are non-null together, since the header padding is recorded only when a
            // header exists.
            if (drawerHeader != null && initialHeaderPadding != null) {
                drawerHeader.updatePadding(
                    left = initialHeaderPadding.left,
                    top = initialHeaderPadding.top + systemInsets.top,
                    right = initialHeaderPadding.right,
                    bottom = initialHeaderPadding.bottom
                )
            }
            windowInsets
        }
        ViewCompat.requestApplyInsets(drawer)
    }

    private fun toolbarInsets(
        initialHeight: InitialHeight,
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The bottom inset is read but never used, so only the top and side values take effect
        // here.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        // Only a fixed height is changed. MATCH_PARENT and WRAP_CONTENT are negative constants,
        // and a wrap_content toolbar grows from the added top padding alone. Example: a height of
        // 56 with a 24 px status bar becomes 80, and the 24 px of top padding keeps 56 for the
        // content.
        if (initialHeight.height > 0) {
            view.layoutParams = view.layoutParams.apply { height = initialHeight.height + systemInsets.top }
        }
        view.updatePadding(
            left = initialPadding.left + systemInsets.left,
            top = initialPadding.top + systemInsets.top,
            right = initialPadding.right + systemInsets.right,
            bottom = initialPadding.bottom
        )
        return windowInsets
    }

    private fun topContentInsets(
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
        view.updatePadding(
            left = initialPadding.left + systemInsets.left,
            top = initialPadding.top + systemInsets.top,
            right = initialPadding.right + systemInsets.right,
            bottom = initialPadding.bottom
        )
        return windowInsets
    }

    private fun topFloatingViewInsets(
        initialMargins: InitialMargins,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
        // If the layout params do not carry margins at this point, the view is left as it is.
        view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            updateMargins(
                left = initialMargins.left + systemInsets.left,
                top = initialMargins.top + systemInsets.top,
                right = initialMargins.right + systemInsets.right,
                bottom = initialMargins.bottom
            )
        } ?: return windowInsets
        return windowInsets
    }

    private fun floatingViewInsets(
        initialMargins: InitialMargins,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            updateMargins(
                left = initialMargins.left,
                top = initialMargins.top,
                right = initialMargins.right + systemInsets.right,
                bottom = initialMargins.bottom + systemInsets.bottom
            )
        } ?: return windowInsets
        return windowInsets
    }

    private fun bottomContentInsets(
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The top padding stays as recorded. Turning off clipToPadding lets children draw into the
        // added padding instead of being cut off at its edge.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(
            /* left = */   initialPadding.left   + systemInsets.left,
            /* top = */    initialPadding.top,
            /* right = */  initialPadding.right  + systemInsets.right,
            /* bottom = */ initialPadding.bottom + systemInsets.bottom
        )
        (view as? ViewGroup)?.clipToPadding = false
        return windowInsets
    }

    private fun fullScreenContentInsets(
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Uses systemBars, so the top value includes the status bar as well as the navigation bar.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(
            initialPadding.left   + systemInsets.left,
            initialPadding.top    + systemInsets.top,
            initialPadding.right  + systemInsets.right,
            initialPadding.bottom + systemInsets.bottom
        )
        (view as? ViewGroup)?.clipToPadding = false
        return windowInsets
    }

    private fun bottomBarInsets(
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // No clipToPadding change here, unlike the content methods, so the bar's children stay
        // clipped to its padding.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(
            /* left = */   initialPadding.left   + systemInsets.left,
            /* top = */    initialPadding.top,
            /* right = */  initialPadding.right  + systemInsets.right,
            /* bottom = */ initialPadding.bottom + systemInsets.bottom
        )
        return windowInsets
    }

    private fun mainContentInsets(
        bottomBar: View?,
        initialPadding: InitialPadding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Example: with a 48 px navigation bar, the bottom padding is the recorded value plus 0
        // while the bar is VISIBLE or INVISIBLE, and plus 48 once it is GONE.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        // A visible bottom bar takes the bottom inset itself
        val hasBottomBar = bottomBar != null && bottomBar.visibility != View.GONE
        view.setPadding(
            /* left = */   initialPadding.left   + systemInsets.left,
            /* top = */    initialPadding.top,
            /* right = */  initialPadding.right  + systemInsets.right,
            /* bottom = */ initialPadding.bottom + if (hasBottomBar) 0 else systemInsets.bottom
        )
        (view as? ViewGroup)?.clipToPadding = false
        return windowInsets
    }

    /**
     * Both layout listeners set in applyMainContent call this, with the main content as view.
     */
    private fun mainContentLayoutChange(
        view: View,
        changedView: View,
        newLeft: Int,
        newTop: Int,
        newRight: Int,
        newBottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Every layout of the bottom bar or its parent triggers this, including a switch to or from GONE.
        // This lets mainContentInsets re-check whether the bar takes the bottom inset. The
        // coordinates are not used.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Padding recorded before any listener runs. Every later adjustment is this value plus the
     * current inset.
     */
    data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        companion object {
            fun from(view: View): InitialPadding =
                InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * Holds the raw height from the layout params, which can be a negative MATCH_PARENT or
     * WRAP_CONTENT constant.
     */
    data class InitialHeight(val height: Int) {
        companion object {
            fun from(view: View): InitialHeight =
                InitialHeight(view.layoutParams.height)
        }
    }

    data class InitialMargins(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        companion object {
            /**
             * Null when the view has no margin layout params, which makes the floating view apply
             * methods return without setting a listener.
             */
            fun from(view: View): InitialMargins? =
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { InitialMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
        }
    }
}
