/*
 * Supplies the two buttons revealed by swiping a goal row, Delete then Edit, and each button calls
 * back into FragmentGoals with the row's adapter position. Delete opens the confirmation dialog,
 * and Edit opens the edit screen for that row's pkGoal taken from listGoals.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class GoalsSwipeButtons(private val goals: FragmentGoals, c: Context) : SwipeButtons(c) {

    /**
     * Buttons
     */
    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>){
        //Delete
        underlayButtons.add(UnderlayButton(goals.attachedContext, R.string.action_delete,
            R.drawable.icon_delete,R.color.background) { position ->
            goals.showDialogDelete(position)
        })

        //Edit
        underlayButtons.add(UnderlayButton(goals.attachedContext, R.string.action_edit,
            R.drawable.icon_details,R.color.background) { position ->
            goals.startActivityEditGoal(goals.listGoals[position].pkGoal)
            // Rebinds the row at that position after the edit screen is opened.
            goals.adapter.notifyItemChanged(position)
        })
    }
}
