/*
 * Builds picture payloads and sends them under "table_pictures" with an empty entity list. delete
 * takes every identifying field from its caller, while uploadProfile reads the current user
 * through DbQuery and adds the file content from getContent.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class SocketS3(
    val context: Context
) : Services() {

    companion object { const val TAG = "SOCKET_PICTURES" }

    @Throws(JSONException::class)
    private fun send(function: String, jsonData: JSONObject, listener: OnFinished) {
        WebSocketManager.sendRequest(function, "table_pictures", emptyList<Any>(), jsonData, listener)
    }

    /**
     * All identifying fields are passed in by the caller, and nothing is read from the database
     * here.
     */
    @Throws(JSONException::class)
    fun delete(email: String, name: String, pkPicture: Int, fkSubscription: Int, fkUser: Int, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("email", email)
            put("name", name)
            put("pk_picture", pkPicture)
            put("fk_subscription", fkSubscription)
            put("fk_user", fkUser)
        }
        send("aws-delete", jsonData, listener)
    }

    /**
     * entityUser may be null. Because org.json drops a key when put gets null, the email and name
     * keys are absent when there is no user, and name_delete is absent when nameDelete is null.
     */
    fun uploadProfile(file: File, nameDelete: String?, listener: OnFinished) {
        Log.i(TAG, "uploadProfile()")
        val entityUser = DbQuery(context).entityUser

        val jsonData = JSONObject().apply {
            put("email", entityUser?.email)
            put("name", entityUser?.photo_name)
            put("name_delete", nameDelete)
            put("content", getContent(file))
        }
        send("aws-upload-profile", jsonData, listener)
    }
}
