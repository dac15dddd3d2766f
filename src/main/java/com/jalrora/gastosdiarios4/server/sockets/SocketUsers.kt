/*
 * Sends user account requests to WebSocketManager.sendRequest under "user_accounts": disable,
 * logout, password update, password validation and profile update. The current user is read once
 * from DbQuery when the object is built. logout and passwordUpdate reuse it, so they reflect
 * whichever user was stored at construction time. Only passwordUpdate and update attach an entity;
 * the others pass null, which becomes an empty list.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * Datos del usuario.
 */

class SocketUsers(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_USERS"
    }

    /**
     * Captured once at construction. If no user is stored, logout and passwordUpdate put a null
     * pk_user, and org.json's put with a null value removes the key instead of storing it.
     */
    private val entityUser: EntityUser? = DbQuery(context).entityUser

    /**
     * Same wrapping as the other socket classes: a null entity yields an empty list, so
     * sendRequest always receives a list.
     */
    private fun send(
        event: String,
        entity: EntityUser?,
        jsonData: JSONObject,
        listener: OnFinished,
    ) {

        val actions: MutableList<Any> = ArrayList()
        if (entity != null) actions.add(entity)

        WebSocketManager.sendRequest(event, "user_accounts", actions, jsonData, listener)
    }

    /**
     * Desactiva una cuenta.
     */
    fun disable(pkUser: Int, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        // disable takes the user key from the caller rather than from the cached entityUser, so it
        // can target any pk_user.
        json.put("pk_user", pkUser)
        send("user-disable", null, json, listener)
    }

    /**
     * Hace el proceso de Logout.
     */
    fun logout(listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        json.put("pk_user", entityUser?.pk_user)
        // The device object comes from the inherited getJsonDevice, built from the context passed
        // in.
        json.put("device", getJsonDevice(context))
        send("user-logout", null, json, listener)
    }

    /**
     * Actualiza la contraseña del usuario.
     */
    fun passwordUpdate(email: String, password: String, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        json.put("pk_user", entityUser?.pk_user)
        json.put("email", email)
        json.put("password", password)
        // Attaches the cached entityUser, while email and password come from the caller and are
        // not checked against it.
        send("user-password-update", entityUser, json, listener)
    }

    /**
     * Valida la contraseña del usuario.
     */
    fun passwordValidate(email: String, password: String, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        json.put("email", email)
        json.put("password", password)
        // Validation sends only the credentials, with no user key and no entity.
        send("user-password-validate", null, json, listener)
    }

    /**
     * Actualización del usuario.
     */
    fun update(entity: EntityUser, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        json.put("record", entity.getJson("update"))
        send("user-update", entity, json, listener)
    }
}
