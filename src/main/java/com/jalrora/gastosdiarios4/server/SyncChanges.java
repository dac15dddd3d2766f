/*
 * Runs a five-phase download sync with the server and writes each phase's response into the local
 * database, updating an on-screen message and, when re-registering, a progress bar. requestData
 * checks connectivity and then chains requests 1 to 5, so each request starts only after the
 * previous one reports success; the first failure ends the chain and goes to the caller's
 * callback. Each request builds its JSON envelope on a background thread, sends it from the main
 * thread, stores the server date and hands the payload to a per-phase saveDataN method on another
 * background thread. Those methods chain DbSync and deletion steps through callbacks, and each
 * step advances the shared currentValue counter that drives the progress bar.
 */
package com.jalrora.gastosdiarios4.server;

import android.annotation.SuppressLint;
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
import com.jalrora.gastosdiarios4.database.db.DbResetDatabase;
import com.jalrora.gastosdiarios4.database.db.DbSync;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state for one sync run: the register-again flag and the user and subscription keys,
 * all read once at construction, plus the views it updates. currentValue is never reset, so
 * progress keeps counting across all five phases of a run.
 */
@SuppressWarnings("ALL")
public class SyncChanges extends Services {

    private static final String TAG = "REQUEST_SYNC_CHANGES";

    /**
     * Starting progress maximum. Phases 1, 2 and 3 call updateProgress with currentValue++ seven,
     * three and four times, and 7 + 3 + 4 = 14 steps. Phase 4 then adds the movement counts.
     */
    public static final int INITIAL_MAX_VALUE = 14;
    public static final int PAGE_SIZE = 5000;

    /**
     * Next progress step. Each completed step passes currentValue++, so the first step shows 1 and
     * the fourteenth shows 14.
     */
    private int currentValue = 1;
    /**
     * Phase numbers. Each one is sent to RequestManager.sync as the request type string and also
     * picks the params builder and the save method.
     */
    private static final int REQUEST_1 = 1;
    private static final int REQUEST_2 = 2;
    private static final int REQUEST_3 = 3;
    private static final int REQUEST_4 = 4;
    private static final int REQUEST_5 = 5;

    private final Context context;
    private final Activity activity;
    private final Parameters parameters;
    private final Room room;
    private final FileManager fileManager;
    private final SharedPreferences preferences;
    private final RequestManager requestManager;
    /**
     * Read once from the register_again preference. Phase 5 clears the preference, but this field
     * keeps its value for the whole instance, so the progress UI stays active until the run ends.
     */
    private final boolean isRegisterAgain;
    /**
     * Current user and subscription keys, read once. They keep the current user out of deletions
     * and pick out the accounts that belong to other subscriptions.
     */
    private final int fk_user, fk_subscription;
    /**
     * Only looked up when isRegisterAgain is true and null otherwise; every method that touches
     * these views checks isRegisterAgain first.
     */
    private ProgressBar progressBar;
    private TextView textProgress;
    private final TextView textMessage;
    /**
     * Progress bar maximum. It starts at INITIAL_MAX_VALUE and phase 4 raises it by the number of
     * own and shared movements.
     */
    private int maxValue;
    private final DbSync dbSync;
    /**
     * Set when the request chain starts and used as the base for every elapsed-time log, so the
     * logged times add up across phases.
     */
    private long startTime;

    /**
     * The context must be an Activity: the cast throws otherwise, and all view lookups and
     * runOnUiThread calls go through it. The constructor starts the picture files sync and shows
     * the syncing message. In register-again mode it also reveals the progress layout and the
     * long-wait notice, with the bar's maximum set to 14.
     */
    @SuppressLint({"RestrictedApi", "CutPasteId"})
    public SyncChanges(Context context) {
        this.activity = (Activity) context;
        this.context = context;

        DbQuery dbQuery = new DbQuery(context);
        this.parameters = new Parameters(context);
        room = Room.database(context);
        fileManager = new FileManager(context);
        preferences = new Functions(context).getSharedPreferences();
        requestManager = new RequestManager(context);
        fk_user = dbQuery.getFk_user();
        fk_subscription = dbQuery.getFk_subscription();
        isRegisterAgain = preferences.getBoolean("register_again", false);
        dbSync = new DbSync(context);

        // Check status of pictures
        new PicturesFiles(context).sync();

        textMessage = this.activity.findViewById(R.id.textMessage);
        updateMessage(R.string.message_syncing);

        // The progress views are only fetched here, so they stay null during a normal sync.
        if (isRegisterAgain) {
            LinearLayout layoutProgress = this.activity.findViewById(R.id.layoutProgress);
            layoutProgress.setVisibility(View.VISIBLE);
            progressBar = this.activity.findViewById(R.id.progressBar);
            textProgress = this.activity.findViewById(R.id.textProgress);
            maxValue = INITIAL_MAX_VALUE;
            progressBar.setMax(maxValue);
            // In case of large amount of data
            TextView textMessageWaitLong = this.activity.findViewById(R.id.textMessageWaitLong);
            textMessageWaitLong.setVisibility(View.VISIBLE);
        }
    }

    // This method is called to prepare the connection with the server
    public void requestData(OnSyncFinished onFinish) {
        // Without a connection no request is sent, and the callback gets the bad-connection text
        // with success true and code 0.
        boolean isOnline = new NetworkState(context).isOnline();
        if (isOnline) {
            requestSync(onFinish);
        } else {
            onFinish.onFinish(true, context.getString(R.string.message_connection_bad), 0);
        }
    }

    // This method is called from requestData()
    private void requestSync(OnSyncFinished onFinish) {
        startTime = System.currentTimeMillis();
        // Start REQUEST_1, then 2, 3, 4 and finally 5
        sendRequestSync(REQUEST_1, (success, message, errorCode) -> {
            printTime(startTime, "REQUEST_1");
            if (success) {
                sendRequestSync(REQUEST_2, (success1, message1, errorCode1) -> {
                    printTime(startTime, "REQUEST_2");
                    if (success1) {
                        sendRequestSync(REQUEST_3, (success2, message2, errorCode2) -> {
                            printTime(startTime, "REQUEST_3");
                            if (success2) {
                                sendRequestSync(REQUEST_4, (success3, message3, errorCode3) -> {
                                    printTime(startTime, "REQUEST_4");
                                    if (success3) {
                                        sendRequestSync(REQUEST_5, (success4, message4, errorCode4) -> {
                                            printTime(startTime, "REQUEST_5");
                                            Log.i(TAG, "requestData(): sync finished!");
                                            // The sync has finished
                                            onFinish.onFinish(success4, message4, errorCode4);
                                        });
                                    } else {
                                        onFinish.onFinish(false, message3, errorCode3);
                                    }
                                });
                            } else {
                                onFinish.onFinish(false, message2, errorCode2);
                            }
                        });
                    } else {
                        onFinish.onFinish(false, message1, errorCode1);
                    }
                });
            } else {
                // The process failed
                onFinish.onFinish(false, message, errorCode);
            }
        });
    }

    // Sends the request of the given phase to the server in an async process
    private void sendRequestSync(int requestType, OnSyncFinished onFinishRequest) {
        String currentMethod = "sendRequest" + requestType + "()";
        Log.i(TAG, currentMethod);

        // Before phase 4 the fixed-step bar is hidden and the preparing message is shown.
        // saveData4 makes the bar visible again with the enlarged maximum.
        if (requestType == REQUEST_4) {
            if (isRegisterAgain) {
                activity.runOnUiThread(this::hideProgress);
            }
            updateMessage(R.string.message_preparing_records);
        }

        // We start the request process in a async process
        Executors.newSingleThreadExecutor().execute(() -> postRequest(requestType, currentMethod, onFinishRequest));
    }

    // Builds the parameters and sends the request from the main thread
    private void postRequest(int requestType, String currentMethod, OnSyncFinished onFinish) {
        // Get the params
        JSONObject params = getParamsSync(requestType);

        // Request
        Handler handler = new Handler(Looper.getMainLooper());
        // The parameters were built on the background thread; the file save and the network call
        // are posted back to the main looper.
        handler.post(() -> {
            // Save the params on file
            String nameFile = "json_sync_" + requestType + ".txt";
            saveJsonOnFile(nameFile, params);

            // Phase 4 switches to the backup message and shows 0 on the bar. currentValue itself
            // is not reset, so the next step continues from where phase 3 stopped.
            if (requestType == REQUEST_4) {
                updateMessage(R.string.message_backing_up);
                updateProgress(0, currentMethod);
            }

            // Longer waiting time when request 4 restores the data
            int requestTimeout = 2000;
            if (requestType == REQUEST_4 && isRegisterAgain) {
                requestTimeout = 20000;
            }

            // There are three outcomes. A response goes to runOnResponse. The first error callback
            // reports the not-network message with code 101, and the second reports the error's
            // own message with code 102. Both error messages start with the phase's method name,
            // such as sendRequest3().
            requestManager.sync(String.valueOf(requestType), params, requestTimeout,
                    (response, isProcessing, message) -> runOnResponse(requestType, onFinish, currentMethod, response, isProcessing, message),
                    error -> onFinish.onFinish(false, currentMethod + ": " + context.getString(R.string.message_not_network), 101),
                    error -> onFinish.onFinish(false, currentMethod + ": " + error.getMessage(), 102));
        });
    }

    private void saveJsonOnFile(String request, JSONObject response) {
    }

    // Saves the server date and processes the received data in a background thread
    private void saveOnDatabase(int requestType, JSONObject response, OnFinished onFinish) {
        JSONObject jsonData = getJsonObject(response, "data");
        // server_date is stored as date_last_sync as soon as a successful response arrives, on the
        // calling thread and before any of its records are written. apply() writes the preference
        // asynchronously.
        String dateServer = getString(jsonData, "server_date");
        // Actualizamos el registro con la fecha del servidor
        preferences.edit().putString("date_last_sync", dateServer).apply();
        // Process all data
        Executors.newSingleThreadExecutor().execute(() -> dispatchSavedData(requestType, jsonData, onFinish));
    }

    // The response is received from the server
    private void runOnResponse(int requestType, OnSyncFinished onFinish, String currentMethod, JSONObject response, boolean isProcessing, String message) {
        // Show the response
        saveJsonOnFile("response_" + requestType + ".txt", response);
        // Save the data
        if (success(response)) {
            // On success the two-argument save callback is turned into the three-argument one with
            // code 0. Otherwise the server message gets the method name in front and its error
            // code is passed on, which ends the chain in requestSync.
            saveOnDatabase(requestType, response, (result, text) -> onFinish.onFinish(result, text, 0));
        } else {
            String mensaje = currentMethod + ": " + getMessage(response);
            onFinish.onFinish(false, mensaje, errorCode(response));
        }
    }

    // This method receives the data parameters from Parameters (class) and compiles them so that they are ready to be sent to the server
    public JSONObject getParamsSync(int requestType) {
        // Starts empty, so a request type outside 1 to 5 sends an empty data object.
        JSONObject params1 = new JSONObject();
        // Phase 1
        if (requestType == REQUEST_1) {
            params1 = parameters.getParams1();
        } else if (requestType == REQUEST_2) // Phase 2
            params1 = parameters.getParams2();
        else if (requestType == REQUEST_3) { // Phase 3
            params1 = parameters.getParams3();
        } else if (requestType == REQUEST_4) { // Phase 4
            params1 = parameters.getParams4();
        } else if (requestType == REQUEST_5) {
            params1 = parameters.getParams5();
        }

        // Every request uses the same envelope: a fixed type_request and server, the
        // phase-specific data and the auth block from Parameters.
        JSONObject params = new JSONObject();
        try {
            params.put("type_request", "json_sync");
            params.put("server", "MAIN");
            params.put("data", params1);
            params.put("auth_params", parameters.getJSONAuth());
        } catch (JSONException e) {
            // A JSON failure is reported through captureException, and the possibly partial
            // envelope is still returned and sent.
            captureException(TAG, e, "getParamsSync()");
        }
        return params;
    }

    // Adds the movements to the progress total and shows the progress bar
    private void setProgress(JSONArray jsonMovements, JSONArray jsonMovementsShared) {
        if (isRegisterAgain) {
            // maxValue grows from its current value; for example, 14 + 100 own + 20 shared
            // movements = 134. This runs on a background thread, so the view changes are posted to
            // the UI thread.
            maxValue = getMaxValue(jsonMovements, jsonMovementsShared);
            activity.runOnUiThread(() -> {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(maxValue);
                textProgress.setVisibility(View.VISIBLE);
            });
        }
    }

    // The respective methods are called ...
    private void dispatchSavedData(int requestType, JSONObject jsonData,  OnFinished onFinish) {
        // Runs on the background thread started by saveOnDatabase. Each saveDataN starts its chain
        // of DbSync callbacks and returns.
        if (requestType == REQUEST_1) {
            saveData1(jsonData);
        } else if (requestType == REQUEST_2) { // Phase 2
            saveData2(jsonData);
        } else if (requestType == REQUEST_3) { // Phase 3
            saveData3(jsonData);
        } else if (requestType == REQUEST_4) { // Phase 4
            saveData4(jsonData);
        } else if (requestType == REQUEST_5) { // Phase 5
            saveData5(jsonData);
            // Clearing register_again after the last phase means the next SyncChanges that is
            // built runs a normal sync without the progress bar.
            preferences.edit().putBoolean("register_again", false).apply();
        }

        // The completion is posted to the main looper once the chosen saveDataN call has returned.
        // It always reports true with an empty message, which requestSync treats as the phase
        // succeeding.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Log.i(TAG, "saveOnDatabase() has finished!");
            onFinish.onFinish(true, "");
        });
    }

    // Process my shared groups
    private void saveMySharedGroups(JSONObject jsonData, OnFinished onFinish) {
        Log.i(TAG, "saveMySharedGroups()");
        // Reads shared_data from the phase 1 payload. user_accounts decides which shared users
        // stay, and shared_users_accounts decides which foreign accounts stay.
        JSONObject jsonDataShared = getJsonObject(jsonData, "shared_data");
        // Shared groups
        JSONArray jsonUserAccounts = getArray(jsonDataShared, "user_accounts");
        JSONArray usersSharedAccounts = getArray(jsonDataShared, "shared_users_accounts");
        // Delete the users that are no longer shared, then the accounts that are not shared
        deleteSharedUsers(jsonUserAccounts, (success, message) ->
                deleteAccountsNotShared(usersSharedAccounts, (success1, message1) ->
                        // Save shared information
                        saveSharedData(jsonDataShared, (success2, message2) -> onFinish.onFinish(true, ""))));
    }

    // Delete the local users that the server no longer shares
    private void deleteSharedUsers(JSONArray jsonUserAccounts, OnFinished onFinish) {
        Log.i(TAG, "processDeleteUsersShared() ");
        List<EntityUser> listUserExcept = new ArrayList<>();
        List<EntityUser> listUsers = room.DaoUser().getList();
        // The current user is filtered out first, so it is never deleted here.
        List<EntityUser> listUsersDb = listUsers.stream().filter(this::isNotCurrentUser).collect(Collectors.toList());

        // Example: local non-current users A (pk 5), B (pk 0) and C (pk 7), with only A's email
        // from the server. C is deleted, and B is kept because its pk is 0. With an empty server
        // list every non-current user is deleted, pk 0 included.
        if (jsonUserAccounts.length() > 0) {
            List<String> listSharedUsers = new ArrayList<>();
            // save all emails from server
            for (int i = 0; i < jsonUserAccounts.length(); i++) {
                JSONObject objectUser = getJsonObject(jsonUserAccounts, i);
                listSharedUsers.add(getString(objectUser, "email"));
            }

            for (EntityUser item : listUsersDb) {
                if (!listSharedUsers.contains(item.getEmail())) {
                    if (item.getPk_user() != 0) {
                        listUserExcept.add(item);
                    }
                }
            }
        } else {
            listUserExcept = listUsersDb;
        }

        room.DaoUser().deleteList(listUserExcept);
        onFinish.onFinish(true, "");
    }

    private boolean isNotCurrentUser(EntityUser user) {
        return user.getPk_user() != fk_user;
    }

    // Save all shared users and subscriptions on database
    private void saveShared(JSONArray jsonSharedUsers, OnFinished onFinish) {
        Log.i(TAG, "processSaveShared()");
        // Each entry carries one shared user's user, subscription, preference and currency arrays.
        // They are saved in that order through a DbSync callback chain, with the flag false where
        // the call takes one.
        for (int i = 0; i < jsonSharedUsers.length(); i++) {
            JSONObject jsonInside = getJsonObject(jsonSharedUsers, i);
            JSONArray jsonUser = getArray(jsonInside, "user");
            JSONArray jsonSubscription = getArray(jsonInside, "subscription");
            JSONArray jsonPreferences = getArray(jsonInside, "preference");
            JSONArray jsonCurrencies = getArray(jsonInside, "currencies");
            dbSync.user(jsonUser, false, () -> {
                Log.i(TAG, "dbSync.user()");
                dbSync.subscription(jsonSubscription, false, () -> {
                    Log.i(TAG, "dbSync.subscription()");
                    dbSync.currencies(jsonCurrencies, () -> {
                        Log.i(TAG, "dbSync.currencies()");
                        dbSync.preference(jsonPreferences, false, () -> Log.i(TAG, "dbSync.preference()"));
                    });
                });
            });
        }
        // onFinish is called after the loop, outside the chains' callbacks, so it does not depend
        // on those callbacks having run.
        onFinish.onFinish(true, "");
    }

    // This method process shared information
    private void saveSharedData(JSONObject jsonData, OnFinished onFinish) {
        Log.i(TAG, "processSaveInformationShared() ");
        JSONArray jsonArrayUser = getArray(jsonData, "user_accounts");
        JSONArray jsonArraySubscription = getArray(jsonData, "user_subscriptions");
        JSONArray jsonArrayPreferences = getArray(jsonData, "preferences_shared");
        JSONArray jsonArraySubscriptionsShared = getArray(jsonData, "user_subscriptions_shared");
        // Users, subscriptions, shared preferences and then shared subscriptions are saved one
        // after another, each started from the previous callback.
        dbSync.user(jsonArrayUser, false, () ->
                dbSync.subscription(jsonArraySubscription, false, () ->
                        dbSync.preference(jsonArrayPreferences, false, () ->
                                dbSync.sharedSubscriptions(jsonArraySubscriptionsShared, () ->
                                        onFinish.onFinish(true, "")))));
    }

    // Shared Groups
    private void saveSharedGroups(JSONObject jsonGroups, OnFinished onFinish) {
        Log.i(TAG, "processSaveSharedUsers() ");
        JSONArray jsonUserSubscriptionsShared = getArray(jsonGroups, "user_subscriptions_shared");
        // Saves the shared users' data first, then their shared subscriptions, then
        // shared_users_accounts, and reports true after the accounts step.
        saveShared(getArray(jsonGroups, "shared_users_data"), (success, message) ->
                // Save the shared subscriptions and then the shared accounts
                dbSync.sharedSubscriptions(jsonUserSubscriptionsShared, () -> {
                    JSONArray jsonSharedAccounts = getArray(jsonGroups, "shared_users_accounts");
                    dbSync.sharedAccounts(jsonSharedAccounts, () -> onFinish.onFinish(true, ""));
                }));
    }

    // Delete all the records that were deleted from the server
    private void startDelete(JSONObject jsonData, OnFinished onFinish) {
        Log.i(TAG, "startDelete()");
        processDeletedRecords(jsonData, () -> {
            // Logs the time since startTime, then reports true whatever was deleted.
            printTime(startTime, "processDeletedRecords(): finished!");
            onFinish.onFinish(true, "");
        });
    }

    // Delete the accounts of other subscriptions that are not shared with me
    private void deleteAccountsNotShared(JSONArray jsonData, OnFinished onFinish) {
        Log.i(TAG, "deleteAccountsNotShared()");
        List<Integer> listFkAccounts = new ArrayList<>();
        List<EntityAccount> list = room.DaoAccounts().getList();
        // Only accounts whose fk_subscription differs from the current subscription are
        // candidates, so the user's own accounts are never removed here.
        List<EntityAccount> listAccounts = list.stream().filter(this::isOtherSubscriptionAccount).collect(Collectors.toList());
        List<Integer> listAccountIds = listAccounts.stream().mapToInt(EntityAccount::getPk_account).boxed().collect(Collectors.toList());
        // get accounts from shared
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject objectAccount = getJsonObject(jsonData, i);
            EntitySharedAccount sharedAccount = new EntitySharedAccount(objectAccount);
            if (!listFkAccounts.contains(sharedAccount.getFk_account())) {
                listFkAccounts.add(sharedAccount.getFk_account());
            }
        }
        // Remove the accounts that are not in the shared accounts
        List<Integer> filterList = listAccountIds;
        // Example: foreign account ids [3, 4, 9] and shared fk_accounts [4] give [3, 9] to delete.
        // With no shared entries, filterList stays the whole foreign list, so [3, 4, 9] are all
        // deleted.
        if (!listFkAccounts.isEmpty()) {
            List<Integer> listIds = listAccountIds;
            filterList = listIds.stream().filter(item -> !listFkAccounts.contains(item)).collect(Collectors.toList());
        }
        // Delete Accounts
        room.DaoAccounts().deleteIn(filterList);
        onFinish.onFinish(true, "");
    }

    private boolean isOtherSubscriptionAccount(EntityAccount account) {
        return account.getFk_subscription() != fk_subscription;
    }

    // Deletes the records that the server reports in history_deleted
    private void processDeletedRecords(JSONObject jsonObject, OnProcessed onProcessed) {
        Log.i(TAG, "processDeletedRecords()");
        // ID number of records to be removed from the database
        JSONArray jsonDeleted = getArray(jsonObject, "history_deleted");
        Log.i(TAG, "jsonDeleted: " + jsonDeleted);
        // Get the table name to delete and the ID of the record to delete
        if (!isEmpty(jsonDeleted)) {
            for (int i = 0; i < jsonDeleted.length(); i++) {
                JSONObject jsonObjectDeleted = getJsonObject(jsonDeleted, i);
                String tableName = getString(jsonObjectDeleted, "table_name");
                int id = getInt(jsonObjectDeleted, "id");

                executeDelete(tableName, id);
            }
        }

        onProcessed.onEnd();
    }

    // This method deletes the record in the database whose recordID has received from the server
    private void executeDelete(String tableName, int id) {
        Log.i("EXECUTE_DELETE", "executeDelete: " + tableName + " -> " + id);
        // Table names must match exactly; any other name is ignored without error.
        switch (tableName) {
            case "table_categories":
                room.DaoCategories().delete(id);
                break;
            case "table_subcategories":
                room.DaoSubcategories().delete(id);
                break;
            case "table_accounts":
                room.DaoAccounts().delete(id);
                break;
            case "table_budgets":
                room.DaoBudgets().delete(id);
                break;
            case "table_movements":
                room.DaoMovements().delete(id);
                break;
            case "table_debts_records":
                room.DaoDebtsRecords().delete(id);
                break;
            case "table_debts":
                room.DaoDebts().delete(id);
                break;
            case "table_goals_records":
                room.DaoGoalsRecords().delete(id);
                break;
            case "table_goals":
                room.DaoGoals().delete(id);
                break;
            case "table_frequent_operations":
                room.DaoFrequentOperations().delete(id);
                break;
            case "table_pictures":
                room.DaoPictures().delete(id);
                break;
            default:
                break;
        }
    }

    // Phase 1
    // Resets the database with the user data, then saves users, shared groups, subscriptions and shared accounts
    private void saveData1(JSONObject jsonResponse) {
        // Information of user and subscription and structure of fields
        JSONObject jsonDataUser = getJsonObject(jsonResponse, "user_data");
        // Information from my shared groups users
        JSONObject jsonSharedData = getJsonObject(jsonResponse, "shared_data");
        // Information of my shared groups accounts
        JSONArray jsonSharedGroupsAccounts = getArray(jsonSharedData, "shared_users_accounts");
        // Information of my shared groups users
        JSONObject jsonSharedUsers = getJsonObject(jsonResponse, "shared_users");

        // Phase 1 steps, in order: reset the database from user_data, apply deletions, save the
        // user, handle my shared groups, save other users' shared groups, save subscription
        // accounts and categories, then save shared group accounts. Each step's callback advances
        // currentValue, seven steps in all, so a bar starting at 1 reaches 7 here.
        new DbResetDatabase(context, jsonDataUser, (success, message) -> {
            updateProgress(currentValue++, "DbResetDatabase()");
            // startDelete reads history_deleted from the whole phase 1 data object, not from
            // user_data.
            startDelete(jsonResponse, (success1, message1) -> {
                updateProgress(currentValue++, "startDelete()");
                saveDataUser(jsonDataUser, (success2, message2) -> {
                    updateProgress(currentValue++, "saveDataUser()");
                    saveMySharedGroups(jsonResponse, (success3, message3) -> {
                        updateProgress(currentValue++, "saveDataShared()");
                        saveSharedGroups(jsonSharedUsers, (success4, message4) -> {
                            updateProgress(currentValue++, "saveSharedGroups()");
                            saveDataSubscription(jsonResponse, (success5, message5) -> {
                                updateProgress(currentValue++, "saveDataSubscription()");
                                dbSync.sharedAccounts(jsonSharedGroupsAccounts, () ->
                                        updateProgress(currentValue++, "saveSharedAccounts()"));
                            });
                        });
                    });
                });
            });
        });
    }

    // This method starts the process phase 2
    private void saveData2(JSONObject jsonSharedCategories) {
        Log.i(TAG, "saveData2()");
        JSONObject jsonSharedData = getJsonObject(jsonSharedCategories, "shared_data");
        JSONObject jsonCategoryData = getJsonObject(jsonSharedCategories, "category_data");
        JSONObject jsonAccountData = getJsonObject(jsonSharedCategories, "account_data");

        // jsonCategories holds the table_subcategories array of category_data, so both
        // subcategories calls below save subcategories.
        JSONArray jsonCategories = getArray(jsonCategoryData, "table_subcategories");
        JSONArray jsonDebts = getArray(jsonAccountData, "table_debts");
        JSONArray jsonSubcategoriesShared = getArray(jsonSharedData, "table_subcategories");

        // Subcategories, shared subcategories and then debts
        updateMessage(R.string.message_syncing_subcategories);
        // Own subcategories, then shared subcategories, then debts. These three steps take the bar
        // from 8 to 10 when phase 1 completed all seven of its steps.
        dbSync.subcategories(jsonCategories, () -> {
            updateProgress(currentValue++, "saveSubcategories()");
            dbSync.subcategories(jsonSubcategoriesShared, () -> {
                updateProgress(currentValue++, "saveSubCategoriesShared()");
                dbSync.debts(jsonDebts, () -> updateProgress(currentValue++, "saveDebts()"));
            });
        });
    }

    // This method starts the process of phase 3
    // Budgets, goals records, debts records and frequent operations
    private void saveData3(JSONObject jsonData) {
        Log.i(TAG, "saveData3()");
        JSONObject jsonInformation = getJsonObject(jsonData, "account_data");
        JSONObject jsonFkData = getJsonObject(jsonData, "fk_data");

        JSONArray jsonDebtsRecords = getArray(jsonFkData,"table_debts_records");
        JSONArray jsonGoalsRecords = getArray(jsonFkData,"table_goals_records");
        JSONArray jsonFrequentOperations = getArray(jsonInformation, "table_frequent_operations");
        JSONArray jsonBudgets = getArray(jsonFkData, "table_budgets");

        updateMessage(R.string.message_syncing_budgets);
        // Budgets, goal records, debt records and frequent operations are saved in that order, and
        // the message changes before each one. The four steps take the bar to 14, the initial
        // maximum.
        dbSync.budgets(jsonBudgets, () -> {
            updateProgress(currentValue++, "saveBudgets()");
            updateMessage(R.string.message_syncing_goals);
            dbSync.goalRecords(jsonGoalsRecords, () -> {
                updateProgress(currentValue++, "saveGoalRecords()");
                updateMessage(R.string.message_syncing_debts);
                dbSync.debtRecords(jsonDebtsRecords, () -> {
                    updateProgress(currentValue++, "saveDebtRecords()");
                    updateMessage(R.string.message_syncing_frequent_operations);
                    dbSync.frequentOperations(jsonFrequentOperations, false, () ->
                            updateProgress(currentValue++, "saveFrequentOperations()"));
                });
            });
        });
    }

    // This method starts the process phase 4
    // jsonAccountData is sent first and then jsonSharedData
    private void saveData4(JSONObject jsonData) {
        Log.i(TAG, "saveData4()");
        JSONObject jsonAccountData = getJsonObject(jsonData, "account_data");
        JSONObject jsonSharedData = getJsonObject(jsonData, "shared_data");
        JSONArray jsonMovements = getArray(jsonAccountData, "table_movements");
        JSONArray jsonMovementsShared = getArray(jsonSharedData, "table_movements");
        // Total movements and total movements shared
        setProgress(jsonMovements, jsonMovementsShared);
        updateMessage(R.string.message_syncing_movements);
        // Own movements are saved with false, then shared ones with true. The position callback
        // advances currentValue for each position it reports, and each completion adds one more
        // step. showProgress leaves the bar alone once currentValue passes maxValue.
        dbSync.movements(jsonMovements, false, () -> {
            updateProgress(currentValue++, "saveMovements()");
            dbSync.movements(jsonMovementsShared, true, () -> updateProgress(currentValue++, "saveMovements()"),
                    position -> updateProgress(currentValue++, "saveMovementsShared()"));
        }, position -> updateProgress(currentValue++, "saveMovements()"));
    }

    // jsonFkData is sent first and then jsonSharedData
    private void saveData5(JSONObject jsonData) {
        Log.i(TAG, "saveData5()");
        JSONObject jsonFkData = getJsonObject(jsonData, "fk_data");
        JSONObject jsonSharedData = getJsonObject(jsonData, "shared_data");
        JSONArray jsonPictures = getArray(jsonFkData, "table_pictures");
        JSONArray jsonPicturesShared = getArray(jsonSharedData, "table_pictures");
        // Update Message
        updateMessage(R.string.card_premium_message);
        // Own pictures first, then shared ones, with a single progress step after both.
        dbSync.pictures(jsonPictures, () ->
                dbSync.pictures(jsonPicturesShared, () -> updateProgress(currentValue++, "savePictures()")));
    }

    // Accounts and categories of the subscription and of the shared data
    private void saveDataSubscription(JSONObject jsonData, OnFinished onFinish) {
        JSONObject jsonInformation = getJsonObject(jsonData, "subscription_data");
        JSONObject jsonDataShared = getJsonObject(jsonData, "shared_data");
        JSONArray jsonAccounts = getArray(jsonInformation, "table_accounts");
        JSONArray jsonCategories = getArray(jsonInformation, "table_categories");
        JSONArray jsonSharedAccounts = getArray(jsonDataShared, "table_accounts");
        JSONArray jsonSharedCategories = getArray(jsonDataShared, "table_categories");
        updateMessage(R.string.message_syncing_accounts);
        // accounts
        dbSync.accounts(jsonAccounts, () -> {
            Log.i(TAG, "saveAccounts()");
            dbSync.accounts(jsonSharedAccounts, () -> {
                Log.i(TAG, "saveSharedAccounts()");
                updateMessage(R.string.message_syncing_categories);
                dbSync.categories(jsonCategories, () -> {
                    Log.i(TAG, "saveCategories()");
                    // shared Categories
                    dbSync.categories(jsonSharedCategories, () -> {
                        Log.i(TAG, "saveSharedCategories()");
                        onFinish.onFinish(true, "");
                    });
                });
            });
        });
    }

    // This method processes user and user preferences
    private void saveDataUser(JSONObject jsonInformation, OnFinished onFinish) {
        JSONArray jsonAccountData = getArray(jsonInformation, "user_accounts");
        JSONArray jsonSubscriptions = getArray(jsonInformation, "user_subscriptions");
        JSONArray jsonPreferences = getArray(jsonInformation, "user_preferences");
        JSONArray jsonCards = getArray(jsonInformation, "table_cards");
        JSONArray jsonGoals = getArray(jsonInformation, "table_goals");
        JSONArray jsonCurrencies = getArray(jsonInformation, "table_currencies");
        // The user is saved with flag true, then subscriptions, preferences, cards, goals and
        // currencies, each started from the previous callback.
        dbSync.user(jsonAccountData, true, () ->
                dbSync.subscription(jsonSubscriptions, true, () -> {
                    Log.i(TAG, "saveSubscriptions()");
                    dbSync.preference(jsonPreferences, true, () -> {
                        Log.i(TAG, "savePreferences()");
                        dbSync.userCards(jsonCards, () -> {
                            Log.i(TAG, "saveCards()");
                            updateMessage(R.string.message_syncing_goals);
                            dbSync.goals(jsonGoals, () -> {
                                Log.i(TAG, "saveGoals()");
                                dbSync.currencies(jsonCurrencies, () -> {
                                    Log.i(TAG, "saveCurrencies()");
                                    onFinish.onFinish(true, "");
                                    // update_profile is only set after the caller's callback has
                                    // returned.
                                    preferences.edit().putBoolean("update_profile", true).apply();
                                });
                            });
                        });
                    });
                }));
    }

    // Get Total Movements
    private int getMaxValue(JSONArray jsonMovements, JSONArray jsonMovementsShared) {
        Log.i(TAG, "getMaxValue()");
        int totalMovements = jsonMovements.length();
        int totalSharedMovements = jsonMovementsShared.length();
        Log.i("TOTAL_VALUES", "totalMovements: " + totalMovements + ", totalSharedMovements: " + totalSharedMovements);
        // Adds to the current maxValue rather than to INITIAL_MAX_VALUE; for example, 14 + 100 +
        // 20 = 134.
        return maxValue + totalMovements + totalSharedMovements;
    }

    // Called from updateProgress() on the UI thread
    // It updates the progress bar
    private void showProgress(double value) {
        // Example: value 67 with maxValue 134 gives (67 / 134) * 100 = 50, shown as 50 %. The
        // division is in double, so the percentage is only truncated at the cast.
        int total = (int) ((value / maxValue) * 100);
        String progressText = total + " %";
        // Avoid overflow progress
        if (value <= maxValue) {
            textProgress.setText(progressText);
            progressBar.setProgress((int) value);
        }

        Log.i(TAG, (int) value + "/" + maxValue + " (" + progressText + ")");
    }

    private void hideProgress() {
        // INVISIBLE keeps the views' layout space, so the screen does not shift when they are
        // shown again.
        progressBar.setVisibility(View.INVISIBLE);
        textProgress.setVisibility(View.INVISIBLE);
    }

    // A method to update the progress
    private void updateProgress(double value, String currentMethod) {
        Log.i(TAG, currentMethod);
        // Only register-again runs show progress. The view update is posted to the UI thread
        // because callers run on background and callback threads.
        if (isRegisterAgain) {
            activity.runOnUiThread(() -> showProgress(value));
        }
    }

    private void updateMessage(int message) {
        // findViewById returns null when the layout has no textMessage, and messages are then
        // skipped. The text is set on the UI thread because callers run on background threads.
        if (textMessage != null) {
            activity.runOnUiThread(() -> textMessage.setText(message));
        }
    }
}
