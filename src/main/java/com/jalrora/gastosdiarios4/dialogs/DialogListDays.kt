/*
 * Shows a vertical list of day numbers, reports the chosen one to an optional listener and then
 * closes. Without an explicit list it offers 1 to 30. currentDay is passed to the adapter together
 * with the list.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

class DialogListDays : BaseDialogFragment(R.layout.dialog_list) {
    private var currentDay = 1
    /**
     * This default is used by the first newInstance overload; the second overload replaces it with
     * the caller's items.
     */
    private var days: List<Int> = (1..30).toList()
    private var selectedListener: OnDaySelectedListener? = null

    companion object {
        fun newInstance(
            currentDay: Int,
            selectedListener: OnDaySelectedListener
        ): DialogListDays {
            return DialogListDays().apply {
                this.currentDay = currentDay
                this.selectedListener = selectedListener
            }
        }

        fun newInstance(
            currentDay: Int,
            items: List<Int>,
            selectedListener: OnDaySelectedListener
        ): DialogListDays {
            return DialogListDays().apply {
                this.currentDay = currentDay
                this.days = items
                this.selectedListener = selectedListener
            }
        }
    }

    fun interface OnDaySelectedListener {
        fun onSelected(day: Int)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = AdapterDays(baseContext, days, currentDay)
        }

        // - - - - - - - - - - - - - - - - - - - - -- - - - - - - - - - - Click
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { clickedRecyclerView, position, clickedView ->
                selectedListener?.onSelected(days[position])
                // Closes even when no listener was given.
                dismiss()
            }
    }
}
