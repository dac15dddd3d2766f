/*
 * Builds server request objects and runs the sync flow with the server. The constructor reads the
 * subscription and user keys once from the local database, and each accessor passes the keys its
 * request type needs to a newly created request object. To sync changes, the swipe-refresh spinner
 * is stopped and network access is checked. A non-cancelable loading dialog is then shown, and
 * SyncChanges runs; its callback goes to onSyncChangesResult, which closes the dialog and then
 * calls the caller's callback, shows an error, or restarts at the splash screen. The dialog and
 * restart paths cast the context to an Activity type.
 */
package com.jalrora.gastosdiarios4.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.ActivitySplash;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.requests.RequestAccount;
import com.jalrora.gastosdiarios4.server.requests.RequestBudget;
import com.jalrora.gastosdiarios4.server.requests.RequestCard;
import com.jalrora.gastosdiarios4.server.requests.RequestCategory;
import com.jalrora.gastosdiarios4.server.requests.RequestCurrency;
import com.jalrora.gastosdiarios4.server.requests.RequestDebt;
import com.jalrora.gastosdiarios4.server.requests.RequestDebtRecord;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentMovement;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperation;
import com.jalrora.gastosdiarios4.server.requests.RequestGoal;
import com.jalrora.gastosdiarios4.server.requests.RequestGoalRecord;
import com.jalrora.gastosdiarios4.server.requests.RequestMovement;
import com.jalrora.gastosdiarios4.server.requests.RequestPictureS3;
import com.jalrora.gastosdiarios4.server.requests.RequestPreference;
import com.jalrora.gastosdiarios4.server.requests.RequestSharedSubscription;
import com.jalrora.gastosdiarios4.server.requests.RequestSubcategory;
import com.jalrora.gastosdiarios4.server.requests.RequestSubscription;
import com.jalrora.gastosdiarios4.server.requests.RequestTransfer;
import com.jalrora.gastosdiarios4.server.requests.RequestUser;
import com.jalrora.gastosdiarios4.server.requests.RequestUserSubscriptionPreference;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.google.android.material.snackbar.Snackbar;

public class ServerDatabase extends Services {
    private static final String TAG = "SERVER_DATABASE";
    private final Context context;
    /**
     * Both keys are final and set once in the constructor, so later changes to the local database
     * are not seen by this instance; create a new ServerDatabase to pick them up.
     */
    private final int fk_subscription;
    private final int fk_user;

    private final CustomDialog customDialog;

    // Initialize context with the parameter value in the constructor
    public ServerDatabase (Context context) {
        super();
        this.context = context;
        // A DbQuery is used here only to read the two keys and is not kept as a field.
        DbQuery dbQuery = new DbQuery(context);
        fk_subscription = dbQuery.getFk_subscription();
        fk_user = dbQuery.getFk_user();
        customDialog = new CustomDialog(context);
    }

    /**
     * Every accessor like this one returns a new request object on each call; none is cached or
     * shared between calls.
     */
    public RequestDebtRecord debtRecord() {
        return new RequestDebtRecord(context, fk_subscription);
    }

    public RequestPreference preference() {
        return new RequestPreference(context);
    }

    public RequestAccount account() {
        return new RequestAccount(context, fk_subscription);
    }

    public RequestBudget budget() {
        return new RequestBudget(context, fk_subscription);
    }

    public RequestCard card() {
        // Cards are scoped by the user key, while most other tables use the subscription key.
        return new RequestCard(context, fk_user);
    }

    public RequestCategory category() {
        return new RequestCategory(context, fk_subscription);
    }

    public RequestCurrency currency() {
        return new RequestCurrency(context);
    }

    public RequestDebt debt() {
        return new RequestDebt(context, fk_subscription);
    }

    public RequestFrequentMovement frequentMovement() {
        return new RequestFrequentMovement(context, fk_subscription);
    }

    public RequestFrequentOperation frequentOperation() {
        return new RequestFrequentOperation(context, fk_subscription);
    }

    public RequestGoal goal() {
        return new RequestGoal(context, fk_subscription);
    }

    public RequestGoalRecord goalRecord() {
        return new RequestGoalRecord(context, fk_subscription);
    }

    public RequestMovement movement() {
        return new RequestMovement(context, fk_subscription);
    }

    public RequestSharedSubscription sharedSubscription() {
        return new RequestSharedSubscription(context);
    }

    public RequestSubcategory subcategory() {
        return new RequestSubcategory(context, fk_subscription);
    }

    public RequestSubscription subscription() {
        return new RequestSubscription(context);
    }

    public RequestTransfer transfer() {
        return new RequestTransfer(context);
    }

    public RequestUser user() {
        return new RequestUser(context);
    }

    public RequestUserSubscriptionPreference userSubscriptionPreference() {
        return new RequestUserSubscriptionPreference(context);
    }

    public RequestPictureS3 pictures() {
        // Pictures are the only request given both the user key and the subscription key.
        return new RequestPictureS3(context, fk_user, fk_subscription);
    }

    public ResetTablesOnServer resetDatabase() {
        return new ResetTablesOnServer(context);
    }

    public SendCode sendCode() {
        return new SendCode(context);
    }

    public SendEmail sendEmail() {
        return new SendEmail(context);
    }

    /**
     * Log in to cloud.
     */
    public void requestLogin(String userId) {
        Log.i(TAG, "requestLogin()");
        // The result is only logged by loginResult, so the caller of requestLogin gets no callback
        // and cannot tell whether login succeeded.
        new RequestUser(context).requestLogin(userId, ServerDatabase::loginResult);
    }

    /**
     * Log in to cloud result.
     */
    private static void loginResult(Boolean success, String msg) {
        if (success) {
            Log.i(TAG, "Success login!");
        } else {
            Log.i(TAG, "Login failed!");
        }
    }

    /**
     * Ask for changes in the database on the server.
     */
    public void showDialogSyncChanges(SwipeRefreshLayout refresh,
                                      boolean showDialog,
                                      OnProcessFinished onFinished) {
        // The spinner is stopped before the network check, so it is cleared on both branches.
        refresh.setRefreshing(false);
        refresh.cancelLongPress();
        // canSendRequest comes from Services. When it returns false, only the no-network error
        // dialog appears, and onFinished is never called. The FragmentManager lookup below casts
        // the context to AppCompatActivity, so any other Context type throws ClassCastException.
        if (canSendRequest(context)) {
            // Obtain FragmentManager from the context.
            FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
            // Create an instance of DialogLoading
            DialogLoading dialogLoading = DialogLoading.init(context, false, 1);
            // Make it non-cancelable and start the dialog
            dialogLoading.setCancelable(false);
            dialogLoading.show(fragmentManager, "");
            // The lambda captures the loading dialog and the caller's flag and callback, then
            // forwards them with the sync outcome (success flag, message, numeric exception code).
            syncChanges((success, message, exception) -> onSyncChangesResult(
                dialogLoading, showDialog, onFinished, success, message, exception
            ));
        } else {
            customDialog.showDialogError(context.getString(R.string.message_not_network));
        }
    }

    /**
     * Show message of sync in the Home.
     */
    public void showMessageSync(View view, SwipeRefreshLayout refresh) {
        // Only shows the Snackbar and stops the spinner; no request is sent.
        Snackbar.make(view, R.string.message_sync_in_home, Snackbar.LENGTH_LONG).show();
        refresh.setRefreshing(false);
        refresh.cancelLongPress();
    }

    /**
     * Download all Rows from all Tables on Database.
     */
    public void syncAll(OnSyncFinished syncFinished) {
        // A new SyncAll is created for each call; syncFinished is passed straight to it and
        // receives its result.
        SyncAll syncAll = new SyncAll(context);
        syncAll.requestData(syncFinished);
    }

    /**
     * Download the changes in the Tables on Database.
     */
    public void syncChanges(OnSyncFinished syncChanges) {
        // A new SyncChanges is created for each call, as in syncAll.
        SyncChanges syncChange = new SyncChanges(context);
        syncChange.requestData(syncChanges);
    }

    /**
     * Show Dialog with custom message.
     */
    public void showDialogMessage(String message) {
        // Obtain "dialog_message" dialog.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_message);
        // Non-cancelable, so back presses or outside touches do not dismiss it; the close button
        // is the way out.
        dialog.setCancelable(false);
        // Find the views in the dialog layout.
        TextView textMessage1 = dialog.findViewById(R.id.textTitle);
        TextView textMessage2 = dialog.findViewById(R.id.textLine1);
        TextView textMessage3 = dialog.findViewById(R.id.textLine2);
        Button buttonClose = dialog.findViewById(R.id.buttonClose);
        // Set texts into views of the dialog.
        textMessage1.setText(R.string.title_problem);
        textMessage2.setText(R.string.hint_error);
        // The title and first line are fixed strings; only this third line shows the caller's
        // message.
        textMessage3.setText(message);
        buttonClose.setOnClickListener(view -> dismissMessageDialog(dialog, view));
    }

    private static void dismissMessageDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
    private void close(DialogLoading dialogLoading, boolean showDialog) {
        // The loading dialog is dismissed only when showDialog is true, even though
        // showDialogSyncChanges always shows it.
        if (showDialog) {
            try {
                // Dismissing a DialogFragment after its host has saved state throws
                // IllegalStateException; it is logged here instead of crashing the app.
                dialogLoading.dismiss();
            } catch (IllegalStateException e) {
                Log.e(TAG, "exception: " + e);
            }
        }
    }

    private void onSyncChangesResult(DialogLoading dialogLoading,
                                    boolean showDialog,
                                    OnProcessFinished onFinished,
                                    Boolean success,
                                    String message,
                                    int exception) {

        // The dialog is closed first, so every later branch (callback, error dialog, splash
        // restart) runs without it.
        close(dialogLoading, showDialog);

        if (success) {
            // The caller's callback receives the same loading dialog instance.
            onFinished.onFinish(dialogLoading);
        } else {
            // A failure with exception code 601 restarts the app at the splash screen, and any
            // other failure shows the server message in the error dialog. For example, code 500
            // goes to showDialogMessage.
            if (exception == 601) { startActivitySplash(); }
            else showDialogMessage(message);
        }
    }

    private void startActivitySplash() {
        Log.i(TAG, "startActivitySplash()");
        // The cast requires the context to be an Activity.
        Activity activity = (Activity) context;
        Intent i = new Intent(context, ActivitySplash.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so the
        // splash screen becomes its only activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        // The fade transition is set right after startActivity so it applies to this switch, and
        // then the current activity is finished.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }
}
