/*
 * Lets one object stand in for many callback interfaces from the app, billing, Play Services and
 * AndroidX. Each override casts the stored target and argument to the types its handler expects
 * and passes them on with the callback's own values. Only onFailure, onItemClicked, onDelete and
 * onFinish(success, message) read kind; every other override ignores it and assumes one fixed pair
 * of types. An instance must therefore be registered only for the callback its target and argument
 * were built for, since a mismatch fails with ClassCastException when the callback fires, not at
 * construction.
 */
package unnamed

import android.app.Dialog
import android.os.CancellationSignal
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsResult
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton
import com.jalrora.gastosdiarios4.classes.settings.DialogNotifications
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer
import com.jalrora.gastosdiarios4.classes.sync.ActivitySyncImages
import com.jalrora.gastosdiarios4.database.BackupManager
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogSendCode
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelPicturesServer
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.others.RequestLocation
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.sectioned_gallery.AdapterGallerySectioned
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

// Shared listener; kind selects which handler receives target and argument.
class SwitchedCallbackListener(val kind: Int, val target: Any?, val argument: Any?) :
    BalanceCalculator.OnBalanceDebtListener, Services.OnFinished, ItemTouch.OnItemClickListener,
    DeleteMovement.OnDeleteListener, BalanceCalculator.OnBalanceListener, Services.OnSearchFinished,
    RequestLocation.OnFinished, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener,
    ActivityPlans.OnFinished, Services.OnResponsePlans, CallbackToFutureAdapter.Resolver<Any?>,
    OnFailureListener, DialogTime.OnChangeTimeListener {

    /**
     * Builds kind 1 with the activity as target and the loading dialog as argument, the reverse of
     * the parameter order; the kind-1 branch of onFinish(success, message) casts them back the
     * same way.
     */
    constructor(loading: DialogLoading, records: ActivityDebtRecords) : this(1, records, loading)

    /**
     * Ignores kind. Target must be an ActivityDebtRecords and argument an EntityDebt, so an
     * instance from the secondary constructor, whose argument is a DialogLoading, cannot serve
     * here.
     */
    override fun onFinish(totalIncomes: Double, totalExpenses: Double) {
        ActivityDebtRecords.onDebtBalanceCalculated(
            target as ActivityDebtRecords,
            argument as EntityDebt,
            totalIncomes,
            totalExpenses,
        )
    }

    /**
     * Ignores kind. The argument list is passed ahead of the callback's own movements list, so the
     * handler receives both lists.
     */
    override fun onFinish(movements: List<*>, balance: Double) {
        ActivityListMovements.onBalanceCalculated(
            target as ActivityListMovements,
            argument as List<*>,
            movements,
            balance,
        )
    }

    /**
     * Hands the Deferred target, the argument and the completer to CoroutineAdapterKt.a. Whatever
     * it returns becomes the resolver's result, which the future adapter uses as a debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CoroutineAdapterKt.a(target as Deferred<*>, argument, completer)
    }

    /**
     * The BooleanRef target is a mutable flag shared with whoever built this instance; it is
     * passed with the plans list.
     */
    override fun onResponse(plans: List<*>) {
        ActivityPlans.onServerPlansReceived(target as Ref.BooleanRef, argument as ActivityPlans, plans)
    }

    /**
     * The Purchase travels in target and the screen in argument.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        ActivityPlans.onPurchaseAcknowledged(target as Purchase, argument as ActivityPlans, result)
    }
    /**
     * Kinds 19 to 21 pick a specific credential controller. Every other kind, not just one value,
     * falls through to the sign-in-intent controller, so a wrong kind surfaces there as a
     * ClassCastException.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            // Each branch passes the controller, its CancellationSignal and the failure unchanged.
            19 -> CredentialProviderBeginSignInController.j(
                target as CredentialProviderBeginSignInController,
                argument as CancellationSignal,
                e,
            )

            20 -> CredentialProviderCreatePasswordController.k(
                target as CredentialProviderCreatePasswordController,
                argument as CancellationSignal,
                e,
            )

            21 -> CredentialProviderCreatePublicKeyCredentialController.v(
                target as CredentialProviderCreatePublicKeyCredentialController,
                argument as CancellationSignal,
                e,
            )

            else -> CredentialProviderGetSignInIntentController.l(
                target as CredentialProviderGetSignInIntentController,
                argument as CancellationSignal,
                e,
            )
        }
    }

    /**
     * The String argument goes ahead of the five response values, so the handler gets all six plus
     * the activity.
     */
    override fun onSearch(success: Boolean, message: String, firstFlag: Boolean, number: Int, secondFlag: Boolean) {
        ActivityLoginInitial.onLoginResponse(
            target as ActivityLoginInitial,
            argument as String,
            success,
            message,
            firstFlag,
            number,
            secondFlag,
        )
    }

    /**
     * Kind 2 serves the budget period list inside a Dialog. Any other kind is treated as the icon
     * gallery, whose target is the sectioned adapter rather than the dialog.
     */
    override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
        when (kind) {
            2 -> ActivityEditBudget.onPeriodSelected(
                target as ActivityEditBudget,
                argument as Dialog,
                recyclerView,
                position,
                view,
            )

            else -> DialogIcons.onIconClicked(
                target as AdapterGallerySectioned,
                argument as DialogIcons,
                recyclerView,
                position,
                view,
            )
        }
    }

    /**
     * Argument is the ActivityPlans.OnFinished to notify, an interface this class also implements.
     */
    override fun onProductDetailsResponse(result: BillingResult, detailsResult: QueryProductDetailsResult) {
        ActivityPlans.handleSubscriptionsResult(
            target as ActivityPlans,
            argument as ActivityPlans.OnFinished,
            result,
            detailsResult,
        )
    }

    /**
     * Kinds 4 and 6 choose between two different ActivityListMovements classes: 4 uses the
     * movements package one, and 6 uses the budgets package one, named in full. Any other kind
     * goes to the report screen. All three receive the deleted ModelMovement from argument.
     */
    override fun onDelete() {
        when (kind) {
            4 -> ActivityListMovements.applyDeletedMovement(
                target as ActivityListMovements,
                argument as ModelMovement,
            )

            6 -> com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements.onMovementDeleted(
                target as com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements,
                argument as ModelMovement,
            )

            else -> ActivityReportMovements.applyDeletedMovement(
                target as ActivityReportMovements,
                argument as ModelMovement,
            )
        }
    }

    /**
     * Here target is the user entity and argument the activity, the reverse of most other
     * callbacks.
     */
    override fun onFinish(success: Boolean, text: String, detail: String) {
        ActivityMain.onLocationResult(target as EntityUser, argument as ActivityMain, success, text, detail)
    }

    /**
     * Argument is cast to an untyped Function1 and passed on as is.
     */
    override fun onFinish() {
        ActivityPlans.postBillingSuccess(target as ActivityPlans, argument as Function1<Any?, *>)
    }

    /**
     * The TextView in argument is passed with the new time string, hour, minute and format.
     */
    override fun onChange(time: String, hour: Int, minute: Int, format: Int) {
        DialogNotifications.onNotificationTimeChanged(
            target as DialogNotifications,
            argument as TextView,
            time,
            hour,
            minute,
            format,
        )
    }

    /**
     * Kinds 1, 3, 13, 14, 16, 17 and 23 to 26 have their own branch, and anything else goes to
     * DialogSendCode. The slot holding the DialogLoading differs by branch: it is argument for 1
     * and 24, and target for 3, 25, 26 and the default. Constructor order must match the kind.
     */
    override fun onFinish(success: Boolean, message: String) {
        when (kind) {
            1 -> ActivityDebtRecords.onDeleteDebtResponse(
                argument as DialogLoading,
                target as ActivityDebtRecords,
                success,
                message,
            )

            3 -> ActivityGoalRecords.onDeleteGoalResult(
                target as DialogLoading,
                argument as ActivityGoalRecords,
                success,
                message,
            )

            13 -> ActivityProfile.onPasswordSaved(
                target as ActivityProfile,
                argument as Dialog,
                success,
                message,
            )

            14 -> ActivityRegister.onResendCodeResult(
                target as ActivityRegister,
                argument as Button,
                success,
                message,
            )

            16 -> ActivitySyncImages.onImageUploadResult(
                target as ActivitySyncImages,
                argument as ModelPicturesServer,
                success,
                message,
            )

            17 -> BackupManager.onAutomaticBackupResult(
                target as BackupManager,
                argument as DbCounters,
                success,
                message,
            )

            // Argument is the OnDeleteListener to pass on, a type this class also implements.
            23 -> DeleteMovement.onGroupDeleteResult(
                target as DeleteMovement,
                argument as DeleteMovement.OnDeleteListener,
                success,
                message,
            )

            24 -> DialogBackupsServer.onDeleteAllResult(
                target as DialogBackupsServer,
                argument as DialogLoading,
                success,
                message,
            )

            25 -> DialogDateFormat.onSaveResult(
                target as DialogLoading,
                argument as DialogDateFormat,
                success,
                message,
            )

            26 -> DialogFloatingButton.onSaveResult(
                target as DialogLoading,
                argument as DialogFloatingButton,
                success,
                message,
            )

            else -> DialogSendCode.onSendCodeResult(
                target as DialogLoading,
                argument as DialogSendCode,
                success,
                message,
            )
        }
    }
}
