package com.jalrora.gastosdiarios4.dialogs

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.Functions
import kotlin.math.max
import kotlin.math.min

/**
 * Base class for all DialogFragments.
 *
 * Centralizes the repetitive dialog boot-up logic:
 *  - dialog attributes from [DialogAttributes]
 *  - `retainInstance = true`
 *  - inflation of the layout resource passed by the subclass
 *  - a post-drawing pass that limits the root height to the available window height
 *
 * Subclasses construct with the layout res id: `BaseDialogFragment(R.layout.dialog_xyz)`.
 *
 * The Context is stored in onAttach and exposed as [baseContext].
 * */
abstract class BaseDialogFragment(
    private val layoutResource: Int
) : DialogFragment() {

    // Shared context holders — populated in onAttach
    lateinit var baseContext: Context
    lateinit var dialogAttributes: DialogAttributes

    // Reusable utility class for common dialog operations
    lateinit var functions: Functions

    fun getDrawableHelper(): Functions = functions

    /**
     * Maximum dialog width in dp passed to [DialogAttributes.setLayout].
     */
    open val dialogMaxWidthDp: Int = 360

    /**
     * onAttach runs before onCreateView and onStart, so the lateinit fields are set before those
     * use them. Reading them before attach throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Obtain base context
        baseContext = context

        // Initialize dialog attributes
        dialogAttributes = DialogAttributes(context)

        // Initialize reusable utility class
        functions = Functions(context)
    }

    /*
        lifecycle
    */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Apply dialog attributes
        try {
            // A failure here is only logged, so the layout is still inflated.
            dialog?.let { dialogAttributes.set(it) }
        } catch (e: Exception) {
            Log.e("BASE_DIALOG", "onCreateView(): ", e)
        }

        // Avoid destroy dialog
        retainInstance = true

        // Inflate layout
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Apply layout params
        dialog?.let {
            // Reapplied on every start, with dialogMaxWidthDp as the width cap passed in.
            dialogAttributes.setLayout(it, dialogMaxWidthDp)
        }

        // Limit root height after post-drawing, only if the same view is still attached
        view?.let { rootView ->
            rootView.post {
                // post waits for a layout pass so measuredHeight is known. The checks skip the
                // work if the fragment was detached or its view was recreated meanwhile. Example:
                // root 2100px and max 1800px gives 300px extra, so a 900px scrollable child
                // shrinks to 600px, never below 120dp.
                if (isAdded && view === rootView) limitRootHeight(rootView)
            }
        }
    }

    /**
     * Finds the first visible scrollable child inside the dialog tree.
     */
    private fun findScrollableChild(view: View): View? {
        // Ignore hidden or unmeasured views
        if (view.visibility == View.GONE || view.measuredHeight <= 0) return null

        // Return the view if it is one of the expected scrollable widgets
        if (view is RecyclerView || view is ScrollView) return view

        // Return NestedScrollView if found
        if (view is NestedScrollView) return view

        // Return null if it is not ViewGroup
        if (view !is ViewGroup) return null

        // Search inside children if it is a Group
        for (index in 0 until view.childCount) {

            // Get child
            val child = view.getChildAt(index)

            // Search inside each child and return if found
            findScrollableChild(child)?.let { return it }
        }

        // Return null if no scrollable was found
        return null
    }

    /**
     * Returns the visible window height, falling back to the screen height.
     */
    private fun getAvailableWindowHeight(): Int {
        val windowFrame = Rect()
        // The visible frame leaves out the area covered by system windows. It stays empty when
        // there is no activity window.
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(windowFrame)
        return if (windowFrame.height() > 0) {
            windowFrame.height()
        } else {
            // Fallback for an empty frame, so the cap never comes out as 0.
            resources.displayMetrics.heightPixels
        }
    }

    /**
     * Shared helper to keep every dialog capped to a percentage of the currently
     * visible window height.
     */
    fun getMaxDialogHeight(heightFactor: Float = defaultDialogHeightFactor()): Int {
        // Example: a 2000px visible window times 0.9 gives 1800px.
        return (getAvailableWindowHeight() * heightFactor).toInt()
    }

    /**
     * Chooses how much vertical room a dialog may use depending on the current device/orientation:
     * 90% on handsets and on tablets in landscape, 80% on tablets in portrait.
     */
    private fun defaultDialogHeightFactor(): Float {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Equivalent to !isTablet || isLandscape.
        return if ((isTablet && isLandscape) || !isTablet) {
            0.9f
        } else {
            0.8f
        }
    }

    /**
     * Reads a child's measured height safely.
     *
     * Missing or hidden views count as 0; views not measured yet return a 64dp fallback.
     */
    private fun getMeasuredHeight(view: View?): Int {
        // An unmeasured view is counted as 64dp so that space is not handed to the list.
        return when {
            view == null || view.visibility == View.GONE -> 0
            view.measuredHeight > 0 -> view.measuredHeight
            else -> dpToPx(64)
        }
    }

    /**
     * Reduces the height of the first scrollable child, or of the root when there is none,
     * if the root is taller than the maximum dialog height.
     */
    private fun limitRootHeight(rootView: View) {
        // Get max height allowed
        val maxHeight = getMaxDialogHeight()

        // Get height child
        val measuredHeight = rootView.measuredHeight

        // Reduce heights if it is too large
        if (measuredHeight > maxHeight) {
            // Get height to subtract
            val extraHeight = measuredHeight - maxHeight

            // Search inside the children for one that can scroll
            val scrollableChild = findScrollableChild(rootView)

            // Set height in child if found
            if (scrollableChild != null) {
                // Get layout parameters
                val layoutParams = scrollableChild.layoutParams

                // Set height considering a minimum height
                layoutParams.height = max(scrollableChild.measuredHeight - extraHeight, dpToPx(120))

                // Copy layout parameters to child
                scrollableChild.layoutParams = layoutParams

                // Refresh layout
                scrollableChild.requestLayout()

            // Set height in root if child is not found
            } else {
                // Get layout parameters
                val layoutParams = rootView.layoutParams

                // Set height
                layoutParams.height = maxHeight

                // Copy to root
                rootView.layoutParams = layoutParams

                // Refresh layout
                rootView.requestLayout()
            }

            // Reapply attrs
            dialog?.let { currentDialog ->
                // Apply layout params
                dialogAttributes.setLayout(currentDialog, dialogMaxWidthDp)
            }
        }
    }

    /**
     * Applies a safe height to a RecyclerView, capped to a share of the available window height.
     */
    fun updateDialogRecyclerHeight(
        recyclerView: RecyclerView,
        requestedHeight: Int,
        heightFactor: Float = 0.82f
    ) {
        // Example: requested 1500px in a 1600px window caps at 1312px (1600 × 0.82).
        applyRecyclerHeight(recyclerView, min(requestedHeight, (getAvailableWindowHeight() * heightFactor).toInt()))
    }

    /**
     * Calculates and applies the height of a dialog whose list contains a variable number of items.
     *
     * - optional top controls keep their measured height,
     * - optional bottom controls keep their measured height,
     * - the RecyclerView receives whatever height remains for the selected number of rows.
     */
    fun updateDialogSize(
        rootView: View,
        recyclerView: RecyclerView,
        itemCount: Int,
        topView: View? = null,
        bottomView: View? = null,
        heightFactor: Float = 0.9f,
        minVisibleItems: Int = 3
    ) {
        // Get max height available
        val maxDialogHeight = (getAvailableWindowHeight() * heightFactor).toInt()

        // Get components heights
        val topHeight = getMeasuredHeight(topView)
        // Top and bottom views keep their own heights; the list gets what remains.
        val bottomHeight = getMeasuredHeight(bottomView)

        // Calculate the height needed for the rows
        val rowHeight = resources.getDimensionPixelSize(R.dimen.icon_size_3) + dpToPx(28)

        // Define a minimum height for the RecyclerView
        val minRecyclerHeight = rowHeight * max(itemCount, minVisibleItems)

        // Calculate the total height needed without exceeding the allowed share of the available space
        val desiredDialogHeight = topHeight + bottomHeight + minRecyclerHeight + dpToPx(12)
        // Example: top 150, bottom 120, three 100px rows and 12dp = 24px give 594px, capped at
        // maxDialogHeight.
        val targetDialogHeight = min(desiredDialogHeight, maxDialogHeight)

        // Set the calculated height to the root view
        val recyclerParams = rootView.layoutParams
        // The total height goes on the root. The list then gets the total minus top and bottom,
        // but never less than one row.
        recyclerParams.height = targetDialogHeight

        // Apply params
        rootView.layoutParams = recyclerParams

        // Apply new height
        applyRecyclerHeight(recyclerView, max(targetDialogHeight - (topHeight + bottomHeight), rowHeight))
    }

    /**
     * Small helper to convert dp values into pixels at runtime.
     */
    fun dpToPx(dp: Int): Int {
        // Truncates toward zero, e.g. 12dp at density 2.625 is 31.5, which becomes 31px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Applies the final RecyclerView height and reapplies [DialogAttributes.setLayout]
     * to keep the dialog window aligned with the new content.
     */
    fun applyRecyclerHeight(recyclerView: RecyclerView, requestedHeight: Int) {
        // Get layout parameters
        val layoutParams = recyclerView.layoutParams

        // Set height
        layoutParams.height = requestedHeight

        // Apply new layout params
        recyclerView.layoutParams = layoutParams

        // Reapply attrs
        dialog?.let { dialogAttributes.setLayout(it, dialogMaxWidthDp) }
    }
}
