package com.jalrora.gastosdiarios4.server.others

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Steps run strictly one after another. A step that throws stops everything after it, including
 * the server-date save and onFinished.
 */
suspend fun RequestSyncChanges.saveOnDatabase(root: JSONObject, onFinished: () -> Unit) {
    // At this point data is structured
    val data: JSONObject = this.getJsonObject(root, "data")

    val insert: JSONObject = this.getJsonObject(data, "data_insert")
    val update: JSONObject = this.getJsonObject(data, "data_update")
    val delete: JSONArray = this.getJsonArray(data, "data_delete")

    // The UserAccount should be part of 'data_update' objects
    val userAccount: JSONObject = this.getJsonObject(update, "user_accounts")

    val serverDate: String = userAccount.optString("server_date", "")

    // Update UserAccount
    this.updateUser(update)
    this.updatePreferences(update)
    this.updateSubscription(update)

    // Delete Records
    this.syncRecordsDelete(delete)

    // Insert Records
    this.syncAccounts(insert)
    this.syncCategories(insert)
    this.syncSubcategories(insert)
    this.syncBudgets(insert)
    this.syncGoals(insert)
    this.syncGoalRecords(insert)
    this.syncDebts(insert)
    this.syncDebtRecords(insert)
    this.syncFrequentOperations(insert)
    this.syncMovements(insert)
    this.syncPictures(insert)

    // Update Records
    this.syncCards(update)
    this.syncAccounts(update)
    this.syncBudgets(update)
    this.syncCategories(update)
    this.syncCurrencies(update)
    this.syncDebts(update)
    this.syncDebtRecords(update)
    this.syncFrequentOperations(update)
    this.syncGoals(update)
    this.syncGoalRecords(update)
    this.syncMovements(update)
    this.syncPictures(update)
    this.syncSubcategories(update)

    // Update Server Date
    this.saveServerDate(serverDate)

    // Done
    withContext(Dispatchers.Main) {
        Log.i("REQUEST_SYNC_CHANGES", "saveOnDatabase() has finished!")
        onFinished()
    }
}
