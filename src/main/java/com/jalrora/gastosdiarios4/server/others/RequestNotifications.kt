/*
 * Asks the server for notifications newer than a stored cursor, saves each one locally and then
 * moves the cursor forward. send checks that a request can be made, builds the body with getParams
 * and passes the response to processNotifications. processNotifications first updates the
 * subscription from the response data and then saves each notification through DbLocal. The cursor
 * is the int preference PK_NOTIFICATION. It is read when the request is built and written only
 * once every save callback has reported back, and only then is the OnFinished listener told the
 * result.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbSubscriptions
import com.jalrora.gastosdiarios4.database.functions.DbLocal
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import unnamed.createSingleJsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestNotifications(val context: Context): Services() {
    companion object {
        /**
         * A getter, so the address is built from Services.URL_ROOT on every read rather than
         * stored once.
         */
        val URL get() = "${Services.URL_ROOT}/notifications"
        const val TAG = "REQUEST_NOTIFICATIONS"
        const val PENDING_NOTIFICATIONS = "pending-notifications"
        const val PENDING_SHARED_NOTIFICATIONS = "pending-shared-notifications"
        const val NOTIFICATIONS = "notifications"
        const val JSON = "json"
        const val PK_NOTIFICATION = "pk_notification"
        const val FK_USERS = "fk_users"
    }

    private val db: AppDB = AppDB.getInstance(context)
    private val messageNotNetwork = context.getString(R.string.message_not_network)

    /**
     * No request is made without a usable connection, but the listener is still called with true
     * and the no-network message. A timeout also reports true, while an exception reports false.
     */
    fun send(listener: OnFinished) {
        Log.i(TAG, "RequestNotifications.send()")
        if (canSendRequest(context)) {
            // *** C.1. PARAMS *** //
            val jsonObjectRoot = getParams()
            Log.i(TAG, "params: $jsonObjectRoot")
            // *** C.2. SEND REQUEST *** //
            RequestManager(context).send(
                URL,
                jsonObjectRoot,
                TIME_03_SECONDS,
                { jsonObjectResponse, success, messageResponse ->
                    onSendResponse(this, listener, jsonObjectResponse, success, messageResponse)
                },
                { messageResponse -> notifyFinished(listener, messageResponse) },
                { exception -> handleSendError(listener, exception) },
            )
        } else {
            Log.e(TAG, "send(): cannot send request!")
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * Sends the plain event unless the user shares with someone else. For example, with fkUser 5
     * and shared lists [7, 5] and [7, 9], distinct and filter leave [7, 9], so the shared event
     * goes out with fk_users [7, 9]. If the lists hold only 5, the filtered list is empty and the
     * plain event is sent.
     */
    private fun getParams(): JSONObject {
        // A cursor that was never stored is sent as 0.
        val pkNotification = context.getPreferences().getInt(PK_NOTIFICATION, 0)
        val fkUser = DbQuery(context).getFkUser()
        val fkUsers = db.daoSharedBetweenUsers().getListFkUserShared(fkUser) +
            db.daoSharedBetweenUsers().getListFkUserReceiver(fkUser)
        val sendDependent = fkUsers.distinct().filter { it != fkUser }

        return if (sendDependent.isEmpty()) {
            createSingleJsonObject("event", PENDING_NOTIFICATIONS).apply {
                put("data", JSONObject().apply {
                    put(PK_NOTIFICATION, pkNotification)
                    put("fk_user", fkUser)
                })
            }
        } else {
            createSingleJsonObject("event", PENDING_SHARED_NOTIFICATIONS).apply {
                put("data", JSONObject().apply {
                    put(PK_NOTIFICATION, pkNotification)
                    put("fk_user", fkUser)
                    put(FK_USERS, JSONArray().apply {
                        sendDependent.forEach { put(it) }
                    })
                })
            }
        }
    }

    /**
     * The success flag and message from RequestManager are not read here. The response is always
     * processed, and the outcome passed to the listener comes from success(response) and
     * getMessage(response).
     */
    private fun onSendResponse(
        notifications: RequestNotifications,
        listener: OnFinished,
        response: JSONObject,
        success: Boolean,
        message: String
    ) {
        Log.i(TAG, "response: $response")
        notifications.processNotifications(response, listener)
    }

    private fun handleSendError(
        listener: OnFinished,
        exception: Exception
    ) {
        notifyFailure(listener, "send(): ${exception.message}")
    }

    private fun notifyFailure(listener: OnFinished, message: String) {
        listener.onFinish(false, message)
    }

    private fun notifyFinished(listener: OnFinished, message: String) {
        listener.onFinish(true, message)
    }

    private fun logSubscriptionUpdate(data: JSONObject) {
        Log.i(TAG, "updateSubscription: $data")
    }

    /**
     * The listener is called exactly once on each path: directly when the array is empty, or from
     * the last save callback otherwise.
     */
    private fun processNotifications(response: JSONObject, listener: OnFinished) {
        // *** D.1. GET DATA/SUBSCRIPTION *** //
        val data = getJsonObject(response, "data")
        // Runs before the notifications are read, so the subscription is updated even when no
        // notifications arrive.
        DbSubscriptions(context).update(data) { logSubscriptionUpdate(data) }
        // *** D.2. GET ARRAY NOTIFICATIONS *** //
        val notifications = getJsonArray(data, NOTIFICATIONS)
        val size = notifications.length()
        // With nothing to save, the stored cursor is left unchanged.
        if (size == 0) listener.onFinish(success(response), getMessage(response))
        else {
            // *** D.3. SAVE ALL NOTIFICATIONS *** //
            var notificationNumber = 0
            var pkNotification = context.getPreferences().getInt(PK_NOTIFICATION, 0)
            // MAX_VALUE stands for no failure, so the final minOf with MAX_VALUE - 1 leaves the
            // cursor at the highest pk.
            var pkFailed = Int.MAX_VALUE
            for (i in 0 until size) {
                // *** D.3.1. DATA NOTIFICATION *** //
                val notification = getJsonObject(notifications, i)
                val event = notification.getString("event")
                // Each entry must carry event, pk_notification and json. Otherwise org.json throws
                // JSONException here, which is not caught.
                val pk = notification.getInt(PK_NOTIFICATION)
                val json = notification.getString(JSON)
                // *** D.3.2. SAVE ALL NOTIFICATIONS IN EACH TABLE *** //
                Log.i(TAG, "pkNotification: $pk, event: $event")
                // The counter, cursor and pkFailed are captured and shared by every callback
                // created in this loop.
                val onSaved: (Boolean) -> Unit = { success ->
                    if (!success) {
                        Log.e(TAG, "notification failed: pk=$pk, event=$event")
                        pkFailed = minOf(pkFailed, pk)
                    }
                    // The cursor takes the highest pk, whatever order the save callbacks run in,
                    // but stops below the lowest failed one so that one is fetched again. A failed
                    // save still counts toward completion.
                    pkNotification = maxOf(pkNotification, pk)
                    notificationNumber++
                    if (notificationNumber >= size) {
                        // Worked example: the stored cursor is 10, pks 11, 12 and 13 arrive, and
                        // 12 fails. The highest pk is 13 and pkFailed is 12, so the cursor becomes
                        // min(13, 11) = 11 and the next request asks again from 11.
                        pkNotification = minOf(pkNotification, pkFailed - 1)
                        val editor = context.getPreferences().edit()
                        editor.putInt(PK_NOTIFICATION, pkNotification)
                        editor.apply()
                        Log.i(TAG, "pk_notification committed: $pkNotification")
                        listener.onFinish(success(response), getMessage(response))
                    }
                }
                // A "json" that is not valid JSON counts as a failed save, so the rest are still saved.
                val params = try { JSONObject(json) } catch (e: JSONException) { null }
                if (params == null) onSaved(false) else DbLocal(context).saveFromNotifications(event, params, onSaved)
            }
        }
    }
}
