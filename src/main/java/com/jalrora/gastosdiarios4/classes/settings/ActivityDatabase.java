/*
 * Shows per-table record counts and runs backup save, backup list and restore, sync and reset
 * actions from buttons. onCreate builds the helpers and calls loadDatabase at once. loadDatabase
 * refreshes the counters on a worker thread, then posts to the main thread to install an
 * AdapterDatabase and close the loading dialog. Each action either opens a confirm dialog built
 * from dialog_confirm, whose yes handler dismisses it and starts the request, or sends a request
 * directly. The result callbacks then either reload the counts through loadDatabase or show an
 * error. The counter field tracks taps on the title for a hidden option that fills the database
 * with test data.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.database.DbCounters;
import com.jalrora.gastosdiarios4.database.DbDefaultValues;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.DbResetLocal;
import com.jalrora.gastosdiarios4.database.FillDatabase;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired;
import com.jalrora.gastosdiarios4.dialogs.DialogRegister;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelBackup;
import com.jalrora.gastosdiarios4.models.ModelCounter;
import com.jalrora.gastosdiarios4.server.RequestBackup;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityDatabase extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_DATABASE";
    private DbCounters dbCounters;
    private DbQuery dbQuery;
    private FillDatabase fillDatabase;
    private Functions functions;
    private Room room;
    private RecyclerView recyclerView;
    private RequestBackup requestBackup;
    private CustomDialog customDialog;
    private SharedPreferences preferences;
    /**
     * Counts taps on the title. It is never reset, so once it reaches 5 every later tap opens the
     * fill dialog.
     */
    private int counter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);

        //Classes
        customDialog = new CustomDialog(this);
        dbCounters = new DbCounters(this);
        dbQuery = new DbQuery(this);
        fillDatabase = new FillDatabase(this);
        functions = new Functions(this);
        room = Room.database(this);
        requestBackup = new RequestBackup(this);

        //Initialize
        preferences = functions.getSharedPreferences();

        //Save
        preferences.edit().putInt("menu_account_height", 0).apply();

        //Bind
        recyclerView = findViewById(R.id.recyclerView);
        // These locals are only needed to attach listeners. The recyclerView is kept as a field
        // because every reload replaces its adapter.
        View imageClose = findViewById(R.id.imageClose);
        View buttonBackupSave = findViewById(R.id.buttonBackupSave);
        View buttonBackupList = findViewById(R.id.buttonBackupList);
        View buttonSync = findViewById(R.id.buttonSync);
        View buttonReset = findViewById(R.id.buttonReset);
        View textTitle = findViewById(R.id.textTitle);

        //Listeners
        imageClose.setOnClickListener(this::onCloseClicked);
        buttonBackupSave.setOnClickListener(this::onBackupSaveClicked);
        buttonBackupList.setOnClickListener(this::onBackupListClicked);
        buttonSync.setOnClickListener(this::onSyncClicked);
        buttonReset.setOnClickListener(this::onResetClicked);
        textTitle.setOnClickListener(this::onTitleClicked);

        //Actions
        showDialogLoading();

    }

    //Override
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is routed through onBackPressed so that its fade_in/bottom_out transition
        // is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition has to follow super.onBackPressed(), which finishes the activity, so that
        // it applies to this close.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }
    @Override
    public final void onResume() {
        super.onResume();
        // A new analytics helper is created on every resume, not just once in onCreate.
        new SetAnalytics(this);
    }

    //Actions
    private void showDialogLoading() {
        DialogLoading dialogLoading = DialogLoading.init(this, true, 1);
        dialogLoading.show(getSupportFragmentManager(), "");
        // The initial load passes R.string.empty and false, so applyLoadedDatabase just dismisses
        // the dialog and shows no saved message.
        loadDatabase(dialogLoading, R.string.empty, false);
    }
    private void showDialogBackups(List<ModelBackup> listBackups) {
        // The callback keeps listBackups so the restore can look up the movements total of the
        // chosen pk.
        DialogBackups.init(this, dbCounters,listBackups, pkBackup -> onBackupSelectedAction(listBackups, pkBackup))
                .show(getSupportFragmentManager(), "");
    }

    private void showDialogBackupSave() {
        // Without a plan, the plan-required dialog opens. With a plan, the confirm dialog opens
        // only when dbCounters.equal() is false; otherwise the database_message_counters notice is
        // shown.
        if (functions.hasPlan()) {
            if (!dbCounters.equal()) {
                Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
                TextView textTitle = dialog.findViewById(R.id.textTitle);
                TextView textBody = dialog.findViewById(R.id.textBody);
                Button buttonNo = dialog.findViewById(R.id.buttonNo);
                Button buttonYes = dialog.findViewById(R.id.buttonYes);
                textTitle.setText(R.string.database_button_create);
                textBody.setText(R.string.question_backup_create);
                buttonYes.setOnClickListener(view -> confirmBackupSaveAction(dialog, view));
                buttonNo.setOnClickListener(view -> dismissBackupDialogAction(dialog, view));
            } else customDialog.showDialogMessage(R.string.title_attention, R.string.database_message_counters, "");
        } else showDialogPlanRequired();
    }
    /**
     * The body below is a hard-coded literal rather than a string resource, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogFillDatabase() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textBody = dialog.findViewById(R.id.textBody);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);
        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        textTitle.setText(R.string.title_confirm);
        textBody.setText("Do you want to fill database for test?");
        buttonYes.setOnClickListener(view -> confirmFillDatabaseAction(dialog, view));
        buttonNo.setOnClickListener(view -> dismissFillDialogAction(dialog, view));
    }
    private void showDialogPlanRequired() { DialogPlanRequired.init(this).show(getSupportFragmentManager(), ""); }
    private void showDialogRegister() { DialogRegister.init(this).show(getSupportFragmentManager(), ""); }
    private void showDialogResetDatabase() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textBody = dialog.findViewById(R.id.textBody);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);
        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        textTitle.setText(R.string.database_button_reset);
        textBody.setText(getMessageReset());
        buttonYes.setOnClickListener(view -> confirmResetAction(dialog, view));
        buttonNo.setOnClickListener(view -> dismissResetDialogAction(dialog, view));
    }
    private void showDialogSync() {
        // When dbQuery reports a local-only database, the register dialog opens in place of the
        // sync confirmation.
        if (dbQuery.isDatabaseLocal()) showDialogRegister();
        else {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
            TextView textTitle = dialog.findViewById(R.id.textTitle);
            TextView textBody = dialog.findViewById(R.id.textBody);
            Button buttonNo = dialog.findViewById(R.id.buttonNo);
            Button buttonYes = dialog.findViewById(R.id.buttonYes);
            textTitle.setText(R.string.database_button_sync);
            textBody.setText(R.string.question_sync);
            buttonYes.setOnClickListener(view -> confirmSyncAction(dialog, view));
            buttonNo.setOnClickListener(view -> dismissSyncDialogAction(dialog, view));
        }
    }

    private void requestBackupList() {
        if (functions.hasPlan()) {
            DialogLoading dialogLoading = DialogLoading.init(this, false, 1);
            dialogLoading.show(getSupportFragmentManager(), "");
            // The loading dialog is handed to the callback, which dismisses it before showing the
            // list or an error.
            requestBackup.getList((isSuccessful, resultMessage, listBackups) ->
                    onBackupListLoaded(dialogLoading, isSuccessful, resultMessage, listBackups));
        } else showDialogPlanRequired();
    }
    private void requestBackupRestore(int pkBackup, List<ModelBackup> listBackups) {
        // When offline this does nothing and shows no message.
        if (new NetworkState(this).isOnline()) {
            // The total is read from the already loaded list before the restore request is sent.
            // The restore screen then starts without finishing this one.
            int total = getMovementsTotal(listBackups, pkBackup);
            requestBackup.restore(pkBackup);
            dbCounters.resetPreferences();
            startActivityRestoreDatabase(pkBackup, total);
        }
    }
    private void requestBackupSave() {
        DialogLoading dialogLoading = DialogLoading.init(this, false, 1);
        dialogLoading.show(getSupportFragmentManager(), "");
        requestBackup.save(0, (isSuccessful, resultMessage) ->
                onBackupSaveResult(dialogLoading, isSuccessful, resultMessage));
    }
    private void requestDatabaseReset() {
        Log.i(TAG, "requestDatabaseReset()");
        DialogLoading dialogLoading = DialogLoading.init(this, true,1);
        dialogLoading.show(getSupportFragmentManager(), "");
        // Counter preferences are reset before either branch, even if the server reset later
        // fails.
        dbCounters.resetPreferences();
        if (dbQuery.isDatabaseLocal()) {
            // Local chain: DbResetLocal calls runLocalReset, which runs DbDefaultValues.create,
            // which calls resetDatabaseDefaults, which reloads the counts with the reset message.
            new DbResetLocal(this, () -> runLocalReset(dialogLoading));
        } else {
            // Server chain: onServerResetResult either reloads the counts or dismisses the dialog
            // and shows the server's message.
            new ServerDatabase(this).resetDatabase().request((isSuccessful, resultMessage) ->
                    onServerResetResult(dialogLoading, isSuccessful, resultMessage));
        }
    }

    private void startActivitySync() {
        Log.i(TAG, "startActivitySync()");
        Intent intent = new Intent(this, ActivitySync.class);
        // CLEAR_TOP with called_from set to "ActivityDatabase" and sync_type 1. finish() removes
        // this screen, so back from the sync screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("called_from", getClass().getSimpleName());
        intent.putExtra("sync_type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
    private void startActivityRestoreDatabase(int pk, int total) {
        Log.i(TAG, "startActivityRestoreDatabase()");
        Intent intent = new Intent(this, ActivityRestoreBackup.class);
        intent.putExtra("pk_backup", pk);
        intent.putExtra("total", total);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    private void startFillDatabase() {
        // The movements query runs on the calling thread. The fill starts only when that table is
        // empty; otherwise an error is shown.
        if (room.DaoMovements().getList().isEmpty()) {
            DialogLoading dialogLoading = DialogLoading.init(this, true,1);
            dialogLoading.show(getSupportFragmentManager(), "");
            fillDatabase.start(() -> onFillDatabaseStartedAction(dialogLoading));
        } else customDialog.showDialogError(R.string.database_is_not_empty);
    }
    private void syncDatabase() {
        // The delete_duplicates flag is written before the clearing starts. The DAO deletes run on
        // a worker thread.
        preferences.edit().putBoolean("delete_duplicates", true).apply();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(this::clearSyncDataAction);
    }

    //Listeners
    private void onCloseClicked(View view) { onBackPressed(); }
    private void onBackupSaveClicked(View view) { showDialogBackupSave(); }
    private void onBackupListClicked(View view) { requestBackupList(); }
    private void onSyncClicked(View view) { showDialogSync(); }
    private void onResetClicked(View view) { showDialogResetDatabase(); }
    private void onTitleClicked(View view) {
        // Hidden test option: repeated taps on the title offer to fill the database
        if (counter >= 5) showDialogFillDatabase();
        else counter++;
    }

    //Callbacks
    private static void dismissBackupDialogAction(Dialog dialog, View view) { dialog.dismiss(); }
    private static void dismissFillDialogAction(Dialog dialog, View view) { dialog.dismiss(); }
    private static void dismissResetDialogAction(Dialog dialog, View view) { dialog.dismiss(); }
    private static void dismissSyncDialogAction(Dialog dialog, View view) { dialog.dismiss(); }
    /**
     * Each confirm dismisses its dialog first so it does not stay open behind the loading dialog
     * that the request opens.
     */
    private void confirmBackupSaveAction(Dialog dialog, View view) { dialog.dismiss(); requestBackupSave(); }
    private void confirmFillDatabaseAction(Dialog dialog, View view) { dialog.dismiss(); startFillDatabase(); }
    private void confirmResetAction(Dialog dialog, View view) { dialog.dismiss(); requestDatabaseReset(); }
    private void confirmSyncAction(Dialog dialog, View view) {
        dialog.dismiss();
        syncDatabase();
    }
    private void clearSyncDataAction() {
        // Dropping date_last_sync and calling deleteToSync on each of the twelve DAOs all happens
        // on the executor thread started by syncDatabase.
        preferences.edit().remove("date_last_sync").apply();
        room.DaoAccounts().deleteToSync();
        room.DaoBudgets().deleteToSync();
        room.DaoCategories().deleteToSync();
        room.DaoDebts().deleteToSync();
        room.DaoDebtsRecords().deleteToSync();
        room.DaoFrequentOperations().deleteToSync();
        room.DaoGoals().deleteToSync();
        room.DaoGoalsRecords().deleteToSync();
        room.DaoMovements().deleteToSync();
        room.DaoPictures().deleteToSync();
        room.DaoSharedAccounts().deleteToSync();
        room.DaoSubcategories().deleteToSync();
        // startActivity and finish() must run on the main thread, so the switch to the sync screen
        // is posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::startActivitySync);
    }
    private void onFillDatabaseStartedAction(DialogLoading dialogLoading) {
        Log.i(TAG, "startFillDatabase()");
        // Passing true makes the reload end with the message_saved confirmation instead of a plain
        // dismiss.
        loadDatabase(dialogLoading, R.string.message_saved, true);
    }
    private void onBackupListLoaded(DialogLoading dialogLoading, Boolean isSuccessful, String resultMessage, List<ModelBackup> listBackups) {
        // The loading dialog is closed in every case before the result is shown.
        dialogLoading.dismiss();
        if (isSuccessful) {
            // A successful but empty list gets the empty-list notice instead of an empty backups
            // dialog.
            if (listBackups.isEmpty()) customDialog.showDialogMessage(R.string.title_attention, R.string.database_backup_empty_list, "");
            else showDialogBackups(listBackups);
        } else customDialog.showDialogError(resultMessage);
    }
    private void onBackupSaveResult(DialogLoading dialogLoading, Boolean isSuccessful, String resultMessage) {
        if (isSuccessful) {
            // Counters are saved only after a successful save. On failure the loading dialog is
            // dismissed before the error appears.
            dbCounters.save();
            dialogLoading.showSavedAndClose(R.string.message_saved, () -> logBackupSaveDone());
        } else {
            dialogLoading.dismiss();
            customDialog.showDialogError(resultMessage);
        }
    }
    private void onBackupSelectedAction(List<ModelBackup> listBackups, int pkBackup) {
        Log.i(TAG, "pk_backup: " + pkBackup);
        requestBackupRestore(pkBackup, listBackups);
    }
    private void onServerResetResult(DialogLoading dialogLoading, Boolean isSuccessful, String resultMessage) {
        Log.i(TAG, "ServerDatabase().resetDatabase()");
        // On success the same dialog stays open through the reload and closes with the reset
        // message.
        if (isSuccessful) loadDatabase(dialogLoading, R.string.database_message_reset, true);
        else {
            dialogLoading.dismiss();
            customDialog.showDialogError(resultMessage);
        }
    }
    private void resetDatabaseDefaults(DialogLoading dialogLoading) {
        Log.i(TAG, "DbDefaultValues()");
        loadDatabase(dialogLoading, R.string.database_message_reset, true);
    }
    private void runLocalReset(DialogLoading dialogLoading) {
        Log.i(TAG, "DbResetLocal()");
        new DbDefaultValues(this).create(false, () -> resetDatabaseDefaults(dialogLoading));
    }

    //Aux
    private static void logBackupSaveDone() {
        Log.i(TAG, "RequestBackup().save() finished!");
    }
    private static void logDatabaseLoadFinished() {
        Log.i(TAG, "loadDatabase() finished!");
    }
    private String getMessageReset() {
        // The shared-subscription warning is inserted only when DaoSharedSubscriptions has rows.
        // The alert and the question are always present, separated by blank lines.
        if (room.DaoSharedSubscriptions().getList().isEmpty()) return getString(R.string.database_reset_alert) + "\n\n" + getString(R.string.question_are_you_sure);
        return getString(R.string.database_reset_alert) + "\n\n" + getString(R.string.database_reset_shared) + "\n\n" + getString(R.string.question_are_you_sure);
    }
    /**
     * Scans the counters of the backup with pkBackup and returns its "table_movements" count, or 0
     * when none exists.
     */
    private int getMovementsTotal(List<ModelBackup> listBackups, int pkBackup) {
        // Example: backups with pk 3 and 7, where pk 7 holds table_movements=120. For pkBackup 7
        // only its counters are collected, so 120 is returned. For pk 9 the collected list stays
        // empty and 0 is returned. Backups sharing a pk have their counters concatenated, and the
        // first table_movements found wins.
        List<ModelCounter> listCounters = new ArrayList<>();
        for (ModelBackup backup : listBackups) if (backup.getPkBackup() == pkBackup) listCounters.addAll(backup.getListCounters());
        for (ModelCounter counter : listCounters) if ("table_movements".equals(counter.getName())) return counter.getCount();
        return 0;
    }
    private void applyLoadedDatabase(boolean isLocalDatabase, DialogLoading dialogLoading, int msg) {
        // A new adapter and layout manager replace the previous ones on every load. They read
        // whatever dbCounters.update() just produced.
        recyclerView.setAdapter(new AdapterDatabase(this, dbCounters.getListDatabase()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The flag is true only for the fill and reset reloads. Those show msg and close; the
        // initial load (false) ignores msg and just dismisses.
        if (isLocalDatabase) dialogLoading.showSavedAndClose(msg, () -> logDatabaseLoadFinished());
        else dialogLoading.dismiss();
    }
    private void loadDatabase(DialogLoading dialogLoading, int msg, boolean isLocalDatabase) {
        // Each call creates its own single-thread executor, so the counter update runs off the
        // main thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> updateAndPostLoad(isLocalDatabase, dialogLoading, msg));
    }
    private void updateAndPostLoad(boolean isLocalDatabase, DialogLoading dialogLoading, int msg) {
        // update() must complete before getListDatabase() is read. Posting the UI step only after
        // it returns keeps that order and runs the view changes on the main thread.
        dbCounters.update();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> applyLoadedDatabase(isLocalDatabase, dialogLoading, msg));
    }

}
