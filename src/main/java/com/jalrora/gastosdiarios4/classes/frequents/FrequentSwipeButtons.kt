/*
 * Supplies the swipe actions for each frequent-operation row: delete first, then edit. Delete
 * hands the adapter position to the fragment's confirmation dialog, which only deletes after the
 * user confirms. Edit stores the position on the fragment so the next rebuild scrolls back to it,
 * refreshes that row, and opens the editor with the row's frequent-operation pk.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class FrequentSwipeButtons(
    private val fragment: FragmentFrequentOperations,
    private val context: Context
) : SwipeButtons(context) {

    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    ) {
        underlayButtons.add(
            UnderlayButton(
                context = context,
                resourceString = R.string.action_delete,
                resourceIcon = R.drawable.icon_delete,
                resourceColor = R.color.background,
                onClickListener = { adapterPosition ->
                    fragment.showDialogDelete(adapterPosition)
                }
            )
        )

        underlayButtons.add(
            UnderlayButton(
                context = context,
                resourceString = R.string.action_edit,
                resourceIcon = R.drawable.icon_details,
                resourceColor = R.color.background,
                onClickListener = { adapterPosition ->
                    fragment.positionEdit = adapterPosition
                    fragment.adapter.notifyItemChanged(adapterPosition)
                    fragment.startActivityEditFrequentRecord(fragment.listFrequentRecords[adapterPosition].pkFrequentOperation)
                }
            )
        )
    }
}
