package unnamed

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

/*
 * The cases of the shared UI dispatchers below that dialogs/CustomDialog.kt and
 * classes/budgets/ActivityEditBudget.kt use, under the class names and constructors they call.
 * The files of the same names stay out of the build: their other cases call members that the
 * app classes do not have (names the decompiler gave; those screens run the same code in their
 * own lambdas), Kotlin-synthetic `$` classes, or obfuscated members of the Credentials
 * controllers, the ad services' coroutine adapter and kotlin.time. Each case calls the handler
 * of the original case of its selector.
 */

class SwitchedCallbackListener(private val kind: Int, private val target: Any?, private val argument: Any?) :
    ItemTouch.OnItemClickListener {
    override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) =
        ActivityEditBudget.onPeriodSelected(target as ActivityEditBudget, argument as Dialog, recyclerView, position, view)
}

class ClickRouter(private val action: Int, private val target: Any?, private val argument: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            11 -> CustomDialog.runListenerAndDismiss(target as View.OnClickListener, argument as Dialog, view)
            12 -> CustomDialog.openAppSettingsAndDismiss(target as CustomDialog, argument as Dialog, view)
        }
    }
}

class DialogClickListener(private val dialog: Dialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            22 -> CustomDialog.dismissMessageDialog(dialog, view)
            23 -> CustomDialog.dismissPermissionDialog(dialog, view)
        }
    }
}

class StaticCallDispatcher(private val target: Any?, private val index: Int) : () -> Unit {
    override fun invoke() = ActivityEditBudget.closeOnBack(target as ActivityEditBudget)
}
