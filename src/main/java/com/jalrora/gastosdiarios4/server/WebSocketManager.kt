/*
 * Keeps a single OkHttp WebSocket to the server, sends JSON requests tagged with a random request
 * id and routes the replies back to whoever asked. init must run first, because it loads the user
 * key, email and token that connect sends as headers. The socket listener passes text frames,
 * binary frames and failures into onResponse. sendRequest registers listeners in PendingRequest
 * under the id and arms a ten-second timeout. onResponse parses each reply, stores any
 * notification key and saves events it does not recognise through dbLocal. onCallback then
 * resolves the pending listener on the main thread and notifies the global callback, while
 * failures queue a reconnect until disconnect turns reconnection off.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.functions.DbLocal
import com.jalrora.gastosdiarios4.models.ModelRequest
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import java.util.UUID

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONException
import org.json.JSONObject

import unnamed.CommonUtils
import unnamed.createSingleJsonObject

object WebSocketManager {

    private const val TAG = "WEBSOCKET_MANAGER"

    private const val SUCCESS   = "success"
    private const val EVENT     = "event"
    private const val REQUEST_ID= "request_id"
    private const val MESSAGE   = "message"
    const val DATA      = "data"

    const val WS_FAILURE = "WS_FAILURE"


    // ============================
    // INTERNAL FIELDS
    // ============================
    var webSocket: WebSocket? = null
    /**
     * Set to true only in onOpen and to false in onClosing and onFailure, which run on OkHttp's
     * listener thread.
     */
    private var connected = false

    /**
     * onResponse and savePkNotification read this, so init must run before any message arrives.
     * init assigns it before the logged-in check, so it is set even when no socket is opened.
     */
    private lateinit var dbLocal: DbLocal

    private var pk_user = 0
    private var email   = ""
    private var token   = ""

    var callback : WebSocketCallback? = null

    // ============================
    // RECONNECT
    // ============================

    private const val TIME_FIVE_SECONDS: Long = 5000
    private const val TIME_TEN_SECONDS: Long = 10000

    private val reconnectHandler = Handler(Looper.getMainLooper())
    /**
     * A reconnect reuses the user key, email and token captured by the last init call.
     */
    private val reconnectRunnable = Runnable { connect() }

    /**
     * Only disconnect sets this to false, and each connect sets it back to true.
     */
    private var shouldReconnect = true



    /**
     * Returns true if the WebSocket is currently connected.
     */
    fun isConnected(): Boolean {
        return connected
    }

    // ============================
    // INIT
    // ============================

    fun init(context: Context, callback: WebSocketCallback) {

        val dbQuery = DbQuery(context.applicationContext)
        dbLocal = DbLocal(context.applicationContext)

        pk_user = dbQuery.getFkUser()
        email   = dbQuery.getEmail()

        this.callback = callback

        val preferences = context.getPreferences()
        token = preferences.getString("key_token", "") ?: ""

        // A zero user key means nobody is logged in. The callback and token are still stored, but
        // no socket is opened.
        if (pk_user == 0) {
            Log.e(TAG, "WebSocketManager: User not logged in!")
            return
        }

        // Prevents a second socket when init is called again; after disconnect the reference is
        // null, so the next init connects anew.
        if (webSocket == null) {
            connect()
        }

    }


    // ============================
    // INTERNAL CONNECT
    // ============================
    private fun connect() {

        // Re-arms automatic reconnection on every attempt, undoing a previous disconnect.
        shouldReconnect = true

        try {

            val request = Request.Builder()
                .addHeader("X-Token", token)
                .addHeader("User-Id", pk_user.toString())
                .addHeader("Email", email)
                .addHeader("os", "android")
                .url(Services.URL_WEBSOCKET)
                .build()

            // newWebSocket returns at once, and the listener methods below run later on OkHttp's
            // thread.
            webSocket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)

                    Log.i(TAG, "onConnected()")
                    connected = true
                    callback?.onConnected()
                    // Removes any queued retry once a connection is open, so that retry cannot
                    // start another connect.
                    cancelReconnect()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    CommonUtils.logInfo("onMessage(): ", text, TAG)
                    onResponse(text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    super.onMessage(webSocket, bytes)
                    Log.i(TAG, "onMessage(): $bytes")
                    onResponse(bytes.toString())
                }

                // Only the state is recorded here and no reconnect is queued, so a close started
                // by the server leaves the socket down.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)

                    Log.i(TAG, "onDisconnected(): $code / $reason")
                    connected = false
                    callback?.onDisconnected(code, reason)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    super.onFailure(webSocket, t, response)

                    Log.i(TAG, "onFailure(): ${t.message}")
                    connected = false

                    response?.let {
                        Log.i(TAG, "onFailure(): ${it.code} / ${it.message}")
                    }

                    /**
                     * Forward the failure as a WS_FAILURE event
                     */
                    val message = JSONObject()
                        .put(SUCCESS, false)
                        .put(EVENT, WS_FAILURE)
                        .put(MESSAGE, t.message)
                        .put(DATA, JSONObject())

                    // Routed through onResponse like a server reply. Because success is false, the
                    // event switch is skipped, and because data has no request_id, only the global
                    // callback hears of it.
                    onResponse(message.toString())

                    // Each failure queues a retry three seconds later.
                    scheduleReconnect()
                }

            })

        } catch (e: RuntimeException) {
            CommonUtils.logError("WebSocketManager: Error initializing WebSocket: ", e.message, TAG)
        }

    }


    internal fun cancelReconnect() {
        reconnectHandler.removeCallbacks(reconnectRunnable)
    }


    // ============================
    // SEND MESSAGE TO SERVER
    // ============================
    @Throws(JSONException::class)
    fun sendRequest(
        event: String,
        table: String,
        entities: List<Any>,
        jsonData: JSONObject,
        listener: Services.OnFinished
    ) {
        // The id is echoed back by the server inside data and is what ties a reply to its
        // listeners.
        val requestId = UUID.randomUUID().toString()

        // Every entity gets its own ModelRequest under the same id, all sharing one listener. An
        // empty list still registers one entry with a null entity, so the reply can find the
        // listener.
        if (entities.isEmpty()) {
            PendingRequest.add(requestId, ModelRequest(table, null, listener))
        } else {
            for (entity in entities) {
                PendingRequest.add(requestId, ModelRequest(table, entity, listener))
            }
        }

        // 🔥 TIMEOUT GLOBAL PARA ESTE REQUEST
        scheduleRequestTimeout(requestId)

        // request_id is put first, so a request_id key inside jsonData would replace it, since
        // JSONObject.put overwrites.
        val data = createSingleJsonObject(REQUEST_ID, requestId)

        jsonData.keys().forEach { key ->
            data.put(key, jsonData.get(key))
        }

        val dataSend = JSONObject()
        dataSend.put(EVENT, event)
        dataSend.put(DATA, data)

        val ws = webSocket
        // OkHttp's send returns false when the socket is closing or closed or its outgoing queue
        // is full. A null reference means init never connected or disconnect ran.
        if (ws == null || !ws.send(dataSend.toString())) {
            PendingRequest.get(requestId)?.let { pending ->
                repeat(pending.size) {
                    PendingRequest.remove(requestId)
                }
            }
            // On a send failure the listener is called synchronously on the caller's thread,
            // whereas replies reach it on the main thread.
            listener.onFinish(false, "WebSocket not connected!")
            return
        }

        Log.d(TAG, "Sent: $dataSend")
    }


    // ============================
    // ON RESPONSE FROM SERVER
    // ============================
    internal fun onResponse(response: String) {

        try {

            val json    = JSONObject(response)
            // Missing fields fall back to defaults, so a reply without a success key is treated as
            // a failure, with an empty event and an empty data object.
            val success = json.optBoolean(SUCCESS, false)
            val event   = json.optString(EVENT, "")
            val message = json.optString(MESSAGE, "")
            val data    = json.optJSONObject(DATA) ?: JSONObject()

            savePkNotification(data, success)

            // Failed replies never reach the switch below, so nothing is written to dbLocal for
            // them.
            if (!success) {
                onCallback(false, event, message, data)
                return
            }

            when (event) {

                // These events only notify listeners and store nothing locally.
                WS_FAILURE,
                "restore-finished",
                "restore-progress",
                "restore-started",
                "aws-upload",
                "aws-upload-profile" -> {
                    onCallback(true, event, message, data)
                }

                "restore-failed" -> {
                    onCallback(true, event, message, data)
                }

                "user-password-validate" -> {
                    val isValid = data.optBoolean("valid", false)
                    // Here success comes from data.valid, so a successful reply carrying valid
                    // false reaches the listener as a failure.
                    onCallback(isValid, event, message, data)
                }

                "aws-public-url" -> {
                    onCallback(true, event, message, data)
                }

                // otros eventos que modifican la BD local
                else -> dbLocal.saveFromWebSocket(event, data) {
                    CommonUtils.logInfo("onResponse(): finished saving data: ", event, TAG)
                    onCallback(true, event, message, data)
                }
            }

        } catch (e: JSONException) {
            Log.e(TAG, "onResponse(): JSONException: ${e.message}")
            // Unparseable text yields a failure with empty data, so no pending request is resolved
            // and only the global callback sees it.
            onCallback(false, "", e.message ?: "", JSONObject())
        }

    }


    private fun savePkNotification(data: JSONObject, success: Boolean) {

        if (!success) return

        try {

            val pkNotification = data.optInt("pk_notification", 0)
            // A zero or missing value leaves the stored key as it is. For example, data
            // {"pk_notification":42} stores 42.
            if (pkNotification > 0) {

                val prefs = dbLocal.context.getPreferences().edit()
                prefs.putInt("pk_notification", pkNotification)
                prefs.apply()

            }

        } catch (e: Exception) {
            CommonUtils.logError("savePkNotification(): JSONException: ", e.message, TAG)
        }

    }


    private fun onCallback(success: Boolean, event: String, message: String, data: JSONObject) {

        Log.i(TAG, "onCallback()")

        // An empty id marks a message pushed by the server rather than a reply to sendRequest.
        val requestId = data.optString(REQUEST_ID, "")

        // Posted to the main looper, so listeners and the global callback run on the UI thread
        // whichever thread delivered the message.
        Handler(Looper.getMainLooper()).post {

            if (requestId.isNotEmpty()) {

                val pendingRequest = PendingRequest.get(requestId)

                if (pendingRequest != null) {

                    Log.i(TAG, "requestId found: $requestId")
                    Log.i(TAG, "PendingRequest: ${pendingRequest[0].entity}")
                    // Only the first entry's listener is called; sendRequest stores the same
                    // listener in every entry, so each request is answered once.
                    pendingRequest[0].listener.onFinish(success, message)

                    repeat(pendingRequest.size) {
                        PendingRequest.remove(requestId)
                    }

                } else {
                    Log.e(TAG, "No requestId found in PendingRequest!")
                }

            }

            // 🔔 Listener global
            callback?.onResponse(success, event, message, data)

        }

    }

    // ============================
    // AUTO RECONNECT
    // ============================

    internal fun scheduleReconnect() {
        if (shouldReconnect) {
            // Uses a fixed three-second delay. Each failure posts the same runnable again, so
            // several retries can be queued before one succeeds.
            reconnectHandler.postDelayed(reconnectRunnable, 3000L)
        }
    }


    private fun scheduleRequestTimeout(requestId: String) {
        // Ten seconds after sending, any entries still registered get a timeout failure. Every
        // entry's listener is called, so a request with three entities reports three timeouts to
        // its listener.
        Handler(Looper.getMainLooper()).postDelayed({

            val pendingRequest = PendingRequest.get(requestId)

            if (pendingRequest != null) {

                pendingRequest.forEach {
                    it.listener.onFinish(false, "Timeout waiting for response!")
                }

                PendingRequest.remove(requestId)
            }

        }, TIME_TEN_SECONDS)
    }


    fun disconnect() {
        // Cleared before closing, so a failure raised while closing does not queue a reconnect.
        // Code 1000 is the normal-closure status, and the null reference lets a later init connect
        // again.
        shouldReconnect = false
        cancelReconnect()

        webSocket?.close(1000, "Disconnected by the client!")
        webSocket = null
    }

}
