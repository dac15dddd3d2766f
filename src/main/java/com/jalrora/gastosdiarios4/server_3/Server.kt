/*
 * Gives callers ready-built request objects for each synced data type, and runs the login, email,
 * reset and sync operations. The user, subscription and preference keys are read from DbQuery when
 * the Server is built. They are then passed into each request constructor that takes them, so all
 * requests from one Server share those values. The sync dialog path opens a blocking loading
 * dialog and runs syncChanges. It then sends the result to the caller's listener, the splash
 * screen or an error dialog. Several methods cast the context to Activity or AppCompatActivity, so
 * they need an activity context.
 */
package com.jalrora.gastosdiarios4.server_3

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.ActivitySplash
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server_3.others.RequestEmail
import com.jalrora.gastosdiarios4.server_3.others.RequestReset
import com.jalrora.gastosdiarios4.server_3.others.RequestSyncAll
import com.jalrora.gastosdiarios4.server_3.others.RequestSyncChanges
import com.jalrora.gastosdiarios4.server_3.requests.RequestAccount
import com.jalrora.gastosdiarios4.server_3.requests.RequestBudget
import com.jalrora.gastosdiarios4.server_3.requests.RequestCard
import com.jalrora.gastosdiarios4.server_3.requests.RequestCategory
import com.jalrora.gastosdiarios4.server_3.requests.RequestCurrency
import com.jalrora.gastosdiarios4.server_3.requests.RequestDebt
import com.jalrora.gastosdiarios4.server_3.requests.RequestDebtRecord
import com.jalrora.gastosdiarios4.server_3.requests.RequestFrequentMovement
import com.jalrora.gastosdiarios4.server_3.requests.RequestFrequentOperation
import com.jalrora.gastosdiarios4.server_3.requests.RequestGoal
import com.jalrora.gastosdiarios4.server_3.requests.RequestGoalRecord
import com.jalrora.gastosdiarios4.server_3.requests.RequestMovement
import com.jalrora.gastosdiarios4.server_3.requests.RequestPicture
import com.jalrora.gastosdiarios4.server_3.requests.RequestPreference
import com.jalrora.gastosdiarios4.server_3.requests.RequestShared
import com.jalrora.gastosdiarios4.server_3.requests.RequestSubcategory
import com.jalrora.gastosdiarios4.server_3.requests.RequestSubscription
import com.jalrora.gastosdiarios4.server_3.requests.RequestTransfer
import com.jalrora.gastosdiarios4.server_3.requests.RequestUser
import com.jalrora.gastosdiarios4.server_3.requests.RequestUserSubscriptionPreference
import com.jalrora.gastosdiarios4.utils.CustomDialog
import com.google.android.material.snackbar.Snackbar
import java.io.File

class Server(
    private val context: Context
) : Services() {

    private val TAG = "SERVER_DATABASE"
    private val customDialog = CustomDialog(context)
    private val dbQuery = DbQuery(context)
    /**
     * These three keys are evaluated once, at construction, not on each request, so requests built
     * later from the same Server reuse these captured values.
     */
    private val fk_user = dbQuery.fk_user
    private val fk_subscription = dbQuery.fk_subscription
    private val fk_preference = dbQuery.fk_preference

    /**
     * When closeDialog is false the loading dialog is left open, and the caller receives it
     * through onFinish. A dismiss that throws IllegalStateException is logged instead of crashing
     * the sync callback.
     */
    private fun close(dialogLoading: DialogLoading, closeDialog: Boolean) {
        if (closeDialog) {
            try {
                dialogLoading.dismiss()
            } catch (ex: IllegalStateException) {
                Log.e(TAG, "exception: $ex")
            }
        }
    }

    /**
     * Cancel is disabled, so the close button is the only way to dismiss this dialog. The title
     * and first line are fixed strings, and only the third line carries the message.
     */
    private fun showDialogMessage(message: String) {
        val dialog = customDialog.buildDialog(R.layout.dialog_message)
        dialog.setCancelable(false)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)
        textTitle.setText(R.string.title_problem)
        textLine1.setText(R.string.hint_error)
        textLine2.text = message
        buttonClose.setOnClickListener { dialog.dismiss() }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so the splash screen becomes the
     * only activity. The cast throws ClassCastException if the context is not an Activity.
     */
    private fun startActivitySplash() {
        Log.i(TAG, "startActivitySplash()")
        val activity = context as Activity
        val intent = Intent(activity, ActivitySplash::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val bundle =
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        activity.startActivity(intent, bundle)
    }

    /**
     * Each accessor builds a new request object on every call, and nothing is cached between
     * calls.
     */
    fun account() = RequestAccount(context, fk_user, fk_subscription)

    fun budget() = RequestBudget(context)

    fun card() = RequestCard(context, fk_user, fk_preference)

    fun category() = RequestCategory(context)

    fun currency() = RequestCurrency(context)

    fun debt() = RequestDebt(context, fk_subscription)

    fun debtRecord() = RequestDebtRecord(context, fk_subscription)

    fun frequentMovement() = RequestFrequentMovement(context, fk_user, fk_subscription)

    fun frequentOperation() = RequestFrequentOperation(context, fk_user, fk_subscription)

    fun goal() = RequestGoal(context, fk_subscription)

    fun goalRecord() = RequestGoalRecord(context, fk_subscription)

    fun movement() = RequestMovement(context, fk_subscription)

    fun pictures() = RequestPicture(context, fk_user, fk_subscription)

    fun preference() = RequestPreference(context)

    /**
     * The outcome is only logged, and the caller gets no success or failure signal back.
     */
    fun requestLogin(email: String) {
        Log.i(TAG, "requestLogin()")
        user().requestLogin(email) { success, message ->
            if (success) {
                Log.i(TAG, "Success login!")
            } else {
                Log.e(TAG, "Login failed: $message")
            }
        }
    }

    /**
     * Only the request object is returned, and no reset runs until the caller uses it.
     */
    fun resetDatabase() = RequestReset(context, fk_user)

    fun sendCode(
        email: String,
        searchEmail: Boolean,
        confirm: Boolean,
        listener: OnFinished
    ) {
        // A new RequestEmail is created per call, and the caller's listener is passed through
        // unchanged.
        RequestEmail(context).sendCode(email, searchEmail, confirm, listener)
    }

    fun sendFile(file: File, email: String, listener: OnFinished) {
        RequestEmail(context).sendFile(file, email, listener)
    }

    fun shared() = RequestShared(context, fk_user, fk_subscription)

    fun showDialogSyncChanges(
        refreshLayout: SwipeRefreshLayout,
        closeDialog: Boolean,
        listener: OnProcessFinished
    ) {
        // Hides the refresh indicator before anything else
        refreshLayout.isRefreshing = false
        refreshLayout.cancelLongPress()
        // Without a usable connection no dialog opens, no sync starts and the listener is never
        // called. Only the no-network error is shown.
        if (canSendRequest(context)) {
            val activity = context as AppCompatActivity
            val dialogLoading = DialogLoading.init(context, false, 1)
            // The loading dialog cannot be dismissed by the user, so it stays up until close runs
            // or the caller dismisses it.
            dialogLoading.isCancelable = false
            val fragment = activity.supportFragmentManager
            dialogLoading.show(fragment, "")
            // The result is routed in order: success goes to the caller's listener, response code
            // 601 restarts at the splash screen, and any other failure shows the message. For
            // example, a failure with code 500 and closeDialog true dismisses the loader and then
            // shows the error dialog.
            val finishListener = OnSyncFinished { success, message, responseCode ->
                close(dialogLoading, closeDialog)
                if (success) {
                    listener.onFinish(dialogLoading) // If the server went well...
                } else if (responseCode == 601) {
                    startActivitySplash()
                } else {
                    // Any other failure shows the received message
                    showDialogMessage(message)
                }
            }
            // Passing null means no TextView receives progress text during this sync.
            syncChanges(null, finishListener)
        } else {
            // If there are no network devices active...
            customDialog.showDialogError(context.getString(R.string.message_not_network))
        }
    }

    /**
     * Only shows a snackbar and stops the refresh indicator; no sync request is started here.
     */
    fun showMessageSync(view: View, refreshLayout: SwipeRefreshLayout) {

        Snackbar.make(view, R.string.message_sync_in_home, Snackbar.LENGTH_LONG).show()

        // Hides the refresh indicator
        refreshLayout.isRefreshing = false
        refreshLayout.cancelLongPress()
    }

    fun subcategory() = RequestSubcategory(context, fk_subscription)

    fun subscription() = RequestSubscription(context)

    fun syncAll(listener: OnSyncFinished) {
        // A full sync is keyed by the user captured at construction, and it reports to the
        // listener that the caller supplies.
        RequestSyncAll(context, fk_user, listener).start()
    }

    fun syncChanges(textMessage: TextView?, listener: OnSyncFinished) {
        // Unlike syncAll, this path takes no user key and can write progress text into the given
        // TextView.
        RequestSyncChanges(context, textMessage).start(listener)
    }

    fun transfer() = RequestTransfer(context, fk_user, fk_subscription)

    fun user() = RequestUser(context, fk_user)

    fun userSubscriptionPreference() = RequestUserSubscriptionPreference(context)

}
