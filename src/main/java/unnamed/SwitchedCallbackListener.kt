package unnamed

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

// Shared listener; kind selects which handler receives target and argument. Only kind 2, the
// budget period list, is built.
class SwitchedCallbackListener(val kind: Int, val target: Any?, val argument: Any?) :
    ItemTouch.OnItemClickListener {

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
        ActivityEditBudget.onPeriodSelected(
            target as ActivityEditBudget,
            argument as Dialog,
            recyclerView,
            position,
            view,
        )
    }
}
