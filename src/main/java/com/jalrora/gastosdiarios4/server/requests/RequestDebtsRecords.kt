/*
 * Keeps debt records in step with the server. Insert and update build a JSON payload holding the
 * record and, while its parent debt is still pending insertion on the server, that debt as well.
 * They send it through the inherited send helper. On success, the server's debt and record
 * overwrite the local copies, and the listener gets the outcome and message. Delete hands its
 * payload builder and local removal step to the inherited delete helper.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject

class RequestDebtsRecords(val context: Context) : Services() {

    companion object {

        const val TAG = "REQUEST_DEBTS_RECORDS"

        val URL get() =
            "${Services.URL_ROOT}/table-debts-records"

    }

    private val db = AppDB.getInstance(context)

    private fun deleteLocal(
        entityLocal: EntityDebtRecord,
        serverDate: String?,
        nextProcess: (() -> Unit)
    ) {
        Log.i(TAG, "deleteLocal()")
        DbDelete(context)
            .debtRecord(entityLocal, serverDate) { nextProcess() }
    }

    private fun getParamsDelete(entityLocal: EntityDebtRecord): JSONObject =
        JSONObject().apply {
            put("event", "debt-record-delete")
            put("data", JSONObject().apply {
                // The !! calls throw before anything is sent if the record has no primary key or
                // no user.
                put("id", entityLocal.pk_debt_record!!)
                put("fk_user", entityLocal.fk_user!!)
                put("fk_subscription", DbQuery(context).fkSubscription)
            })
        }

    private fun getParamsRecord(
        idEvent:String,
        serverCommand: String,
        entityLocal: EntityDebtRecord
    ): JSONObject {
        Log.i(TAG, "getParamsRecord()")
        // The parent debt is sent along only while its own insert is still pending on the server
        val pendingDebtJson = db.daoDebts()
            .get(entityLocal.fk_debt)
            ?.let { if (it.server_insert == 1) it else null }
            ?.getJson("insert", false)

        // When pendingDebtJson is null, org.json's put removes the key instead of storing null.
        // The object then stays empty, so the length check below leaves "pendings" out of the
        // payload.
        val jsonPendings = JSONObject().apply {
            put("table_debts", pendingDebtJson)
        }

        return getParams(
            event = idEvent,
            jsonObject = JSONObject().apply {
                put(
                    "record", entityLocal.getJson(
                        serverCommand,
                        false
                    )
                )
                if (jsonPendings.length() > 0) put("pendings", jsonPendings)
            }
        )
    }

    private fun syncDebt(entityLocal: EntityDebtRecord, jsonData: JSONObject) {
        Log.i(TAG, "syncDebt()")
        val jsonTable = getJsonObject(jsonData, "table_debts")
        val debgLocal = db.daoDebts().get(entityLocal.fk_debt)

        // An empty "table_debts" object means the server returned no debt, and local debts stay as
        // they are.
        if (jsonTable.length() > 0) {
            val entityDebtServer = EntityDebt(jsonTable)
            debgLocal?.let {
                db.updateDebt(entityDebtServer, it)
                Log.i(TAG, "Debt updated!")
            } ?: run {
                db.insertDebt(entityDebtServer)
                Log.i(TAG, "Debt inserted!")
            }
            // debgLocal was read before the update, so this passes the old local key and the
            // server key for the records pointing at that debt. It runs only when the debt already
            // existed locally.
            debgLocal?.let {
                db.daoDebtsRecords().syncFkDebt(it.pk_debt, entityDebtServer.pk_debt)
            }
            // The server's debt key is stored under "fk_debt". The !! throws if the server's debt
            // came back without a key.
            getPreferences(context).edit { putInt("fk_debt", entityDebtServer.pk_debt!!) }
        } else {
            Log.i(TAG, "No debt to sync!")
        }
    }

    private fun syncLocal(
        entityLocal: EntityDebtRecord,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        // On failure nothing local changes, but the listener is still called with the response's
        // message.
        if (success) {
            val jsonData = getJsonObject(response, "data")
            val entityServer = EntityDebtRecord(
                getJsonObject(jsonData, "table_debts_records")
            )

            // The parent debt is synced before the record, so the debt key is settled before the
            // record's row is overwritten.
            syncDebt(entityLocal, jsonData)
            db.updateDebtRecord(entityServer, entityLocal)
        }

        listener.onFinish(
            success = success,
            message = getMessage(response)
        )
    }

    fun delete(entityLocal: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "delete()")
        delete(
            context = context,
            url = URL,
            entity = entityLocal,
            getParams = this::getParamsDelete,
            deleteLocal = this::deleteLocal,
            listener = listener
        )
    }

    /**
     * Insert and update differ only in the event name and the command written into the record's
     * JSON. Both share the same success handling.
     */
    fun insert(entityLocal: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "insert()")
        send(
            context = context,
            url = URL,
            params = getParamsRecord(
                idEvent = "debt-record-insert",
                serverCommand = "insert",
                entityLocal = entityLocal
            ),
            onSuccess = { response, success ->
                syncLocal(entityLocal, response, success, listener)
            },
            listener = listener
        )
    }

    fun update(entityLocal: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "update()")
        send(
            context = context,
            url = URL,
            params = getParamsRecord(
                idEvent = "debt-record-update",
                serverCommand = "update",
                entityLocal = entityLocal
            ),
            onSuccess = { response, success ->
                syncLocal(entityLocal, response, success, listener)
            },
            listener = listener
        )
    }

}
