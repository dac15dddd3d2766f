/*
 * Shows a list of ModelText entries as text rows, each with a check mark visible when the entry is
 * selected. Row state is read straight from the list at bind time.
 */
package com.jalrora.gastosdiarios4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouchHelperAdapter
import java.util.Objects

class AdapterText
(
    val context: Context,
    private val listSelect: List<ModelText>
)
    : RecyclerView.Adapter<AdapterText.ViewHolder>(), ItemTouchHelperAdapter
{
    private val functions by lazy { Functions(context) }
    // Created lazily, on the first onCreateViewHolder call.
    private val inflater by lazy { LayoutInflater.from(context) }
    private val isDark = DbQuery(context).isDark()

    override fun getItemCount(): Int {
        return listSelect.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so a holder is never reused
        // for a different position.
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Button Select
        val item = listSelect[position]
        // INVISIBLE rather than GONE keeps the mark's space in the layout for both selected and
        // unselected rows.
        holder.imageSelected.visibility = when (item.isSelected) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        // Label
        holder.textLabel.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = Objects.requireNonNull(inflater.inflate(R.layout.row_text, parent, false))
        return ViewHolder(view)
    }

    // Drag and swipe callbacks change neither the list nor the rows.
    override fun onItemMove(fromPosition: Int, toPosition: Int) {}

    override fun onItemSwiped(position: Int, direction: Int) {}

    // View Holder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageSelected: ImageView = itemView.findViewById(R.id.imageSelected)
        val textLabel: TextView = itemView.findViewById(R.id.textLabel)
    }
}
