package com.jalrora.gastosdiarios4.classes.settings.currency

import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

/** Employed in [ActivityCurrencyList] to enable swipe events when swiping on any item in [RecyclerView]
 * @param activity Same activity to call elements from. */
class CurrencySwipeButtons(private val activity: ActivityCurrencyList) : SwipeButtons(activity){

    /**
     * Method to implement when setting the [UnderlayButton].
     * @param viewHolder [RecyclerView.ViewHolder] in the activity.
     * @param underlayButtons List of [UnderlayButton] to fill.*/
    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {

        // Each callback first calls notifyItemChanged(pos) so the swiped row is redrawn in place
        // and its underlay closes before the dialog opens.
        underlayButtons.add(
            UnderlayButton(
                activity,
                R.string.action_delete,
                R.drawable.icon_delete,
                R.color.background
            ) { pos ->
                activity.adapter.notifyItemChanged(pos)
                activity.showDialogDelete(pos)
            })

        underlayButtons.add(
            UnderlayButton(
                activity,
                R.string.action_edit,
                R.drawable.icon_details,
                R.color.background
            ) { pos ->
                activity.adapter.notifyItemChanged(pos)
                // pos indexes listCurrencies directly, so the list must stay in the same order as
                // the adapter; the dialog gets the currency key, not the position.
                val id = activity.listCurrencies[pos].pkCurrency
                activity.showDialogCurrency(id)
            })
    }
}
