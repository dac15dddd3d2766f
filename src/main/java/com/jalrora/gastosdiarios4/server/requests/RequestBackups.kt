/*
 * Handles a user's backups on the server: listing them, creating one, restoring one, checking
 * restore progress and deleting all of them. Each request is an {event, data} object keyed by the
 * user's pk_user. It goes through RequestManager with one of the inherited timeout constants. The
 * success handler passes the server status through. The message-only and exception handlers always
 * report false, plus an empty list or a progress of 0 where the listener expects one. Every method
 * except restore first checks canSendRequest. When that check fails, it answers at once with the
 * no-network message and sends nothing.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackupFile
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONObject

@Suppress("FunctionName")
class RequestBackups(private val context: Context) : Services() {
    companion object {
        const val TAG = "REQUEST_BACKUPS"
        val URL get() = "${Services.URL_ROOT}/backups"

        /**
         * Key under which restoreProgress reads the progress value from the reply's data object.
         */
        const val PROGRESS = "progress"
        const val BACKUPS = "backups"
    }

    /**
     * Resolved once when the object is constructed and reused for every no-network answer.
     */
    private val messageNotNetwork = context.getString(R.string.message_not_network)

    /**
     * A null response gives an empty list. Otherwise, each object in the data array becomes one
     * ModelBackupFile built from its name, path and date, so a data array of two objects yields
     * two entries.
     */
    private fun getListModel(response: JSONObject?): List<ModelBackupFile> {
        return mutableListOf<ModelBackupFile>().also { list ->

            response?.let {

                val listObj = getJsonData(response)

                repeat(listObj.length()) {

                    val json = getJsonObject(listObj, it)

                    val backup = ModelBackupFile(
                        getString(json, "name"),
                        getString(json, "path"),
                        getString(json, "date")
                    )

                    list.add(backup)
                }

            }
        }
    }

    /**
     * Only the restore-backup event includes path in data. The other events pass "" and ignore it,
     * sending just pk_user from the local user.
     */
    private fun getParams(event: String, path: String): JSONObject {
        val json = JSONObject()
        json.put("event", event)

        val data = JSONObject()
        data.put("pk_user", DbQuery(context).getFkUser())

        if (event == "restore-backup") {
            data.put("path", path)
        }

        json.put("data", data)

        return json
    }

    // Obtiene la lista completa de respaldos disponibles.
    fun getList(listener: OnBackupFinished) {
        Log.i(TAG, "getList()")
        // When this check fails, the listener gets status false, the no-network message and an
        // empty list, and no request is sent.
        val status = canSendRequest(context)

        if (status) {
            val params = getParams("get-list-backups", "")

            RequestManager(context).send(
                URL,
                params,
                TIME_10_SECONDS,

                { response: JSONObject, status: Boolean, message: String ->
                    val list = getListModel(response)
                    // The list is built even when status is false. An empty or error reply just
                    // yields whatever the data array holds.
                    listener.onFinish(status, message, list)
                },

                { message: String ->
                    listener.onFinish(false, message, ArrayList())
                },

                { e: Exception ->
                    val message = "getList(): " + e.message
                    listener.onFinish(false, message, ArrayList())
                }
            )

        } else {
            listener.onFinish(false, messageNotNetwork, ArrayList())
        }
    }

    // Solicita la copia de seguridad del usuario en el servidor y la guarda.
    fun save(listener: OnFinished) {
        Log.i(TAG, "save()")
        val status = canSendRequest(context)

        if (status) {
            // Uses the 20-second timeout constant, as restore and deleteAll do, where getList uses
            // 10 seconds.
            val params = getParams("save-backup", "")

            RequestManager(context).send(
                URL,
                params,
                TIME_20_SECONDS,

                { response: JSONObject, status: Boolean, message: String ->
                    listener.onFinish(status, message)
                },

                { message: String ->
                    listener.onFinish(false, message)
                },

                { e: Exception ->
                    listener.onFinish(false, "save(): " + e.message)
                }
            )

        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /*
    Inicia la restauración del respaldo seleccionado en el servidor.
    */
    fun restore(path: String, listener: OnFinished) {
        Log.i(TAG, "restore()")

        // No canSendRequest check is made here, so a missing network shows up only through
        // RequestManager's message or exception handlers.
        val params = getParams("restore-backup", path)

        // The logged params include the backup path being restored.
        Log.i(TAG, "params: $params")

        RequestManager(context).send(
            URL,
            params,
            TIME_20_SECONDS,

            { response: JSONObject, status: Boolean, message: String ->
                Log.i(TAG, "response: $response")
                listener.onFinish(status, message)
            },

            { message: String ->
                listener.onFinish(false, message)
            },

            { e: Exception ->
                listener.onFinish(false, "restore(): " + e.message)
            }
        )
    }

    /* Consulta al servidor el progreso de la restauración del respaldo. */
    fun restoreProgress(pkUser: Int?, listener: OnRestoreProgress) {
        Log.i(TAG, "restoreProgress()")
        val status = canSendRequest(context)

        if (status) {
            val json = JSONObject()
            json.put("event", "restore-progress")

            val data = JSONObject()
            // A null pkUser is sent as 0.
            data.put("pk_user", pkUser ?: 0)

            json.put("data", data)

            RequestManager(context).send(
                URL,
                json,
                TIME_03_SECONDS,

                { response: JSONObject, status: Boolean, message: String ->
                    val data = getJsonObject(response, "data")
                    Log.i(TAG, data.toString())

                    // The progress value is read as an int from data. The failure handlers below
                    // report a progress of 0.
                    val progress = getInt(data, PROGRESS)
                    Log.i(TAG, "progress: $progress")
                    listener.onFinish(status, message, progress)
                },

                { message: String ->
                    listener.onFinish(false, message, 0)
                },

                { e: Exception ->
                    listener.onFinish(false, "restoreProgress(): " + e.message, 0)
                }
            )
        } else {
            // With no network the caller receives 0 progress and status false, the same as a
            // failed request.
            listener.onFinish(false, messageNotNetwork, 0)
        }
    }

    // Elimina todos los respaldos del usuario en el servidor.
    fun deleteAll(listener: OnFinished) {
        Log.i(TAG, "deleteAll()")
        val status = canSendRequest(context)

        if (status) {
            // Sends only pk_user, because getParams adds a path only for restore-backup.
            val params = getParams("delete-backups", "")

            RequestManager(context).send(
                URL,
                params,
                TIME_20_SECONDS,

                { response: JSONObject, status: Boolean, message: String ->
                    listener.onFinish(status, message)
                },

                { message: String ->
                    listener.onFinish(false, message)
                },

                { e: Exception ->
                    listener.onFinish(false, "deleteAll(): " + e.message)
                }
            )
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }
}
