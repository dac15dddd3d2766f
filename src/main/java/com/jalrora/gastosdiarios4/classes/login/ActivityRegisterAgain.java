/*
 * Lets a user whose account is already stored locally register again on the server: it shows their
 * name, email and photo, asks for a new password, and confirms it with a code. A click on continue
 * checks the password fields and requests a code. A matching code updates the local user, then
 * sends the user, subscription and preference to the server, followed by the local cards. Each
 * server reply comes back through a handle method, which either moves to the next step or shows
 * the error and re-enables the continue button. Once the cards are stored, every table's
 * server-sync state is reset on a worker thread and the sync screen replaces the whole task.
 */
package com.jalrora.gastosdiarios4.classes.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.CircleImageView;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The screen's fields are filled once in onCreate, and every later step reads them.
 */
public class ActivityRegisterAgain extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_REGISTER";

    /**
     * email is only set in setUserProfile, from the local user. password is captured by
     * validatePassword and later written into the local user by requestInsertUser.
     */
    private String email, password;
    private Button buttonContinue;
    private EditText editPassword;
    private EditText editConfirmPassword;
    /**
     * Holds only the most recently shown loading dialog, so hideDialogLoading can dismiss only
     * that one.
     */
    private DialogLoading dialogLoading;
    private CustomDialog customDialog;
    private DbQuery dbQuery;
    private Functions functions;
    private Room room;
    private ServerDatabase serverDatabase;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_again);

        customDialog = new CustomDialog(this);
        dbQuery = new DbQuery(this);
        functions = new Functions(this);
        room = Room.database(this);
        serverDatabase = new ServerDatabase(this);

        buttonContinue = findViewById(R.id.buttonContinue);
        editPassword = findViewById(R.id.editPassword);
        editConfirmPassword = findViewById(R.id.editConfirmPassword);

        buttonContinue.setOnClickListener(this::handleContinueClick);
        findViewById(R.id.imageClose).setOnClickListener(this::handleCloseClick);

        // This must run before any click, because it is what fills email for validatePassword and
        // the code request.
        setUserProfile();
    }

    /**
     * Handles the click event for the continue button.
     *
     * @param view The view that was clicked.
     */
    private void handleContinueClick(View view) {
        requestSendCode();
    }

    /**
     * Handles the click event for the close button.
     *
     * @param view The view that was clicked.
     */
    private void handleCloseClick(View view) {
        closeActivity();
    }

    /**
     * Resets the server sync and then starts the sync activity on the main thread.
     */
    private void handleResetAndSync() {
        resetServerSync();
        // Posting only after every resetServerSync call has returned makes the sync screen start
        // with all tables already reset.
        new Handler(Looper.getMainLooper()).post(this::startActivitySync);
    }

    /**
     * Handles the result of inserting cards into the database.
     *
     * @param success A Boolean indicating whether the operation was successful.
     * @param message A message associated with the insertion result.
     */
    private void handleInsertCardsResult(Boolean success, String message) {
        hideDialogLoading();
        if (success) {
            // The table resets run on a fresh single-thread executor, off the thread that
            // delivered the result; handleResetAndSync then posts back to the main looper.
            Executors.newSingleThreadExecutor().execute(this::handleResetAndSync);
        } else {
            customDialog.showDialogError(message);
            buttonContinue.setEnabled(true);
        }
    }

    /**
     * Handles the result of inserting a user into the database.
     *
     * @param success A Boolean indicating whether the insertion was successful.
     * @param message A message associated with the insertion result.
     * @param pkUser  The primary key (ID) of the inserted user.
     */
    private void handleInsertUserResult(Boolean success, String message, int pkUser) {
        // The foreign key is set from pkUser before success is checked, so it is updated on
        // failure too.
        dbQuery.setFkUser(pkUser);

        if (success) {
            requestInsertCards();
            // The login request is sent right after the card request, without waiting for the card
            // result; only the card result leads on to sync.
            serverDatabase.requestLogin(email);
        } else {
            customDialog.showDialogError(message);
            buttonContinue.setEnabled(true);
            hideDialogLoading();
        }
    }

    /**
     * Handles the result of sending the code.
     *
     * @param success A Boolean indicating whether the code was sent successfully.
     * @param message A message associated with the code sending result.
     */
    private void handleSendCodeResult(Boolean success, String message) {
        hideDialogLoading();

        if (success) {
            // Continue stays disabled while the code dialog is open. Cancel, a wrong code or a
            // later failure turn it back on; the success path never does, because the task is
            // replaced.
            buttonContinue.setEnabled(false);
            showDialogConfirmCode();
        } else {
            customDialog.showDialogError(message);
        }
    }

    /**
     * Handles the confirmation of the code.
     *
     * @param editCode The EditText containing the code.
     * @param dialog   The Dialog showing the confirmation dialog.
     * @param view     The View that was clicked.
     */
    private void handleConfirmCode(EditText editCode, Dialog dialog, View view) {
        if (validateCode(editCode)) {
            requestInsertUser();
            // requestInsertUser has already opened the loading dialog, so the code dialog is
            // dismissed with the loading one still showing.
            dialog.dismiss();
        } else {
            functions.showToast(R.string.message_wrong_code);
            buttonContinue.setEnabled(true);
        }
    }

    /**
     * Handles the cancellation of the code confirmation dialog.
     *
     * @param dialog The Dialog showing the confirmation dialog.
     * @param view   The View that was clicked.
     */
    private void handleCancelCode(Dialog dialog, View view) {
        buttonContinue.setEnabled(true);
        dialog.dismiss();
    }

    private void requestInsertCards() {
        Log.i(TAG, "requestInsertCards()");
        // Every locally stored card is sent in one request; the list is read from the database on
        // this call's thread.
        List < EntityUserCards > listCards = room.DaoUserCards().getList();
        serverDatabase.card().requestInsert(listCards, this::handleInsertCardsResult);
    }

    private void requestInsertUser() {
        Log.i(TAG, "requestInsertUser()");
        showDialogLoading();
        EntityUser entityUser = dbQuery.getEntityUser();
        if (entityUser != null) {
            // The local row gets the new password before the move request, so the local store
            // already holds it whatever the server answers.
            entityUser.setPassword(password);
            room.updateUser(entityUser);
            // Subscription and preference are looked up by the user's primary key and sent with
            // the user as one move request.
            EntitySubscription subscription = room.DaoSubscriptions().getByUser(entityUser.getPk_user());
            EntityPreference preference = room.DaoPreferences().getByFkUser(entityUser.getPk_user());
            serverDatabase.userSubscriptionPreference().requestMove(entityUser, subscription, preference, this::handleInsertUserResult);
        } else {
            customDialog.showDialogError("Error: entityUser is null");
        }
    }

    /**
     * Validates the password fields and requests a verification code for the user's email.
     */
    private void requestSendCode() {
        Log.i(TAG, "requestSendCode()");
        if (validatePassword()) {
            showDialogLoading();
            // The code goes to the email taken from the local user; the two boolean flags are
            // passed as they stand to sendCode().request.
            new ServerDatabase(this)
                    .sendCode()
                    .request(email, false, true, this::handleSendCodeResult);
        }
    }

    /**
     * Resets the server synchronization status for various tables.
     */
    private void resetServerSync() {
        Log.i(TAG, "resetServerSync()");
        // This local room shadows the field but comes from the same Room.database(this) call.
        Room room = Room.database(this);

        // Each DAO resets its own table's server-sync state, so a table left out of this list
        // would keep its previous state when ActivitySync runs.
        room.DaoAccounts().resetServerSync();
        room.DaoBudgets().resetServerSync();
        room.DaoCategories().resetServerSync();
        room.DaoDebts().resetServerSync();
        room.DaoDebtsRecords().resetServerSync();
        room.DaoFrequentOperations().resetServerSync();
        room.DaoGoals().resetServerSync();
        room.DaoGoalsRecords().resetServerSync();
        room.DaoMovements().resetServerSync();
        room.DaoPictures().resetServerSync();
        room.DaoSubcategories().resetServerSync();
    }

    /**
     * Sets user profile details and displays the user's profile picture.
     */
    private void setUserProfile() {
        CircleImageView imageCircleProfile = findViewById(R.id.circleImageProfile);
        TextView textUserName = findViewById(R.id.textUserName);
        TextView textEmail = findViewById(R.id.textEmail);

        EntityUser entityUser = dbQuery.getEntityUser();

        if (entityUser != null) {
            email = entityUser.getEmail();
            textUserName.setText(entityUser.getName());
            textEmail.setText(email);

            FileManager fileManager = new FileManager(this);

            // The photo is only set when the name is non-empty, the file exists and a bitmap is
            // decoded; otherwise the layout's default image stays.
            if (entityUser.getPhoto_name() != null && !entityUser.getPhoto_name().isEmpty()) {
                File file = fileManager.getFileProfile(entityUser.getPhoto_name());
                if (file.exists()) {
                    Bitmap bitmap = fileManager.getBitmapProfile(entityUser.getPhoto_name());
                    if (bitmap != null) {
                        imageCircleProfile.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Displays a dialog for confirming a code, allowing the user to input the code.
     * Upon a valid code, the user is registered again on the server.
     */
    private void showDialogConfirmCode() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm_code);
        final EditText editCode = dialog.findViewById(R.id.editCode);

        Button buttonConfirm = dialog.findViewById(R.id.buttonConfirm);
        // Each lambda captures this dialog and its code field, so every confirm or cancel acts on
        // the dialog it belongs to.
        buttonConfirm.setOnClickListener(view -> handleConfirmCode(editCode, dialog, view));

        View imageClose = dialog.findViewById(R.id.buttonClose);
        imageClose.setOnClickListener(view -> handleCancelCode(dialog, view));
    }

    /**
     * Shows a dialog to display a loading progress.
     */
    private void showDialogLoading() {
        dialogLoading = DialogLoading.init(this, false, 1);
        // It cannot be cancelled, so the user cannot dismiss it while a server request is pending;
        // only hideDialogLoading closes it.
        dialogLoading.setCancelable(false);
        dialogLoading.show(getSupportFragmentManager(), "");
    }

    /**
     * Closes the current activity.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    /**
     * Hides the loading dialog if it is currently being displayed.
     */
    private void hideDialogLoading() {
        // dialogLoading is null until the first showDialogLoading call, and a result can arrive
        // before then.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    /**
     * Starts the sync activity to perform synchronization tasks.
     */
    private void startActivitySync() {
        Log.i(TAG, "startActivitySync()");

        Intent intent = new Intent(this, ActivitySync.class);
        // NEW_TASK with CLEAR_TASK finishes this activity and everything under it, so back cannot
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // called_from carries this class's simple name, "ActivityRegisterAgain"; sync_type is
        // passed as 1.
        intent.putExtra("called_from", this.getClass().getSimpleName());
        intent.putExtra("sync_type", 1);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Validates if the provided code matches the stored verification code.
     *
     * @param editCode The EditText field containing the entered code.
     * @return True if the code is valid, false otherwise.
     */
    private boolean validateCode(EditText editCode) {
        String code = editCode.getText().toString();
        // The expected code is an int stored under "code" in the shared preferences; when the
        // entry is absent it reads as 0.
        SharedPreferences user = functions.getSharedPreferences();
        int code_ = user.getInt("code", 0);
        // Text and stored value are compared as ints, so for example entry "0123" against stored
        // 123 matches only if strToInt returns 123 for it.
        return functions.strToInt(code) == code_;
    }

    /**
     * Validates the email and password fields.
     * Returns true if the fields are valid, otherwise shows an error message.
     *
     * @return A boolean indicating whether the email and password fields are valid.
     */
    private boolean validatePassword() {
        Log.i(TAG, "validatePassword()");
        // Both fields are read through a_2.j before any check; the password value is kept in the
        // field for requestInsertUser.
        password = com.dropbox.core.v2.files.a_2.j(editPassword);
        String confirmPassword = com.dropbox.core.v2.files.a_2.j(editConfirmPassword);

        // The checks run in order: empty password, then mismatch, then email. For example, "abc"
        // and "abd" are not empty, fail the equals check and show password_not_equals, and the
        // method returns false.
        if (password.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_password);
            return false;
        }

        if (!password.equals(confirmPassword)) {
            customDialog.showDialogError(R.string.password_not_equals);
            return false;
        }

        // email comes from the local user rather than from an input, so this catches a stored user
        // whose email is empty.
        if (email.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_email);
            return false;
        }

        return true;
    }
}
