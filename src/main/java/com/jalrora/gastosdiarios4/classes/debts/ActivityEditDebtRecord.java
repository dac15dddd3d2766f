/*
 * Android screen that creates a new record for one debt or edits an existing one, saving it to the
 * local Room database first and then sending it to the server. onCreate reads the debt and record
 * keys from the intent, and a record key of 0 selects insert mode. findViewById wires the views
 * and calls updateViews to fill them from either defaults or the stored record. Saving runs
 * saveRecordDebt, then validations, then getEntityDebtRecord, then the insert or update request,
 * whose callback either closes the screen or shows an error. The segmented control's position and
 * the record's sign are converted into each other by getSign and getPosition, relative to the
 * parent debt's own sign.
 */
package com.jalrora.gastosdiarios4.classes.debts;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityDebt;
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogTime;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelSelection;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.ButtonSpinner;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.SegmentedGroup;

import java.util.Collections;
import java.util.List;

public class ActivityEditDebtRecord extends AppCompatActivity {

    private static final String TAG = "EDIT_DEBT_RECORD";

    private static final int NEGATIVE = 0;
    private static final int POSITIVE = 1;

    // Objects
    private Functions functions;
    private Room room;
    private SegmentedGroup segmentedGroup;
    private CustomDialog customDialog;
    private EntityDebt entityDebt;

    // Buttons
    private ButtonSpinner buttonSpinnerAccount;
    private ButtonSpinner buttonSpinnerDate;
    private ButtonSpinner buttonSpinnerTime;

    // Variables
    private EditText editAmount, editDetail;
    /**
     * pk_record stays 0 for a new record, and every insert/update branch tests it; fk_account
     * holds the account chosen for the record.
     */
    private int pk_debt, pk_record, fk_account;
    /**
     * It stays 0 until the first local insert, so a retry after a failed server request reuses
     * this row instead of adding another one.
     */
    private int pk_inserted_record; // Local key of a row inserted by a previous save attempt
    /**
     * Date and time are edited separately and joined with one space when the entity is built; sign
     * is replaced in updateViews before it is ever saved.
     */
    private String date, time, sign = "+";


// SETUP **************************************************************************************

    //1.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_debt_record);
        // Objects
        functions = new Functions(this);
        room = Room.database(this);
        customDialog = new CustomDialog(this);
        // Variables
        Bundle b = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent pk_debt_record opens the screen
        // in insert mode.
        this.pk_debt = b.getInt("pk_debt");
        this.pk_record = b.getInt("pk_debt_record");
        // The debt must be loaded before findViewById runs, because updateViews, getSign and
        // getPosition all read its sign.
        this.entityDebt = room.DaoDebts().get(pk_debt);
        // Find
        findViewById();
    }

    //2
    private void findViewById() {
        // Objects
        editAmount = findViewById(R.id.editAmount);
        editDetail = findViewById(R.id.editDetail);
        segmentedGroup = findViewById(R.id.segmentedGroup);
        // The root view is handed to each ButtonSpinner so it can look up its own text, image and
        // layout ids.
        View view = findViewById(android.R.id.content).getRootView();
        // Account button
        buttonSpinnerAccount = new ButtonSpinner(this, view, R.id.textSpinnerAccount, R.id.imageSpinnerAccount,
                R.id.layoutSpinnerAccount);
        buttonSpinnerAccount.setOnClickListener(v -> showDialogAccounts());
        buttonSpinnerAccount.setButtonStyle(false);

        // Date button
        buttonSpinnerDate = new ButtonSpinner(this, view, R.id.textSpinnerDate, R.id.layoutSpinnerDate);
        buttonSpinnerDate.setOnClickListener(v -> showDialogDate());
        buttonSpinnerDate.setButtonStyle(false);
        // Time button
        buttonSpinnerTime = new ButtonSpinner(this, view, R.id.textSpinnerTime, R.id.layoutSpinnerTime);
        buttonSpinnerTime.setOnClickListener(v -> showDialogTime());
        buttonSpinnerTime.setButtonStyle(false);
        // Button click
        findViewById(R.id.layoutSpinnerAccount).setOnClickListener(v -> showDialogAccounts());
        findViewById(R.id.imageSave).setOnClickListener(v -> saveRecordDebt());
        findViewById(R.id.imageClose).setOnClickListener(v -> onBackPressed());
        buttonSpinnerDate.setOnClickListener(v -> showDialogDate());
        buttonSpinnerTime.setOnClickListener(v -> showDialogTime());
        // Segmented group
        segmentedGroup.addButton(R.id.buttonMore, R.string.debt_lend, R.color.palette_red);
        segmentedGroup.addButton(R.id.buttonRegister, R.string.debt_pay, R.color.palette_green);
        // Each position change recomputes the sign immediately, so sign always matches the control
        // when saving.
        segmentedGroup.setChangePositionListener(position -> {
            sign = getSign(position);
            Log.i(TAG, "sign: " + sign);
        });
        // Runs last because it writes into the spinners and the segmented group created above.
        updateViews();
    }

    // SAVE ***************************************************************************************

    //1.
    private void saveRecordDebt() {
        Log.i(TAG, "saveRecordDebt()");
        if (validations()) {
            EntityDebtRecord debtRecord = getEntityDebtRecord();
            ServerDatabase serverDatabase = new ServerDatabase(this);
            // Both reload flags are set before the request is sent, so they are set whether or not
            // the server call succeeds.
            functions.getSharedPreferences().edit().putBoolean("load_debts", true).apply();
            functions.getSharedPreferences().edit().putBoolean("load_debts_records", true).apply();
            if (pk_record == 0) { // Insert
                requestInsertRecord(serverDatabase, debtRecord);
            } else { // Update
                requestUpdateRecord(serverDatabase, debtRecord);
            }
        }
    }

    //2.
    private boolean validations() {
        String amount = editAmount.getText().toString();

        // Only an empty field or the exact text "0" is rejected; text such as "0.00" passes this
        // check.
        if (amount.equals("") || amount.equals("0")) {
            // Empty amount
            shakeAnimation(R.id.textAmount);
            shakeAnimation(R.id.editAmount);
            functions.showToast(R.string.message_empty_amount);
            return false;
        }
        return true;
    }

    private void shakeAnimation(int view) {
        YoYo.with(Techniques.Shake).duration(1500).playOn(findViewById(view));
    }

    //3.
    private EntityDebtRecord getEntityDebtRecord() {
        String detail = editDetail.getText().toString();
        // Amount is converted here, after validations has confirmed the field is neither empty nor
        // "0".
        double amount = functions.strToDouble(editAmount.getText().toString());
        EntityDebtRecord record = new EntityDebtRecord();
        record.setFk_account(fk_account);
        record.setSign(sign);
        // Stored as one string, date then a space then time; updateViews splits it back apart when
        // editing.
        record.setDate(date + " " + time);
        record.setFk_debt(pk_debt);
        record.setDetail(detail);
        record.setAmount(amount);
        // Marks the row as changed so it is sent to the server.
        record.setServer_update(1);
        // When editing, the server date is copied from the stored row so building a fresh entity
        // does not lose it.
        if (pk_record != 0) {
            record.setServer_date(room.DaoDebtsRecords().get(pk_record).getServer_date());
        }
        return record;
    }

    //4.
    private String getSign(int position) {
        // POSITIVE means the same sign as the debt and NEGATIVE the opposite one. For example,
        // with debt sign "-", POSITIVE gives "-" and NEGATIVE gives "+".
        String debtsign = entityDebt.getSign();
        if (debtsign.equals("+")) {
            if (position == POSITIVE) return "+";
            return "-";
        } else {
            if (position == POSITIVE) return "-";
            return "+";
        }
    }

    //5
    private void requestInsertRecord(ServerDatabase serverDatabase, EntityDebtRecord record) {
        // Dialog
        boolean showTitle = false; // Hide title
        DialogLoading dialogLoading = DialogLoading.init(this, showTitle, 1);
        dialogLoading.show(getSupportFragmentManager(), "");

        // Server Database
        if (pk_inserted_record == 0) {
            // The row is written locally before the server request, so it survives a failed
            // request.
            room.insertDebtRecord(record);
            // The new key is read as the largest primary key in the table right after the insert.
            pk_inserted_record = room.DaoDebtsRecords().max(); // Get max primary key
            record.setPk_debt_record(pk_inserted_record);
        } else {
            // A previous attempt already stored the row locally, so it is overwritten.
            record.setPk_debt_record(pk_inserted_record);
            // Overwrites the row from the earlier attempt with the current field values instead of
            // creating a duplicate.
            room.updateDebtRecord(record);
        }
        // The result arrives through the callback, which gets the dialog so it can close or
        // dismiss it.
        serverDatabase.debtRecord().requestInsert(record, (success, errormessage) ->
                onInsertRecordResult(dialogLoading, success, errormessage));
    }

    //6.
    private void requestUpdateRecord(ServerDatabase serverDatabase, EntityDebtRecord record) {
        // Dialog
        boolean showTitle = false; // Hide title
        DialogLoading dialogLoading = DialogLoading.init(this, showTitle, 1);
        dialogLoading.show(getSupportFragmentManager(), "");

        // Server database
        record.setPk_debt_record(pk_record); // Set primary key
        record.setServer_update(1);
        // The local row is updated before the request, so local edits stay even if the server
        // rejects them.
        room.updateDebtRecord(record);
        serverDatabase.debtRecord().requestUpdate(record, (success, errormessage) ->
                onUpdateRecordResult(dialogLoading, success, errormessage));
    }

    // DIALOGS ************************************************************************************

    //1
    private void showDialogAccounts() {
        boolean showGroups = false;
        boolean multiSelectable = false;
        boolean showSubtitle = false;
        // Dialog
        List<Integer> checkedAccounts = Collections.singletonList(fk_account);
        DialogAccounts dialogAccounts = DialogAccounts.init(this, checkedAccounts, showGroups, multiSelectable, showSubtitle);
        // Only the selections list is used; the second argument is ignored.
        dialogAccounts.setChangeAccountListener((selections, others) -> updateAccount(selections));
        dialogAccounts.show(getSupportFragmentManager(), "");
    }

    //2
    private void showDialogDate() {
        // The current date is passed in as the dialog's starting value, and the chosen value
        // replaces it and the button label.
        DialogDate dialogDate = DialogDate.init(this, date, selectedDate -> {
            date = selectedDate;
            buttonSpinnerDate.setText(functions.getDateTimeToDisplay(date, false, true));
        });
        dialogDate.show(getSupportFragmentManager(), "DIALOG_FRAGMENT_DATE");
    }
    //3
    private void showDialogTime() {
        // The callback also receives hour, minute and second, but only the formatted time string
        // is kept.
        DialogTime dialogTime = DialogTime.init(this, time, (selectedTime, hour, minute, second) -> {
            time = selectedTime;
            buttonSpinnerTime.setText(functions.getTimeToDisplay(time));
        });
        dialogTime.show(getSupportFragmentManager(), "DIALOG_FRAGMENT_TIME");
    }

    // UPDATE *************************************************************************************

    //1
    private void updateAccount(List<ModelSelection> accounts) {
        // Entries that are not selected or have no account are skipped; if several are selected,
        // the last one wins.
        accounts.forEach(model -> {
            if (model.isSelected()) {
                EntityAccount entityAccount = model.getEntityAccount();
                if (entityAccount != null) {
                    fk_account = entityAccount.getPk_account();
                    buttonSpinnerAccount.setAccount(entityAccount);
                }
            }
        });
    }

    //2.
    private int getPosition() {
        // Inverse of getSign: a record with the same sign as the debt maps to POSITIVE. For
        // example, debt "+" and record "-" give NEGATIVE.
        if (entityDebt.getSign().equals("+")) {
            return sign.equals("+") ? POSITIVE : NEGATIVE;
        } else {
            return !sign.equals("+") ? POSITIVE : NEGATIVE;
        }
    }

    //3.
    private void updateViews() {
        EntityAccount account;
        if (pk_record == 0) { // Insert
            date = functions.getDate();
            time = functions.getTime();
            // A new record starts with the debt's own sign, so getPosition selects POSITIVE.
            sign = !entityDebt.getSign().equals("+") ? "-" : "+";
            buttonSpinnerAccount.setEmpty(R.string.choose_account);
            editAmount.setText("");
            // A new record defaults to the debt's account.
            fk_account = entityDebt.getFk_account();
        } else { // Update
            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setText(R.string.title_update_debt);
            EntityDebtRecord er = room.DaoDebtsRecords().get(pk_record);
            fk_account = er.getFk_account();
            // The stored single date-time string is split back into the separate date and time
            // fields used by the dialogs.
            date = functions.getDate(er.getDate());
            time = functions.getTimeFromDate(er.getDate());
            sign = er.getSign();
            editAmount.setText(functions.roundDouble(er.getAmount()));
            editDetail.setText(er.getDetail());
        }
        // Runs for both modes, so the account button shows the default or stored account.
        account = room.DaoAccounts().get(fk_account);
        buttonSpinnerAccount.setAccount(account);
        segmentedGroup.setPosition(getPosition());
        buttonSpinnerDate.setText(functions.getDateTimeToDisplay(date, false, true));
        buttonSpinnerTime.setText(functions.getTimeToDisplay(time));
    }

    // LISTENERS **********************************************************************************

    //1
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through onBackPressed so the custom exit transition is applied.
            onBackPressed(); // Call onBackPressed()
        }
        return super.onKeyDown(keyCode, event);
    }

    //2.
    @Override
    public void onBackPressed() {
        super.onBackPressed(); // Back button
        // Must follow super.onBackPressed so the fade and slide-out animation replaces the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    //3.
    @Override
    public void onResume() {
        super.onResume();
        // Analytics
        new SetAnalytics(this);
    }

    // CALLBACKS **********************************************************************************

    private void onInsertRecordResult(DialogLoading dialogLoading, Boolean success, String str) {
        if (success) {
            dialogLoading.showSavedAndClose(R.string.message_saved);
            // The 1000 ms delay leaves the saved message visible before the screen closes.
            new Handler().postDelayed(this::onBackPressed, 1000);
        } else {
            // On failure the screen stays open, so the user can save again; after an insert,
            // pk_inserted_record keeps pointing to the local row.
            customDialog.showDialogError(str);
            dialogLoading.dismiss();
        }
    }

    private void onUpdateRecordResult(DialogLoading dialogLoading, Boolean success, String str) {
        if (success) {
            dialogLoading.showSavedAndClose(R.string.message_saved);
            new Handler().postDelayed(this::onBackPressed, 1000);
        } else {
            // As with inserts, a failure leaves the locally updated row in place and keeps the
            // screen open.
            customDialog.showDialogError(str);
            dialogLoading.dismiss();
        }
    }
}
