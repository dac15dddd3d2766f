/*
 * Shows a grid of colors, eight per row, taken from ResourceManager's list, and reports the one
 * the user taps. newInstance hands in the current color and a listener. onViewCreated restores the
 * color from saved state and builds the grid. onStart then sizes the dialog from the number of
 * rows. A tap looks up the color at that position, sends it with its hex form to the listener and
 * closes the dialog.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterColors
import com.jalrora.gastosdiarios4.utils.ResourceManager
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import kotlin.math.ceil

class DialogColors : BaseDialogFragment(R.layout.dialog_colors) {

    fun interface OnChangeColorListener {
        fun onChange(colorResource: Int, colorHex: String?)
    }

    private var color = 0
    private lateinit var changeColorListener: OnChangeColorListener
    private lateinit var recyclerView: RecyclerView
    private lateinit var listColors: List<Int>

    override fun onStart() {
        super.onStart()
        updateDialogSize()
    }

    /**
     * The height fits every row plus 2dp. For example, 20 colors give ceil(20 / 8) = 3 rows, so
     * the height is 3 * (icon size + 4dp) + 2dp. This runs from onStart, after onViewCreated has
     * set listColors and recyclerView.
     */
    private fun updateDialogSize() {
        val imageSize = resources.getDimensionPixelSize(R.dimen.icon_size_3)
        val margin = dpToPx(4)
        val itemSize = imageSize + margin

        val itemsPerRow = 8
        val rows = ceil(listColors.size / itemsPerRow.toFloat()).toInt()
        val rawHeight = (rows * itemSize) + dpToPx(2)

        updateDialogRecyclerHeight(recyclerView, rawHeight)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onColorItemClick(recyclerView: RecyclerView, position: Int, view: View) {
        val colorValue = listColors[position]
        val colorHex = getHexadecimal(baseContext, colorValue)
        // The listener is set only through newInstance and is not saved, so after the fragment is
        // recreated it can be unset; in that case the tap just closes the dialog.
        if (::changeColorListener.isInitialized) {
            changeColorListener.onChange(colorValue, colorHex)
        }
        dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the color is kept; onViewCreated reads it back and passes it to the adapter.
        outState.putInt(KEY_COLOR, color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let { color = it.getInt(KEY_COLOR, color) }

        val resourceManager = ResourceManager(baseContext)
        listColors = resourceManager.listColors
        val adapterColors = AdapterColors(baseContext, listColors, color)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(baseContext, 8)
        recyclerView.adapter = adapterColors
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener(::onColorItemClick)
    }

    companion object {
        private const val KEY_COLOR = "color"

        @JvmStatic
        fun newInstance(color: Int, changeColorListener: OnChangeColorListener): DialogColors {
            return DialogColors().apply {
                this.changeColorListener = changeColorListener
                this.color = color
            }
        }
    }
}
