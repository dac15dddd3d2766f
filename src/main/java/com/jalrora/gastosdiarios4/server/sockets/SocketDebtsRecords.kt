/*
 * Does the same as the debt socket, but for individual debt records. Public methods assemble a
 * JSON body and pass it through send, which hands it to WebSocketManager with the record in a
 * one-element list under "table_debts_records".
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

class SocketDebtsRecords(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_DEBT_RECORDS"
    }


    //region SEND REQUEST
    private fun send(event: String, entity:EntityDebtRecord,
                     jsonData: JSONObject, listener: OnFinished
    ){
        WebSocketManager.sendRequest(event, "table_debts_records", listOf(entity), jsonData, listener)
    }

    /**
     * Needs a non-null pk_debt_record, otherwise the !! throws NullPointerException and no request
     * goes out. The payload holds only keys, not the record.
     */
    fun delete(entity:EntityDebtRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("id", entity.pk_debt_record!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }

        this.send("debt-record-delete", entity, json, listener)
    }

    /**
     * Insert and update differ only in the event name and the mode string passed to getJson.
     */
    fun insert(entity:EntityDebtRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }

        send("debt-record-insert", entity, json, listener)
    }

    fun update(entity:EntityDebtRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("debt-record-update", entity, json, listener)
    }
    //endregion




}
