/*
 * Runs a two-step "changes" sync against the server and writes each reply into the local database.
 * start checks connectivity and sends step 1; step 2 is sent only when step 1 reports success.
 * Each request carries Parameters data plus the user, subscription and stored last-sync date. A
 * successful reply's "data" object is saved on a background thread. Step 1 runs a chain of
 * DbDelete/DbSync calls, each callback starting the next table; step 2 saves movements and then
 * pictures. Every stage advances the shared currentValue counter, which is only written to the
 * log.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbDelete
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server_3.Parameters
import com.jalrora.gastosdiarios4.server_3.PicturesFiles
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The context must be an Activity, because it is cast at construction. The TextView may be null,
 * in which case status messages are skipped.
 */
class RequestSyncChanges(
    private val context: Context
    , private var textMessage: TextView?): Services() {
    private val TAG = "REQUEST_SYNC_CHANGES"
    private val CHANGES = "changes"
    private val STEP = "step"
    private val STEP_1 = 1
    private val STEP_2 = 2
    /**
     * A non-Activity context throws ClassCastException here, before any sync starts.
     */
    private val activity: Activity = context as Activity
    private var dbSync: DbSync = DbSync(context)
    private val fileManager: FileManager = FileManager(context)
    private val parameters: Parameters = Parameters(context)
    private val preferences: SharedPreferences = Functions(context).sharedPreferences
    /**
     * The user and subscription keys are read once, when the object is created, and are sent as
     * pk_user and pk_subscription in every request.
     */
    private var fk_user: Int = DbQuery(context).getFk_user()
    private var fk_subscription: Int = DbQuery(context).getFk_subscription()
    /**
     * Starts at 1, and each save stage post-increments it, so the first logged progress is 1.0,
     * then 2.0, and so on.
     */
    private var currentValue = STEP_1
    /**
     * Set once in requestSync, so the timings logged for step 2 include the time spent on step 1.
     */
    private var startTime: Long = 0

    /**
     * When offline, the listener gets success true, code 0 and the bad-connection message, and no
     * request is sent.
     */
    fun start(listener: OnSyncFinished) {
        if (!NetworkState(context).isOnline()) {
            context.getString(R.string.message_connection_bad).also { message ->
                listener.onFinish(true, message, 0)
            }
            return
        }

        PicturesFiles(context).sync()
        updateMessage(R.string.message_syncing)
        requestSync(listener)
    }

    /**
     * Step 1 and step 2 take their payloads from different Parameters methods. Any other step, or
     * a JSONException, yields the empty object created at the start.
     */
    private fun getJsonData(step: Int): JSONObject {
        var dataObject = JSONObject()
        try {
            if (step == STEP_1) {
                dataObject = parameters.getParamsData1()
            } else if (step == STEP_2) {
                dataObject = parameters.getParamsData2()
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonData()")
        }
        return dataObject
    }

    /**
     * A missing "date_last_sync" preference is sent as an empty string. If a put throws, the
     * exception is captured and the partly filled object is still returned.
     */
    private fun getParamsSync(step: Int): JSONObject {
        val dateLastSync = preferences.getString("date_last_sync", "")
        val paramsObject = JSONObject()
        try {
            paramsObject.put("request", "sync")
            paramsObject.put("database", "MAIN")
            paramsObject.put("option", CHANGES)
            paramsObject.put(STEP, step)
            paramsObject.put("pk_user", fk_user)
            paramsObject.put("pk_subscription", fk_subscription)
            paramsObject.put("date_last_sync", dateLastSync)
            paramsObject.put("data", getJsonData(step))
            paramsObject.put("auth_params", parameters.getJSONAuth())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsSync()")
        }
        return paramsObject
    }

    /**
     * Nests the step 2 request inside the step 1 callback, so the two requests never overlap. A
     * step 1 failure is passed on with its own code, and step 2's result goes to the caller
     * unchanged.
     */
    private fun requestSync(listener: OnSyncFinished) {
        startTime = System.currentTimeMillis()
        sendRequestSync(STEP_1, object : OnSyncFinished {
            override fun onFinish(success: Boolean, message: String, code: Int) {
                printTime(startTime, "STEP_1")
                if (success) {
                    sendRequestSync(STEP_2, object :
                        OnSyncFinished {
                        override fun onFinish(
                            success: Boolean,
                            message: String,
                            code: Int
                        ) {
                            printTime(startTime, "STEP_2")
                            Log.i(TAG, "requestSync(): sync finished!")

                            listener.onFinish(success, message, code)
                        }
                    })
                } else {
                    listener.onFinish(false, message, code)
                }
            }
        })
    }

    /**
     * There are three outcome paths. A saved reply reports code 0; a server-side failure uses
     * errorCode of the reply; a null reply or no network reports 101; an exception reports 102.
     * All failure messages start with "requestSync(): ".
     */
    private fun sendRequestSync(step: Int, listener: OnSyncFinished) {
        Log.i(TAG, "sendRequestSync(): $step")
        val dataJSON = getParamsSync(step)

        saveJsonOnFile("params", step, dataJSON)
        RequestManager(context).sync(
            CHANGES, dataJSON, 5000,
            { dataValue: JSONObject?, _: Boolean, _: String ->

                printTime(startTime, "Got response from server...")
                if (dataValue != null) {
                    saveJsonOnFile("response", step, dataValue)
                    // Only replies that success() accepts reach the database; otherwise the
                    // server's message is passed on.
                    if (success(dataValue)) {
                        saveOnDatabase(step, dataValue, object :
                            OnFinished {
                            override fun onFinish(success: Boolean, message: String) {
                                listener.onFinish(
                                    success,
                                    message,
                                    0
                                )
                            }
                        })
                    } else {
                        val syncMessage = "requestSync(): " + getMessage(dataValue)
                        listener.onFinish(
                            false,
                            syncMessage,
                            errorCode(dataValue)
                        )
                    }
                } else {
                    listener.onFinish(false, "requestSync(): response null", 101)
                }
            },
            {

                val message = "requestSync(): " + context.getString(R.string.message_not_network)
                listener.onFinish(false, message, 101)
            },
            { error: Exception ->

                val syncMessage = "requestSync(): " + error.message
                listener.onFinish(false, syncMessage, 102)
            }
        )
    }

    // Does nothing: params and responses are not written to disk.
    private fun saveJsonOnFile(keyName: String, step: Int, json: JSONObject) {
    }

    /**
     * Each call creates its own single-thread executor, so the database work runs off the caller's
     * thread. A step other than 1 or 2 saves nothing but still reports success.
     */
    private fun saveOnDatabase(requestSync: Int, response: JSONObject, listener: OnFinished) {
        val data = getJsonObject(response, "data")

        val executor = Executors.newSingleThreadExecutor()
        executor.execute {

            if (requestSync == STEP_1) {
                saveData1(data)
            } else if (requestSync == STEP_2) {
                saveMovements(data)
            }

            // The completion is posted to the main looper, so requestSync's callbacks, including
            // the start of step 2, run on the UI thread. The result here is always true with an
            // empty message, posted once saveData1 or saveMovements returns.
            Handler(Looper.getMainLooper()).post {
                Log.i(TAG, "saveOnDatabase() has finished!")
                listener.onFinish(true, "")
            }
        }
    }

    private fun saveData1(dataResult: JSONObject) {
        Log.i(TAG, "saveData1()")
        historyDeleted(dataResult)
    }

    /**
     * Deleted-history records are applied first, and the DbDelete callback continues the step 1
     * chain with user accounts.
     */
    private fun historyDeleted(dataResult: JSONObject) {
        val historyArray = getArray(dataResult, "history_deleted")

        DbDelete(context).history(historyArray) {
            syncUserAccounts(dataResult)
        }
    }

    /**
     * Each stage logs the name of the stage that just completed. For example, the first time this
     * runs it logs "historyDeleted(): 1.0", then the users' completion starts subscriptions.
     */
    private fun syncUserAccounts(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "historyDeleted()")
        val usersArray = getArray(dataResult, "user_accounts")
        

        dbSync.user(usersArray, true) {
            syncSubscriptions(dataResult)
        }
    }

    private fun syncSubscriptions(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveUsers()")
        val subscriptionsArray = getArray(dataResult, "user_subscriptions")
        

        dbSync.subscription(subscriptionsArray, true) {
            syncPreferences(dataResult)
        }

    }

    private fun syncPreferences(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveSubscriptions()")
        val preferencesArray = getArray(dataResult, "user_preferences")
        

        dbSync.preference(preferencesArray, true) {
            syncAccounts(dataResult)
        }

    }

    private fun syncAccounts(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "savePreferences()")
        val accountsArray = getArray(dataResult, "table_accounts")
        

        dbSync.accounts(accountsArray) {
            syncCards(dataResult)
        }

    }

    private fun syncCards(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveAccounts()")
        val cardsArray = getArray(dataResult, "table_cards")
        

        dbSync.cards(cardsArray) {
            syncCategories(dataResult)
        }
    }

    private fun syncCategories(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveCards()")
        val categoriesArray = getArray(dataResult, "table_categories")
        

        dbSync.categories(categoriesArray) {
            syncSubcategories(dataResult)
        }

    }

    private fun syncSubcategories(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveCategories()")
        val subcategoriesArray = getArray(dataResult, "table_subcategories")
        

        dbSync.subcategories(subcategoriesArray) {
            startSaveData2(dataResult)
        }

    }

    /**
     * Marks the end of the subcategories stage and continues with the second half of the step 1
     * data, not with the step 2 request.
     */
    private fun startSaveData2(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveSubcategories()")
        saveData2(dataResult)
    }

    /**
     * Switches the status text before budgets are saved; budgets are the first table of this half.
     */
    private fun saveData2(dataResult: JSONObject) {
        Log.i(TAG, "saveData2()")
        updateMessage(R.string.message_syncing_subcategories)
        val budgetsArray = getArray(dataResult, "table_budgets")
        

        dbSync.budgets(budgetsArray) {
            syncBudgets(dataResult)
        }


    }

    /**
     * Runs after budgets are saved, logs that, and then saves goals.
     */
    private fun syncBudgets(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveBudgets()")
        val goalsArray = getArray(dataResult, "table_goals")
        

        dbSync.goals(goalsArray) {
            syncGoalRecords(dataResult)
        }


    }

    private fun syncGoalRecords(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveGoals()")
        val goalRecordsArray = getArray(dataResult, "table_goals_records")
        
        dbSync.goalRecords(goalRecordsArray) {
            syncDebts(dataResult)
        }
    }

    private fun syncDebts(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveGoalRecords()")
        val debtsArray = getArray(dataResult, "table_debts")
        

        dbSync.debts(debtsArray) {
            syncDebtRecords(dataResult)
        }
    }

    private fun syncDebtRecords(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveDebts()")
        val debtRecordsArray = getArray(dataResult, "table_debts_records")
        

        dbSync.debtRecords(debtRecordsArray) {
            syncFrequentOperations(dataResult)
        }
    }

    private fun syncFrequentOperations(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveDebtRecords()")
        val frequentArray = getArray(dataResult, "table_frequent_operations")
        

        dbSync.frequentOperations(frequentArray, true) {
            syncDataDelete(dataResult)
        }

    }

    /**
     * This is the last step 1 stage. markedForDeleted takes no callback, so the chain ends here
     * without a further progress log.
     */
    private fun syncDataDelete(dataResult: JSONObject) {
        updateProgress((currentValue++).toDouble(), "saveFrequentOperations()")
        val dataDeleteArray = getArray(dataResult, "data_delete")
        

        dbSync.markedForDeleted(dataDeleteArray)
    }

    /**
     * Handles the step 2 reply. The second lambda is called during the movement save and only logs
     * progress, ignoring its Int argument.
     */
    private fun saveMovements(dataResult: JSONObject) {
        Log.i(TAG, "saveMovements()")

        val moveArray = getArray(dataResult, "table_movements")

        updateMessage(R.string.message_syncing_movements)


        dbSync.movements(moveArray, true, {
            updateProgress(currentValue++.toDouble(), "saveMovements() finished")
            // The last-sync date is replaced with the server's date only after movements finish.
            // The next getParamsSync sends it, while an earlier failure leaves the old date in
            // place.
            val dateLast = getString(dataResult, "server_date")
            preferences.edit()
                .putString("date_last_sync", dateLast).apply()
            savePictures(dataResult)
        }, { _: Int ->
            updateProgress(currentValue++.toDouble(), "saveMovements() on process")
        })
    }

    /**
     * Pictures are saved after movements and the date update, with the same status text as
     * movements.
     */
    private fun savePictures(dataResult: JSONObject) {
        Log.i(TAG, "savePictures()")
        val pictures = getArray(dataResult, "table_pictures")
        updateMessage(R.string.message_syncing_movements)

        dbSync.pictures(pictures) {
            updatePicturesProgress()
        }
    }

    private fun updatePicturesProgress() {
        updateProgress((currentValue++).toDouble(), "savePictures()")
    }

    /**
     * Progress is only logged; no view is updated.
     */
    private fun updateProgress(progress: Double, message: String) {
        Log.i(TAG, message + ": " + progress)
    }

    private fun updateMessage(resource: Int) {
        // runOnUiThread is needed because this is called from the executor thread in
        // saveOnDatabase (saveMovements) and must touch the view only on the UI thread.
        if (textMessage != null) activity.runOnUiThread{textMessage!!.setText(resource)}
    }
}
