/*
 * Runs a full download sync: it posts the user, subscription and last-sync date to the server and,
 * on a successful reply, wipes the local tables and refills them from the sections of the reply's
 * "data" object. The request result comes back through the three callbacks of requestManager.sync.
 * Each callback ends in OnSyncFinished with a code: 0 for the save path, the server's error code
 * on a rejected reply, 101 with no network and 102 on an exception. Saving runs on a new
 * single-thread executor as a chain of callbacks, where each dbSync or dbInsert call receives the
 * next step as its completion callback and the steps in between advance the shared currentValue
 * and repaint the progress bar on the UI thread. The fields jsonData, maxValue and currentValue
 * are shared by every step, so saveOnDatabase sets them before the chain starts.
 */
package com.jalrora.gastosdiarios4.server;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.db.DbInsert;
import com.jalrora.gastosdiarios4.database.db.DbSync;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers called without a qualifier (captureException, success, errorCode, getMessage,
 * getJsonObject, getArray, getString, printTime) are not declared here, so they come from Services
 * or its supertypes.
 */
public class SyncAll extends Services {

    private final Context context;
    private static final String TAG = "REQUEST_SYNC_ALL";
    private final SharedPreferences preferences;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final TextView textProgress;
    private final Room room;
    private final DbQuery dbQuery;
    private final DbInsert dbInsert;
    private final DbSync dbSync;
    private final Parameters parameters;
    private final RequestManager requestManager;
    private final FileManager fileManager;
    /**
     * Progress bar maximum, computed by getMaxValue in saveOnDatabase; it stays 0 until a
     * successful reply arrives.
     */
    private int maxValue = 0;
    /**
     * Each step passes the current value and then increments it, so the first step reports 1; it
     * is never reset, so one instance covers one sync run.
     */
    private int currentValue = 1;
    /**
     * Set when the request is sent; the printTime calls measure the reply and the save steps from
     * this moment.
     */
    private long startTime;
    /**
     * The reply's "data" object, assigned in saveOnDatabase; getMaxValue and every saveData method
     * read their sections from it, so they only work after that assignment.
     */
    private JSONObject jsonData;

    /**
     * CLASE SINCRONIZAR TODOS LOS DATOS
     */
    public SyncAll(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the caller passes an Activity, and the lookups
        // below need that activity's layout to contain layoutProgress, textMessage, progressBar
        // and textProgress.
        this.activity = (Activity) context;
        room = Room.database(context);
        dbInsert = new DbInsert(context);
        dbQuery = new DbQuery(context);
        dbSync = new DbSync(context);
        fileManager = new FileManager(context);
        parameters = new Parameters(context);
        this.preferences = new Functions(context).getSharedPreferences();
        requestManager = new RequestManager(context);

        // The progress layout and syncing message are shown at construction, before connectivity
        // is checked or any request is sent.
        LinearLayout layoutProgress = activity.findViewById(R.id.layoutProgress);
        layoutProgress.setVisibility(View.VISIBLE);

        TextView textMessage = activity.findViewById(R.id.textMessage);
        textMessage.setText(R.string.message_syncing);

        progressBar = activity.findViewById(R.id.progressBar);
        textProgress = activity.findViewById(R.id.textProgress);
    }

    /**
     * FUNCIONES
     * Funciones para la sincronización completa
     */
    public final JSONObject getJsonData() {
        // date_last_sync is the value stored by a previous successful save, or an empty string on
        // the first sync; if a put fails the error goes to captureException and the object is
        // returned with only the keys added before it.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("request_sync", 0);
            jsonData.put("pk_user", dbQuery.getFk_user());
            jsonData.put("pk_subscription", dbQuery.getFk_subscription());
            jsonData.put("date_last_sync", getDateLastSync());
        } catch (JSONException e) {
            captureException(TAG, e, "getJsonData()");
        }
        return jsonData;
    }

    private String getDateLastSync() {
        return preferences.getString("date_last_sync", "");
    }

    /**
     * Wraps the request body in the envelope requestManager expects: the request type, the target
     * server, the body from getJsonData and the auth block from Parameters.
     */
    public JSONObject getParamsSync() {
        JSONObject params = new JSONObject();
        try {
            params.put("type_request", "json_sync");
            params.put("server", "MAIN");
            params.put("data", getJsonData());
            params.put("auth_params", parameters.getJSONAuth());
        } catch (JSONException e) {
            captureException(TAG, e, "getParamsSync()");
        }
        return params;
    }

    public void requestData(OnSyncFinished onFinished) {
        Log.i(TAG, "requestData(): " + getDateLastSync());
        // Offline callers get an immediate callback without any request; the message is prefixed
        // with the method name, as on every failure path.
        if (new NetworkState(context).isOnline()) {
            requestSync(onFinished);

        } else {
            String message = context.getString(R.string.message_connection_bad);
            // Code 0 here matches the code of the save path, so callers must tell offline from
            // success by the boolean, not by the code.
            onFinished.onFinish(false, "requestData(): " + message, 0);
        }
    }

    private void requestSync(final OnSyncFinished onFinished) {
        startTime = System.currentTimeMillis();
        //Obtener parámetros
        JSONObject params = getParamsSync();
        // saveJsonOnFile has an empty body, so neither this call nor the one for the reply stores
        // anything; the sync call below routes a reply, a no-network signal and an exception to
        // the three handle methods.
        saveJsonOnFile("sync_all_params.txt", params);
        //Enviar solicitud a la base de datos remota
        requestManager.sync("all", params, 20000,
                (response, success, message) -> handleSyncResponse(onFinished, response, success, message),
                message -> handleSyncNoNetwork(onFinished, message),
                e -> handleSyncException(onFinished, e));
    }

    /**
     * Sizes the progress bar as 30 plus one unit per full hundred movements in account_data and in
     * shared_data, using integer division; for example 250 and 99 movements give 30 + 2 + 0 = 32.
     */
    private int getMaxValue() {
        JSONObject jsonDataAccounts = getJsonObject(jsonData, "account_data");
        JSONObject jsonDataShared = getJsonObject(jsonData, "shared_data");
        //Cuentas especiales
        JSONArray tableMovements = getArray(jsonDataAccounts, "table_movements");
        int tableMovements2 = tableMovements.length() / 100;
        //Cuentas compartidas
        JSONArray tableMovementsShared = getArray(jsonDataShared, "table_movements");
        int tableMovements2Shared = tableMovementsShared.length() / 100;

        return (30 + tableMovements2 + tableMovements2Shared);
    }

    private void saveJsonOnFile(String fileName, JSONObject jsonObject) {
        // Intentionally does nothing.
    }

    /**
     * success(response) decides the branch, not the success flag passed by requestManager; a
     * failed reply passes the server's error code and message straight to the caller.
     */
    private void handleSyncResponse(OnSyncFinished onFinished, JSONObject response, boolean success, String message) {
        printTime(startTime, "Got response from server...");
        saveJsonOnFile("sync_all_response.txt", response);
        if (success(response)) {
            // The save result is reported with code 0 whichever boolean saveOnDatabase delivers.
            saveOnDatabase(response, (successSave, messageSave) -> onFinished.onFinish(successSave, messageSave, 0));
        } else {
            int code = errorCode(response);
            String message2 = getMessage(response);
            onFinished.onFinish(Boolean.FALSE, "requestData(): " + message2, code);
        }
    }

    /**
     * Reports code 101; the error text from requestManager is replaced by the app's own no-network
     * string.
     */
    private void handleSyncNoNetwork(OnSyncFinished onFinished, String error) {
        String message = "requestData(): " + context.getString(R.string.message_not_network);
        onFinished.onFinish(Boolean.FALSE, message, 101);
    }

    /**
     * Reports code 102 with the exception's message.
     */
    private static void handleSyncException(OnSyncFinished onFinished, Exception e) {
        String message = "requestData(): " + e.getMessage();
        onFinished.onFinish(Boolean.FALSE, message, 102);
    }

    /**
     * Runs on whatever thread delivers the reply, so the progress bar maximum is set here before
     * any step can update it.
     */
    private void saveOnDatabase(JSONObject response, OnFinished onFinished) {
        Log.i(TAG, "saveOnDatabase()");
        jsonData = getJsonObject(response, "data");
        //Barra de progreso
        maxValue = getMaxValue();
        progressBar.setMax(maxValue);
        //Última sincronización
        String dateLastSync = getString(jsonData, "server_date");
        // The server date is stored before any table is cleared or written, so the next sync sends
        // it even if the local save does not complete.
        preferences.edit().putString("date_last_sync", dateLastSync).apply();
        //Guardar en la base de datos
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> resetTablesThenPost(onFinished));

    }

    /**
     * Guarda los datos en la base de datos
     */
    private void saveDataUser() {
        // First step of the chain, reached from logDatabaseReset once the tables are empty; the
        // user, subscription and preference rows go through dbSync with the true flag, unlike the
        // dbInsert steps later on.
        Log.i(TAG, "saveDataUser()"); printTime(startTime, "saveDataUser()");
        JSONObject jsonDataUser = getJsonObject(jsonData, "user_data");
        JSONArray userAccounts = getArray(jsonDataUser, "user_accounts");
        JSONArray userSubscriptions = getArray(jsonDataUser, "user_subscriptions");
        JSONArray userPreferences = getArray(jsonDataUser, "user_preferences");
        //Guardar cuentas del usuario
        dbSync.user(userAccounts, true, () -> saveUserSubscriptionStep(userSubscriptions, userPreferences, jsonDataUser));
    }

    /**
     * Entered after currencies are saved; it inserts the accounts of subscription_data, and the
     * chain continues with categories and then category_data.
     */
    private void saveDataSubscription() {
        Log.i(TAG, "saveDataSubscription()");
        JSONObject jsonDataSubscription = getJsonObject(jsonData, "subscription_data");
        JSONArray tableAccounts = getArray(jsonDataSubscription, "table_accounts");
        JSONArray tableCategories = getArray(jsonDataSubscription, "table_categories");

        dbInsert.accounts(tableAccounts, () -> saveAccountsThenCategories(tableCategories));
    }

    /**
     * Mixes two sections: budgets come from subscription_data, while debts, frequent operations
     * and movements come from account_data.
     */
    private void saveDataAccounts() {
        Log.i(TAG, "saveDataAccounts()");
        JSONObject jsonDataSubscription = getJsonObject(jsonData, "subscription_data");
        JSONObject jsonDataAccounts = getJsonObject(jsonData, "account_data");
        //Cuentas del usuario
        JSONArray tableBudgets = getArray(jsonDataSubscription, "table_budgets");
        JSONArray tableDebts = getArray(jsonDataAccounts, "table_debts");
        JSONArray tableFrequentOperations = getArray(jsonDataAccounts, "table_frequent_operations");
        JSONArray tableMovements = getArray(jsonDataAccounts, "table_movements");
        //Presupuestos
        dbInsert.budgets(tableBudgets, () -> saveBudgetsStep(tableDebts, tableFrequentOperations, tableMovements));
    }

    /**
     * Only subcategories are read from category_data; once they are saved the chain moves on to
     * the account data.
     */
    private void saveDataCategories() {
        Log.i(TAG, "saveDataCategories()");
        JSONObject jsonDataCategories = getJsonObject(jsonData, "category_data");
        JSONArray subcategories = getArray(jsonDataCategories, "table_subcategories");

        dbInsert.subcategories(subcategories, this::saveSubcategoriesThenAccounts);
    }

    /**
     * Saves debt records, then goal records, then pictures from fk_data, after which
     * saveDataShared starts.
     */
    private void saveDataFk() {
        Log.i(TAG, "saveDataFk()"); printTime(startTime, "saveDataFk()");
        JSONObject jsonDataFk = getJsonObject(jsonData, "fk_data");
        JSONArray debtsRecords = getArray(jsonDataFk, "table_debts_records");
        JSONArray goalsRecords = getArray(jsonDataFk, "table_goals_records");
        JSONArray pictures = getArray(jsonDataFk, "table_pictures");

        dbInsert.debtRecords(debtsRecords, () -> saveDebtRecordsStep(goalsRecords, pictures));
    }

    /**
     * Replays the shared_data section in dependency order: users, preferences, subscriptions,
     * accounts, categories, subcategories, shared subscriptions, shared accounts, movements and
     * pictures, ending in logPicturesSaved.
     */
    private void saveDataSubscriptionShared() {
        Log.i(TAG, "saveDataSubscriptionShared()");
        JSONObject jsonDataSubscriptionShared = getJsonObject(jsonData, "shared_data");
        JSONArray userSubscriptionsShared = getArray(jsonDataSubscriptionShared, "user_subscriptions_shared");
        JSONArray sharedUsersAccounts = getArray(jsonDataSubscriptionShared, "shared_users_accounts");
        JSONArray tableAccounts = getArray(jsonDataSubscriptionShared, "table_accounts");
        JSONArray tableCategories = getArray(jsonDataSubscriptionShared, "table_categories");
        JSONArray tableSubcategories = getArray(jsonDataSubscriptionShared, "table_subcategories");
        JSONArray userAccounts = getArray(jsonDataSubscriptionShared, "user_accounts");
        JSONArray userSubscriptions = getArray(jsonDataSubscriptionShared, "user_subscriptions");
        JSONArray movements = getArray(jsonDataSubscriptionShared, "table_movements");
        JSONArray pictures = getArray(jsonDataSubscriptionShared, "table_pictures");
        JSONArray preferencesShared = getArray(jsonDataSubscriptionShared, "preferences_shared");

        dbInsert.users(userAccounts, () -> saveUsersPreferencesStep(preferencesShared, userSubscriptions, tableAccounts,
                tableCategories, tableSubcategories, userSubscriptionsShared, sharedUsersAccounts, movements, pictures));
    }

    /**
     * Reads shared_users, starts one users-subscriptions-preferences chain per entry of
     * shared_users_data, and then starts the shared-subscriptions chain without waiting for those
     * per-user chains.
     */
    private void saveDataShared() {
        Log.i(TAG, "saveDataShared()"); printTime(startTime, "saveDataShared()");
        JSONObject jsonDataShared = getJsonObject(jsonData, "shared_users");
        JSONArray userSubscriptionsShared = getArray(jsonDataShared, "user_subscriptions_shared");
        JSONArray sharedUsersAccounts = getArray(jsonDataShared, "shared_users_accounts");
        JSONArray sharedUsersData = getArray(jsonDataShared, "shared_users_data");

        //Recorrer cuentas compartidas con otros usuarios
        for(int i = 0; i < sharedUsersData.length(); i++) {
            // The local preferences array hides the SharedPreferences field inside this loop; each
            // entry's chain ends in logPreferencesSaved and adds three to currentValue.
            JSONObject sharedUserData = getJsonObject(sharedUsersData, i);
            JSONArray users = getArray(sharedUserData, "user");
            JSONArray subscriptions = getArray(sharedUserData, "subscription");
            JSONArray preferences = getArray(sharedUserData, "preference");

            dbInsert.users(users, () -> saveSharedUserStep(subscriptions, preferences));
        }

        //Guardar cuentas compartidas destinadas a mí
        dbInsert.sharedSubscriptions(userSubscriptionsShared, () -> saveSharedSubscriptionsStep(sharedUsersAccounts));
    }

    /**
     * Borra todas las tablas de la base de datos
     */
    public void resetTables(OnProcessed onProcessed) {
        // Clears twelve tables through the Room DAOs and then calls onProcessed directly on the
        // same thread; here it runs on the executor thread.
        Log.i(TAG, "resetTables()");
        room.DaoAccounts().deleteAll();
        room.DaoBudgets().deleteAll();
        room.DaoCategories().deleteAll();
        room.DaoDebts().deleteAll();
        room.DaoDebtsRecords().deleteAll();
        room.DaoFrequentOperations().deleteAll();
        room.DaoGoals().deleteAll();
        room.DaoGoalsRecords().deleteAll();
        room.DaoMovements().deleteAll();
        room.DaoPictures().deleteAll();
        room.DaoSubcategories().deleteAll();
        room.DaoUserCards().deleteAll();
        // Calling back only after every delete keeps the refill chain from writing rows that a
        // later delete would remove.
        onProcessed.onEnd();
    }

    /**
     * resetTables calls logDatabaseReset, which starts the save chain, and the finish callback is
     * posted only after that call returns.
     */
    private void resetTablesThenPost(OnFinished onFinished) {
        resetTables(this::logDatabaseReset);
        Handler mainThread = new Handler(Looper.getMainLooper());
        // onFinished fires on the main thread once resetTables returns; it is not linked to the
        // last step of the chain, so steps that complete later keep updating progress after it.
        mainThread.post(() -> logSaveOnDatabaseFinished(onFinished));
    }

    /**
     * Actualiza el progreso, visual y en el log
     */
    private void updateProgress(double value, String header) {
        // Safe to call from any thread, because the UI change goes through runOnUiThread; value is
        // read before posting, so later increments do not change it.
        Log.i(TAG, header);
        activity.runOnUiThread(() -> updateProgressText(value));
    }

    /**
     * percent uses double division, so value 16 with maxValue 32 gives 50 and "50 %".
     */
    private void updateProgressText(double value) {
        int progress = (int) value;
        int percent = (int) (value / maxValue * 100);
        String textPercent = percent + " %";
        //Verificar que el valor sea el correcto
        if (value <= maxValue) {
            textProgress.setText(textPercent);
            progressBar.setProgress(progress);
        }
        Log.i(TAG, progress + "/" + maxValue + " (" + textPercent + ")");
    }

    /**
     * Bridges category_data to the account-data section once subcategories are saved.
     */
    private void saveSubcategoriesThenAccounts() {
        updateProgress(currentValue++, "saveSubcategories()");
        saveDataAccounts();
    }

    /**
     * Parameters travel down each step because every step only gets the arrays still needed by the
     * steps after it.
     */
    private void saveUsersPreferencesStep(JSONArray preferencesShared, JSONArray userSubscriptions, JSONArray tableAccounts,
                                    JSONArray tableCategories, JSONArray tableSubcategories, JSONArray userSubscriptionsShared,
                                    JSONArray sharedUsersAccounts, JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveUsers()");
        dbInsert.preferences(preferencesShared, () -> savePreferencesStep(userSubscriptions, tableAccounts, tableCategories,
                tableSubcategories, userSubscriptionsShared, sharedUsersAccounts, movements, pictures));
    }

    private void savePreferencesStep(JSONArray userSubscriptions, JSONArray tableAccounts, JSONArray tableCategories,
                               JSONArray tableSubcategories, JSONArray userSubscriptionsShared, JSONArray sharedUsersAccounts,
                               JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "savePreferences()");
        dbInsert.subscriptions(userSubscriptions, () -> saveSubscriptionsStep(tableAccounts, tableCategories, tableSubcategories,
                userSubscriptionsShared, sharedUsersAccounts, movements, pictures));
    }

    private void saveSubscriptionsStep(JSONArray tableAccounts, JSONArray tableCategories, JSONArray tableSubcategories,
                                 JSONArray userSubscriptionsShared, JSONArray sharedUsersAccounts, JSONArray movements,
                                 JSONArray pictures) {
        updateProgress(currentValue++, "saveSubscriptions()");
        dbInsert.accounts(tableAccounts, () -> saveAccountsCategoriesStep(tableCategories, tableSubcategories,
                userSubscriptionsShared, sharedUsersAccounts, movements, pictures));
    }

    private void saveAccountsCategoriesStep(JSONArray tableCategories, JSONArray tableSubcategories, JSONArray userSubscriptionsShared,
                                      JSONArray sharedUsersAccounts, JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveAccounts()");
        dbInsert.categories(tableCategories, () -> saveCategoriesSubcategoriesStep(tableSubcategories, userSubscriptionsShared,
                sharedUsersAccounts, movements, pictures));
    }

    private void saveCategoriesSubcategoriesStep(JSONArray tableSubcategories, JSONArray userSubscriptionsShared,
                                           JSONArray sharedUsersAccounts, JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveCategories()");
        dbInsert.subcategories(tableSubcategories, () -> saveUserSubscriptionsSharedStep(userSubscriptionsShared,
                sharedUsersAccounts, movements, pictures));
    }

    private void saveUserSubscriptionsSharedStep(JSONArray userSubscriptionsShared, JSONArray sharedUsersAccounts,
                                           JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveSharedSubscriptions()");
        dbInsert.sharedSubscriptions(userSubscriptionsShared, () -> saveSharedUsersAccountsStep(sharedUsersAccounts, movements, pictures));
    }

    private void saveSharedUsersAccountsStep(JSONArray sharedUsersAccounts, JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveSharedSubscriptions()");
        dbInsert.sharedAccounts(sharedUsersAccounts, () -> saveUserSubscriptionsAccountsStep(movements, pictures));
    }

    /**
     * Shared movements use the true flag and report progress per callback through
     * logMovementsSubscriptionShared, then pictures follow.
     */
    private void saveUserSubscriptionsAccountsStep(JSONArray movements, JSONArray pictures) {
        updateProgress(currentValue++, "saveUserSubscriptionsAccountsShared()");
        dbInsert.movements(movements, true, () -> saveMovementsPicturesStep(pictures), this::logMovementsSubscriptionShared);
    }

    /**
     * idx is not used; each callback advances the progress by one.
     */
    private void logMovementsSubscriptionShared(int idx) {
        updateProgress(currentValue++, "saveMovements()");
    }

    /**
     * Last insert of the shared-data branch; logPicturesSaved ends it.
     */
    private void saveMovementsPicturesStep(JSONArray pictures) {
        updateProgress(currentValue++, "saveMovements()");
        dbInsert.pictures(pictures, this::logPicturesSaved);
    }

    /**
     * Final step of the shared-data branch; it only updates progress and starts no further call.
     */
    private void logPicturesSaved() {
        Log.i(TAG, "savePictures()");
        updateProgress(currentValue++, "savePictures()");
    }

    /**
     * Part of the subscription_data stage: accounts are done, categories are next, then
     * category_data.
     */
    private void saveAccountsThenCategories(JSONArray tableCategories) {
        updateProgress(currentValue++, "saveAccounts()");
        dbInsert.categories(tableCategories, this::saveCategoriesStep);
    }

    private void saveCategoriesStep() {
        updateProgress(currentValue++, "saveCategories()");
        saveDataCategories();
    }

    /**
     * Per shared user: subscriptions after users, then preferences.
     */
    private void saveSharedUserStep(JSONArray subscriptions, JSONArray preferences) {
        updateProgress(currentValue++, "saveUsers()");
        dbInsert.subscriptions(subscriptions, () -> saveUsersThenPreferences(preferences));
    }

    private void saveUsersThenPreferences(JSONArray preferences) {
        updateProgress(currentValue++, "saveUsers()");
        dbInsert.preferences(preferences, this::logPreferencesSaved);
    }

    /**
     * Ends one shared user's chain; it only updates progress.
     */
    private void logPreferencesSaved() {
        Log.i(TAG, "savePreferences()");
        updateProgress(currentValue++, "savePreferences()");
    }

    /**
     * Shared accounts are inserted after shared subscriptions, and then the shared_data section
     * starts.
     */
    private void saveSharedSubscriptionsStep(JSONArray sharedUsersAccounts) {
        updateProgress(currentValue++, "saveSharedSubscriptions()");
        dbInsert.sharedAccounts(sharedUsersAccounts, this::saveSharedAccountsThenSubscriptionShared);
    }

    private void saveSharedAccountsThenSubscriptionShared() {
        updateProgress(currentValue++, "saveSharedSubscriptions()");
        saveDataSubscriptionShared();
    }

    /**
     * Pictures from fk_data are done; the shared_users section starts next.
     */
    private void savePicturesThenShared() {
        updateProgress(currentValue++, "savePictures()");
        saveDataShared();
    }

    private void saveGoalRecordsThenPictures(JSONArray pictures) {
        updateProgress(currentValue++, "saveGoalRecords()");
        dbInsert.pictures(pictures, this::savePicturesThenShared);
    }

    /**
     * Account movements are done; fk_data records come next because the order here has them after
     * movements.
     */
    private void saveMovementsThenFk() {
        updateProgress(currentValue++, "saveMovements()");
        saveDataFk();
    }

    private void saveDebtRecordsStep(JSONArray goalRecords, JSONArray pictures) {
        updateProgress(currentValue++, "saveDebtsRecords()");
        dbInsert.goalRecords(goalRecords, () -> saveGoalRecordsThenPictures(pictures));
    }

    /**
     * After budgets come debts, frequent operations and movements, all from account_data.
     */
    private void saveBudgetsStep(JSONArray debts, JSONArray frequentOperations, JSONArray movements) {
        updateProgress(currentValue++, "saveBudgets()");
        dbInsert.debts(debts, () -> saveDebtsStep(frequentOperations, movements));
    }

    private void saveDebtsStep(JSONArray frequentOperations, JSONArray movements) {
        updateProgress(currentValue++, "saveDebts()");
        dbInsert.frequentOperations(frequentOperations, () -> saveFrequentOperationsStep(movements));
    }

    /**
     * Movements with the false flag call progressMovements during the insert and
     * saveMovementsThenFk when done.
     */
    private void saveFrequentOperationsStep(JSONArray movements) {
        updateProgress(currentValue++, "saveFrequentOperations()");
        dbInsert.movements(movements, false, this::saveMovementsThenFk, this::progressMovements);
    }

    /**
     * between is not used; each callback advances the progress by one.
     */
    private void progressMovements(int between) {
        updateProgress(currentValue++, "saveMovements()");
    }

    /**
     * Runs as the callback of resetTables on the executor thread and starts the whole refill
     * chain.
     */
    private void logDatabaseReset() {
        Log.i(TAG, "Database is reset!");
        //Guardar datos del usuario
        saveDataUser();
    }

    /**
     * jsonData here is the user_data object passed down, not the field, and saveTables later reads
     * from it.
     */
    private void saveUserSubscriptionStep(JSONArray userSubscriptions, JSONArray userPreferences, JSONObject jsonData) {
        updateProgress(currentValue++, "saveUser()");
        dbSync.subscription(userSubscriptions, true, () -> saveSubscriptionStep(userPreferences, jsonData));
    }

    private void saveSubscriptionStep(JSONArray preferences, JSONObject jsonData) {
        updateProgress(currentValue++, "saveSubscription()");
        dbSync.preference(preferences, true, () -> saveTablesStep(jsonData));
    }

    /**
     * Passes the user_data object on, so goals, shared subscriptions, cards and currencies are
     * read from user_data.
     */
    private void saveTablesStep(JSONObject jsonData) {
        updateProgress(currentValue++, "savePreference()");
        saveTables(jsonData);
    }

    /**
     * The parameter hides the jsonData field, so these arrays come from user_data, not from the
     * top-level data object.
     */
    private void saveTables(JSONObject jsonData) {
        JSONArray tableGoals = getArray(jsonData, "table_goals");
        JSONArray userSubscriptionsShared = getArray(jsonData, "user_subscriptions_shared");
        JSONArray tableCards = getArray(jsonData, "table_cards");
        JSONArray tableCurrencies = getArray(jsonData, "table_currencies");
        dbInsert.goals(tableGoals, () -> saveGoalsStep(userSubscriptionsShared, tableCards, tableCurrencies));
    }

    /**
     * Always reports true with an empty message, so the save path's result in handleSyncResponse
     * is always success.
     */
    private static void logSaveOnDatabaseFinished(OnFinished onFinished) {
        Log.i(TAG, "saveOnDatabase() has finished!");
        onFinished.onFinish(Boolean.TRUE, "");
    }

    /**
     * Shared subscriptions from user_data are inserted here, before the user cards.
     */
    private void saveGoalsStep(JSONArray userSubscriptionsShared, JSONArray tableCards, JSONArray tableCurrencies) {
        updateProgress(currentValue++, "saveGoals()");
        dbInsert.sharedSubscriptions(userSubscriptionsShared, () -> saveUserCardsStep(tableCards, tableCurrencies));
    }

    private void saveUserCardsStep(JSONArray tableCards, JSONArray tableCurrencies) {
        updateProgress(currentValue++, "saveSharedSubscriptions()");
        dbInsert.userCards(tableCards, () -> saveCardsStep(tableCurrencies));
    }

    /**
     * Currencies go through dbSync, and the subscription_data stage follows.
     */
    private void saveCardsStep(JSONArray tableCurrencies) {
        updateProgress(currentValue++, "saveCards()");
        dbSync.currencies(tableCurrencies, this::saveCurrenciesThenSubscription);
    }

    /**
     * Bridges the user_data stage to the subscription_data stage.
     */
    private void saveCurrenciesThenSubscription() {
        updateProgress(currentValue++, "saveCurrencies()");
        saveDataSubscription();
    }
}
