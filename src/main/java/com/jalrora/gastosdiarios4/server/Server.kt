/*
 * Serves as the app's entry point to the remote server. It hands out a request object for each
 * kind of data, and each one is built with the shared context and with the user, subscription and
 * preference keys that DbQuery gives once at construction. It also runs the larger flows: login,
 * syncing changes or everything, and emailing codes or files. showDialogSyncChanges turns off the
 * swipe refresh, checks the network, shows a loading dialog and starts a change sync. The sync
 * callback then closes the dialog and either notifies the caller, restarts at the splash screen or
 * shows an error. Several paths cast context to Activity or AppCompatActivity, so those paths need
 * an activity context.
 */
package com.jalrora.gastosdiarios4.server

import helpers.LogWriter

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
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
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.others.RequestEmail
import com.jalrora.gastosdiarios4.server.others.RequestReset
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll
import com.jalrora.gastosdiarios4.server.others.RequestSyncChanges
import com.jalrora.gastosdiarios4.server.requests.RequestAccount
import com.jalrora.gastosdiarios4.server.requests.RequestBudget
import com.jalrora.gastosdiarios4.server.requests.RequestCard
import com.jalrora.gastosdiarios4.server.requests.RequestCategory
import com.jalrora.gastosdiarios4.server.requests.RequestCurrency
import com.jalrora.gastosdiarios4.server.requests.RequestDebt
import com.jalrora.gastosdiarios4.server.requests.RequestDebtRecord
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentMovement
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperation
import com.jalrora.gastosdiarios4.server.requests.RequestGoal
import com.jalrora.gastosdiarios4.server.requests.RequestGoalRecord
import com.jalrora.gastosdiarios4.server.requests.RequestMovement
import com.jalrora.gastosdiarios4.server.requests.RequestPicture
import com.jalrora.gastosdiarios4.server.requests.RequestPreference
import com.jalrora.gastosdiarios4.server.requests.RequestShared
import com.jalrora.gastosdiarios4.server.requests.RequestSubcategory
import com.jalrora.gastosdiarios4.server.requests.RequestSubscription
import com.jalrora.gastosdiarios4.server.requests.RequestTransfer
import com.jalrora.gastosdiarios4.server.requests.RequestUser
import com.jalrora.gastosdiarios4.server.requests.RequestUserSubscriptionPreference
import com.google.android.material.snackbar.Snackbar

import java.io.File

class Server(private val context: Context): Services() {
    private val TAG = "SERVER_DATABASE"
    private val customDialog = CustomDialog(context)
    private val dbQuery = DbQuery(context)
    /**
     * These three keys are evaluated once, when this Server is constructed, so every request built
     * by this instance receives the same values.
     */
    private val fkUser = dbQuery.fkUser
    private val fkSubscription = dbQuery.fkSubscription
    private val fkPreference = dbQuery.fkPreference

    // Used in handleSyncChangesResult()
    private fun close(dialogLoading: DialogLoading, closeDialog: Boolean) {
        // Dismissing is skipped when the caller wants the dialog kept open. An
        // IllegalStateException from dismiss is only logged, so handleSyncChangesResult still goes
        // on to deliver the result.
        try {
            if (closeDialog) dialogLoading.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: $e")
        }
    }

    // Used in requestLogin()
    private fun handleLoginResult(success: Boolean, message: String?) {
        // message is nullable here, although requestLogin always passes a non-null String from its
        // callback.
        if (success) Log.i(TAG, "Success login!") else LogWriter.logError("Login failed: ", message, TAG)
    }

    // Used in handleSyncChangesResult()
    private fun showDialogMessage(message: String) {
        // The dialog is not cancelable, so its close button is the only dismissal path wired up
        // here.
        val dialog: Dialog = customDialog.buildDialog(R.layout.dialog_message)
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.title_problem)
        dialog.findViewById<TextView>(R.id.textLine1).setText(R.string.hint_error)
        dialog.findViewById<TextView>(R.id.textLine2).text = message
        dialog.findViewById<Button>(R.id.buttonClose).setOnClickListener { _: View? -> dialog.dismiss() }
    }

    // Used in showDialogSyncChanges()
    private fun handleSyncChangesResult(dialogLoading: DialogLoading, closeDialog: Boolean, listener: OnProcessFinished, status: Boolean, message: String, codeStatus: Int) {
        // The loading dialog is closed before branching, so no path leaves it open when
        // closeDialog is true. When closeDialog is false, the listener receives a dialog that is
        // still showing.
        close(dialogLoading, closeDialog)
        if (status) listener.onFinish(dialogLoading) else {
            // Failures split on codeStatus. For example, status=false with codeStatus=601 goes to
            // the splash screen, while status=false with codeStatus=500 shows the message in a
            // dialog.
            if (codeStatus == 601) startActivitySplash() else showDialogMessage(message)
        }
    }

    // Used in handleSyncChangesResult()
    private fun startActivitySplash() {
        Log.i(TAG, "startActivitySplash()")
        // Throws ClassCastException if this Server was built with a non-Activity context.
        val activity = context as Activity
        val intent = Intent(activity, ActivitySplash::class.java)
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so the splash screen
        // becomes the only one in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    // Instances for every Request class
    fun currency(): RequestCurrency { return RequestCurrency(context) }
    /**
     * Each accessor creates a new request object on every call, with no caching. The keys it
     * passes differ by type, for example card() gets fkUser and fkPreference, while debt() gets
     * only fkSubscription.
     */
    fun subscription(): RequestSubscription { return RequestSubscription(context) }
    fun userSubscriptionPreference(): RequestUserSubscriptionPreference { return RequestUserSubscriptionPreference(context) }
    fun preference(): RequestPreference { return RequestPreference(context) }
    fun subcategory(): RequestSubcategory { return RequestSubcategory(context, fkSubscription) }
    fun category(): RequestCategory { return RequestCategory(context) }
    fun pictures(): RequestPicture { return RequestPicture(context, fkUser, fkSubscription) }
    fun account(): RequestAccount { return RequestAccount(context, fkUser, fkSubscription) }
    fun user(): RequestUser { return RequestUser(context, fkUser) }
    fun card(): RequestCard { return RequestCard(context, fkUser, fkPreference) }
    fun budget(): RequestBudget { return RequestBudget(context) }
    fun frequentOperation(): RequestFrequentOperation { return RequestFrequentOperation(context, fkUser, fkSubscription) }
    fun frequentMovement(): RequestFrequentMovement { return RequestFrequentMovement(context, fkUser, fkSubscription) }
    fun debt(): RequestDebt { return RequestDebt(context, fkSubscription) }
    fun debtRecord(): RequestDebtRecord { return RequestDebtRecord(context, fkSubscription) }
    fun goal(): RequestGoal { return RequestGoal(context, fkSubscription)  }
    fun goalRecord(): RequestGoalRecord { return RequestGoalRecord(context, fkSubscription) }
    fun movement(): RequestMovement { return RequestMovement(context, fkSubscription) }
    fun transfer(): RequestTransfer { return RequestTransfer(context, fkUser, fkSubscription) }
    fun shared(): RequestShared { return RequestShared(context, fkUser, fkSubscription) }
    fun resetDatabase(): RequestReset { return RequestReset(context, fkUser) }

    fun requestLogin(email: String) {
        Log.i(TAG, "requestLogin()")
        // The login outcome is only logged, and callers of requestLogin get no result back.
        user().requestLogin(email) { ok: Boolean, message: String -> handleLoginResult(ok, message) }
    }

    fun syncChanges(textMessage: TextView?, listener: OnSyncFinished) {
        // textMessage may be null, as it is when showDialogSyncChanges starts the sync.
        RequestSyncChanges(context, textMessage).start(listener)
    }

    fun syncAll(listener: OnSyncFinished) {
        // Unlike syncChanges, this path passes the listener to the constructor and also supplies
        // fkUser.
        RequestSyncAll(context, fkUser, listener).start()
    }

    fun showDialogSyncChanges(refreshLayout: SwipeRefreshLayout, closeDialog: Boolean, listener: OnProcessFinished) {
        // The refresh indicator is stopped before the network check, so it also stops when the
        // request is refused for lack of network.
        refreshLayout.isRefreshing = false
        refreshLayout.cancelLongPress()
        // canSendRequest comes from Services. If it returns false, only a no-network error dialog
        // is shown and the listener is never called.
        if (canSendRequest(context)) {
            val activity = context as AppCompatActivity
            val fragment = DialogLoading.newInstance(false, 1)
            // Needs an AppCompatActivity context for supportFragmentManager. The fragment is shown
            // with an empty tag.
            fragment.show(activity.supportFragmentManager, "")
            syncChanges(null, object : OnSyncFinished {
                override fun onFinish(status: Boolean, message: String, codeStatus: Int) {
                    // The callback closes over this fragment, so the dialog shown here is the one
                    // that handleSyncChangesResult dismisses.
                    handleSyncChangesResult(fragment, closeDialog, listener, status, message, codeStatus) }
            })
        } else customDialog.showDialogError(context.getString(R.string.message_not_network))
    }

    fun showMessageSync(view: View, refreshLayout: SwipeRefreshLayout) {
        // Only tells the user where syncing is done and resets the refresh indicator, without
        // starting any request.
        Snackbar.make(view, R.string.message_sync_in_home, Snackbar.LENGTH_LONG).show()
        refreshLayout.isRefreshing = false
        refreshLayout.cancelLongPress()
    }

    fun sendCode(email: String, searchEmail: Boolean, confirm: Boolean, listener: OnFinished) {
        // A new RequestEmail is built for each call, and its outcome is reported only through
        // listener.
        RequestEmail(context).sendCode(email, searchEmail, confirm, listener)
    }

    fun sendFile(file: File, email: String, listener: OnFinished) {
        RequestEmail(context).sendFile(file, email, listener)
    }
}
