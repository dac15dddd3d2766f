/*
 * Binds a RecyclerView of color swatches, one per entry of listColors, and marks the entry that
 * matches colorSelected. Each entry is resolved with context.getColor before the comparison, so
 * listColors holds color resource ids while colorSelected must be a resolved color value. The
 * dark-mode flag is read once, when the adapter is built. In dark mode, an entry whose hex is
 * 212121 is drawn as R.color.black instead.
 */
package com.jalrora.gastosdiarios4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal

class AdapterColors(
    private val context: Context,
    private val listColors: List<Int>,
    private val colorSelected: Int
) : RecyclerView.Adapter<AdapterColors.ViewHolder>() {
    private val functions = Functions(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val isDark = DbQuery(context).isDark()

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val imageColor: ImageView = row.findViewById(R.id.imageColor)
        val imageCircle: ImageView = row.findViewById(R.id.imageCircle)
        val imageCheck: ImageView = row.findViewById(R.id.imageCheck)
    }

    /**
     * INVISIBLE rather than GONE keeps each row the same size; the check mark always appears and
     * disappears together with the circle.
     */
    private fun methodVisibility(isVisibleCircle: Boolean, holder: ViewHolder) {
        holder.imageColor.visibility = when {
            isVisibleCircle -> View.INVISIBLE
            else -> View.VISIBLE
        }

        holder.imageCircle.visibility = when {
            isVisibleCircle -> View.VISIBLE
            else -> View.INVISIBLE
        }

        holder.imageCheck.visibility = when {
            isVisibleCircle -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.row_color, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listColors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = listColors[position]
        // Example: in dark mode an entry whose hex is 212121 uses R.color.black, so it shows as
        // selected only when colorSelected equals the black color.
        val isBlackListed = isDark && getHexadecimal(context, color)
            .equals("212121", ignoreCase = true)

        val safeColor = when {
            isBlackListed -> R.color.black
            else -> color
        }

        // The selected color is drawn as a circle, the others as rectangles.
        val drawableResId = when (colorSelected) {
            context.getColor(safeColor) -> R.drawable.circle
            else -> R.drawable.rectangle
        }

        val drawable = functions.getDrawable(drawableResId, safeColor, false)

        // Only the view that will be visible gets the new background.
        when (drawableResId) {
            R.drawable.circle -> holder.imageCircle.background = drawable
            else -> holder.imageColor.background = drawable
        }

        // Runs on every bind because recycled holders keep the visibility of their previous row.
        methodVisibility(isVisibleCircle = drawableResId == R.drawable.circle, holder)
    }

    fun getData(): List<Int> {
        return listColors
    }

    companion object {
        const val TAG = "ADAPTER_COLORS"
    }
}
