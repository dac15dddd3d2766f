/*
 * Shows a five-column grid of icons grouped into sections, hands the tapped icon to a listener and
 * then closes. onViewCreated loads the sections from ResourceManager and builds the sectioned
 * adapter. onStart runs later and reuses the same section list to compute a height that fits every
 * header and icon row. It then passes that height to updateDialogRecyclerHeight.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.ResourceManager
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.sectioned_gallery.AdapterGallerySectioned
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelSection

import kotlin.math.ceil

class DialogIcons : BaseDialogFragment(R.layout.dialog_icons) {
    private lateinit var listSections: List<ModelSection>
    private lateinit var recyclerView: RecyclerView
    private lateinit var changeIconListener: OnChangeIconListener

    fun interface OnChangeIconListener {
        fun onChange(model: ModelIcon)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Get Icons
        listSections = ResourceManager(baseContext).listSections

        // Initialize Recycler
        recyclerView = view.findViewById(R.id.recyclerView)

        // The span of 5 must match the divisor in updateDialogSize, or the computed height will
        // not fit the real number of rows.
        recyclerView.layoutManager =
            GridLayoutManager(activity, 5)
        val sectioned =
            AdapterGallerySectioned(baseContext, listSections, recyclerView)
        recyclerView.adapter = sectioned

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - Click Icons
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { clickedRecyclerView, position, clickedView ->
                val icon = sectioned.getItem(position)
                // If no listener was given, the tap still closes the dialog.
                if (::changeIconListener.isInitialized) changeIconListener.onChange(icon)
                dismiss()
            }
    }

    /**
     * For each section, adds one header height plus its row count times the item height, then adds
     * bottom padding. For example, a section of 12 icons needs ceil(12 / 5) = 3 rows, so it adds
     * headerHeightPx + 3 * itemHeightPx.
     */
    private fun updateDialogSize() {
        val itemHeightPx = resources.getDimensionPixelSize(R.dimen.icon_size_3) +
                dpToPx(8)
        val headerHeightPx = dpToPx(32)

        var totalHeightPx = 0
        listSections.forEach { section ->
            val itemsCount = section.listIcons.size
            val rows = ceil(itemsCount / 5f).toInt()

            totalHeightPx += headerHeightPx + (rows * itemHeightPx)
        }

        // Add bottom padding
        totalHeightPx += dpToPx(12)

        updateDialogRecyclerHeight(recyclerView, totalHeightPx)
    }

    /**
     * Runs after onViewCreated, so listSections and recyclerView are already initialized when the
     * size is computed.
     */
    override fun onStart() {
        super.onStart()
        updateDialogSize()
    }

    companion object {
        @JvmStatic
        fun newInstance(changeIconListener: OnChangeIconListener): DialogIcons {
            return DialogIcons().apply {
                this.changeIconListener = changeIconListener
            }
        }
    }

}
