/*
 * Forwards picture uploads, profile uploads, deletions and downloads to S3 clients after a
 * connectivity check. useSocket is fixed at construction from the stored preference, but only
 * uploadProfile and delete consult it; upload and download always use RequestS3. Calls that take a
 * listener report the not-network message when offline, while download signals offline by passing
 * null to its callback.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.graphics.Bitmap
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.others.RequestS3
import com.jalrora.gastosdiarios4.server.sockets.SocketS3
import java.io.File
import org.json.JSONException
import unnamed.logInfoWithBoolean

class ServiceS3(private val context: Context) : Services() {
    private val messageNotNetwork = context.getString(R.string.message_not_network)
    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        // A service value of 1 selects SocketS3 wherever useSocket is checked; a null preference
        // or any other value selects RequestS3.
        useSocket = preference != null && preference.service == 1
    }

    /**
     * useSocket is logged here but does not pick the client; this path always goes through
     * RequestS3.
     */
    fun upload(file: File, name: String, pkPictureDelete: Int, listener: OnFinished) {
        logInfoWithBoolean("upload() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            RequestS3(context).upload(file, name, pkPictureDelete, listener)
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun uploadProfile(file: File, nameDelete: String?, listener: OnFinished) {
        logInfoWithBoolean("uploadProfile() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketS3(context).uploadProfile(file, nameDelete, listener)
            } else {
                RequestS3(context).uploadProfile(file, nameDelete, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * The exception is declared for Java callers; the body itself builds no JSON and only hands
     * its five values and the listener to the chosen client.
     */
    @Throws(JSONException::class)
    fun delete(email: String, name: String, pkPicture: Int, fkSubscription: Int, fkUser: Int, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketS3(context).delete(email, name, pkPicture, fkSubscription, fkUser, listener)
            } else {
                RequestS3(context).delete(email, name, pkPicture, fkSubscription, fkUser, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * A null bitmap reaches the callback both when offline and whenever RequestS3 passes null, so
     * the value alone does not tell those two cases apart.
     */
    fun download(email: String, fileName: String, isProfile: Boolean, callback: (Bitmap?) -> Unit) {
        logInfoWithBoolean("download() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            RequestS3(context).download(email, fileName, isProfile) { bitmap ->
                callback(bitmap)
            }
        } else {
            // This runs directly on the caller's thread before download returns, whereas on the
            // network path the timing of the callback is up to RequestS3.
            callback(null)
        }
    }

    companion object {
        const val TAG = "SERVICE_S3"
    }
}
