/*
 * Sends insert, update and delete requests for one debt record to the server through a
 * RequestManager and then brings the local Room database in line with the result. Each request
 * method first checks canSendRequest(context) and, if it may send, builds its JSON payload with
 * getParams. It hands three callbacks to RequestManager, for response, timeout and failure, which
 * route into companion functions that receive this instance so they can reach its private helpers.
 * A confirmed delete, an unconfirmed delete or a timeout removes the local row, and the last two
 * also queue an EntityDeleted marker for a later sync.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * fk_subscription goes into the delete payload and into every EntityDeleted marker this class
 * writes.
 */
class RequestDebtRecord(private val context: Context, private val fk_subscription: Int):Services() {
    private val TAG = "REQUEST_DEBT_RECORD"
    private val appDb: AppDb = AppDb.getInstance(context)
    /**
     * Created once in init and shared by all three request methods of this instance.
     */
    private val requestManager: RequestManager

    init{
        requestManager = RequestManager(context)
    }
    /**
     * Wraps the entity data in a fixed envelope with database MAIN and option table_debts_records.
     * If a JSONException is thrown, it is passed to captureException and the partly filled object
     * is still returned.
     */
    fun getParams(entity: EntityDebtRecord, request: String): JSONObject {
        val json = JSONObject()
        try {
            json.put("request", request)
            json.put("database", "MAIN")
            json.put("option", "table_debts_records")
            // For example, request "update" sends entity.getJson("update", false), while "delete"
            // or any other string sends entity.getJsonDelete(fk_subscription).
            if (request == "insert" || request == "update") {
                json.put("data", entity.getJson(request, false))
            }else{
                json.put("data", entity.getJsonDelete(fk_subscription))
            }
        } catch (e: JSONException) {
            captureException(
                "ROOM_DATABASE",
                e,
                "getParams()"
            )
        }
        return json
    }
    fun requestInsert(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(params,
                { s: JSONObject?, c: Boolean, m: String -> onInsertResponse(this, entity, listener, s, c, m) },
                { s: String -> onInsertTimeout(listener, s) },
                { e: Exception -> onInsertFailure(listener, e) })
        } else {
            // When no request may be sent, the listener is told success with an empty message and
            // the local data is left as it is.
            listener.onFinish(true, "")
        }
    }
    fun requestUpdate(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(params,
                { s: JSONObject?, c: Boolean, m: String -> onUpdateResponse(this, entity, listener, s, c, m) },
                { s: String -> onUpdateTimeout(listener, s) },
                { e: Exception -> onUpdateFailure(listener, e) })
        } else {
            listener.onFinish(true, "")
        }
    }
    fun requestDelete(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestRecord()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(params,
                { s: JSONObject?, c: Boolean, m: String -> onDeleteResponse(this, entity, listener, s, c, m) },
                { s: String -> onDeleteTimeout(this, entity, listener, s) },
                { e: Exception -> onDeleteFailure(listener, e) })
        } else {
            // An offline delete goes through deleteLocal with delete = false, so a marker is
            // queued and the server delete can be replayed later.
            deleteLocal(entity, false, "", listener)
        }
    }

    /**
     * The delete flag means the server confirmed the deletion, and message is passed through to
     * the listener unchanged.
     */
    private fun deleteLocal(entity: EntityDebtRecord, delete: Boolean, message: String, listener: OnFinished) {
        //Delete the debt record locally.
        //When the server did not confirm the deletion, mark it for a later sync.
        if(!delete){
            // pk_debt_record is force-unwrapped, so a record with no key throws here before
            // anything is deleted.
            appDb.daoMarkedForDelete().insert(
                EntityDeleted("table_debts_records", "pk_debt_record", entity.pk_debt_record!!,
                    fk_subscription, entity.fk_user)
            )
        }
        appDb.daoDebtsRecords().delete(entity)
        //Finish execution.
        listener.onFinish(true, message)
    }

    /**
     * Reads the first object of the response data, builds an entity from it and hands both
     * versions to updateDebtRecord; it writes nothing when successAndNotError rejects the
     * response.
     */
    private fun syncLocal(entityLocal: EntityDebtRecord, response: JSONObject?){
        if(successAndNotError(response)){
            val json = getJsonObject(getData(response), 0)
            val entity = EntityDebtRecord(json)
            appDb.updateDebtRecord(entity, entityLocal)
        }
    }
//region Interface
    companion object {

        private fun onInsertResponse(
            request: RequestDebtRecord,
            entity: EntityDebtRecord,
            listener: OnFinished,
            s: JSONObject?,
            c: Boolean,
            m: String
        ) {
            // syncLocal applies its own check on the response, so the listener always receives the
            // server's c and m, even when nothing was written.
            request.syncLocal(entity, s)
            listener.onFinish(c, m)
        }

        private fun onInsertTimeout(listener: OnFinished, s: String) {
            // A timeout is reported as success with the timeout text, and the locally inserted
            // record is kept.
            listener.onFinish(true, s)
        }

        private fun onInsertFailure(
            listener: OnFinished,
            e: Exception
        ) {
            val error = "requestInsert(): $e"
            // The failure text is prefixed with the request name, and no local data is changed on
            // this path.
            listener.onFinish(false, error)
        }

        private fun onUpdateResponse(
            request: RequestDebtRecord,
            entity: EntityDebtRecord,
            listener: OnFinished,
            s: JSONObject?,
            c: Boolean,
            m: String
        ) {
            // Only on success is server_date copied from the response data and server_update reset
            // to 0, which clears the pending-upload flag on the record.
            if (c) {
                val serverDate = request.getString(request.getData(s), "server_date")
                entity.server_date = serverDate
                entity.server_update = 0
                request.appDb.updateDebtRecord(entity)
            }
            listener.onFinish(c, m)
        }

        private fun onUpdateTimeout(listener: OnFinished, s: String) {
            listener.onFinish(true, s)
        }

        private fun onUpdateFailure(
            listener: OnFinished,
            e: Exception
        ) {
            val error = "requestUpdate(): $e"
            listener.onFinish(false, error)
        }

        private fun onDeleteResponse(
            request: RequestDebtRecord,
            entity: EntityDebtRecord,
            listener: OnFinished,
            s: JSONObject?,
            c: Boolean,
            m: String
        ) {
            // A rejected delete is only logged. The local row is still removed, and because c is
            // false, a marker is queued.
            if(!c){
                Log.e(request.TAG, m)
            }
            request.deleteLocal(entity, c, m, listener)
        }

        private fun onDeleteTimeout(
            request: RequestDebtRecord,
            entity: EntityDebtRecord,
            listener: OnFinished,
            s: String
        ) {
            // A timeout counts as an unconfirmed delete, so the row is removed and a marker is
            // written.
            request.deleteLocal(entity, false, s, listener)
        }

        private fun onDeleteFailure(
            listener: OnFinished,
            e: Exception
        ) {
            val error = "requestDelete(): $e"
            // An exception leaves the local row in place and reports failure to the listener.
            listener.onFinish(false, error)
        }

        //endregion
    }
}
