/*
 * Sends transfers, each made of an expense movement and an income movement, to the server via a
 * socket or request client chosen once from the stored preference. Insert, update and delete all
 * check canSendRequest first. Offline behaviour differs per method. insert hands the pictures to
 * RequestTransfers.insertPictures and delete removes the pair through DbDelete. update only
 * reports the not-network message, so this class does not apply an offline edit locally.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestTransfers
import com.jalrora.gastosdiarios4.server.sockets.SocketTransfers
import org.json.JSONArray
import unnamed.logInfoWithBoolean

class ServiceTransfers(private val context: Context) : Services() {
    private val messageNotNetwork = context.getString(R.string.message_not_network)
    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        useSocket = preference != null && preference.service == 1
    }

    fun insert(entityExpense: EntityMovement, entityIncome: EntityMovement, jsonPictures: JSONArray, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketTransfers(context).insert(entityExpense, entityIncome, jsonPictures, listener)
            } else {
                RequestTransfers(context).insert(entityExpense, entityIncome, jsonPictures, listener)
            }
        } else {
            // Offline, the pictures still go to a RequestTransfers instance, even when useSocket
            // is true. Note that the argument order differs from insert: pictures come first, then
            // expense, then income. The listener is called only after insertPictures returns.
            val requestTransfers = RequestTransfers(context)
            requestTransfers.insertPictures(jsonPictures, entityExpense, entityIncome)
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * Both picture arrays are forwarded unchanged to the chosen client; when offline, neither is
     * used.
     */
    fun update(entityExpense: EntityMovement, entityIncome: EntityMovement, jsonPictures: JSONArray, jsonPkPicturesDelete: JSONArray, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketTransfers(context).update(entityExpense, entityIncome, jsonPictures, jsonPkPicturesDelete, listener)
            } else {
                RequestTransfers(context).update(entityExpense, entityIncome, jsonPictures, jsonPkPicturesDelete, listener)
            }
        } else {
            // Unlike insert and delete, nothing is changed locally when offline.
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun delete(entityExpense: EntityMovement, entityIncome: EntityMovement, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketTransfers(context).delete(entityExpense, entityIncome, listener)
            } else {
                RequestTransfers(context).delete(entityExpense, entityIncome, listener)
            }
        } else {
            // Offline: remove the transfer locally, then report the missing network
            val dbDelete = DbDelete(context)
            // The listener fires from inside the DbDelete callback, so it is reached only after
            // that local deletion calls back; if the callback never runs, the caller is never
            // told.
            dbDelete.transfer(entityExpense, entityIncome, null) {
                listener.onFinish(true, messageNotNetwork)
            }
        }
    }

    companion object {
        const val TAG = "SERVICE_TRANSFERS"
    }
}
