package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestUsers
import com.jalrora.gastosdiarios4.server.sockets.SocketUsers
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONObject
import unnamed.logInfoWithBoolean

/**
 * Service layer for user-related operations.
 * Sends each request either through the REST API or through the socket implementation.
 */
class ServiceUsers(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_USERS"
    }

    private val networkState = NetworkState(context)
    /**
     * Resolved once at construction and reused for every offline callback.
     */
    private val messageNotNetwork = context.getString(R.string.message_not_network)
    /**
     * Read once when the service is built: a preference `service` of 1 selects sockets, and any
     * other value or a missing preference selects REST. Changing the preference later does not
     * affect an existing instance.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * Disables a user account by ID.
     *
     * @param pkUser The primary key of the user to disable.
     * @param listener Callback for the result.
     */
    fun disable(pkUser: Int, listener: OnFinished) {
        logInfoWithBoolean("disable() - useSocket: ", TAG, useSocket)
        
        // Guarded by canSendRequest, the same check used by logout, passwordValidate and update.
        // Insert, search, recover and the password updates check networkState.isOnline instead.
        if (canSendRequest(context)) {
            if (useSocket) {
                val socketUsers = SocketUsers(context)
                socketUsers.disable(pkUser, listener)
            } else {
                val requestUsers = RequestUsers(context)
                requestUsers.disable(pkUser, listener)
            }
        } else {
            // When no request can be sent, the listener is called at once on the caller's thread
            // and nothing reaches the server.
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Inserts a new user.
     *
     * @param entity The user entity data.
     * @param jsonRegistration Optional registration-specific JSON data.
     * @param listener Callback for the search/user result.
     */
    fun insert(entity: EntityUser, jsonRegistration: JSONObject? = null, listener: OnSearchFinished) {
        // Insert always goes over REST; useSocket is only logged here.
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)
        
        if (networkState.isOnline) {
            val requestUsers = RequestUsers(context)
            requestUsers.insert(entity, jsonRegistration, listener)
        } else {
            // These offline values (false, message, false, 0, false) are the same ones search
            // reports, so callers can handle both results alike.
            listener.onSearch(false, messageNotNetwork, false, 0, false)
        }
    }

    /**
     * Logs out the current user.
     *
     * @param listener Callback for the result.
     */
    fun logout(listener: OnFinished) {
        logInfoWithBoolean("logout() - useSocket: ", TAG, useSocket)
        
        if (canSendRequest(context)) {
            if (useSocket) {
                val socketUsers = SocketUsers(context)
                socketUsers.logout(listener)
            } else {
                val requestUsers = RequestUsers(context)
                requestUsers.logout(listener)
            }
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Updates the current user's password.
     *
     * @param email User's email.
     * @param password New password.
     * @param listener Callback for the result.
     */
    fun passwordUpdate(email: String, password: String, listener: OnFinished) {
        logInfoWithBoolean("passwordUpdate() - useSocket: ", TAG, useSocket)
        
        // Checks isOnline rather than canSendRequest, but still chooses between socket and REST
        // like disable does.
        if (networkState.isOnline) {
            if (useSocket) {
                val socketUsers = SocketUsers(context)
                socketUsers.passwordUpdate(email, password, listener)
            } else {
                val requestUsers = RequestUsers(context)
                requestUsers.passwordUpdate(email, password, listener)
            }
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Updates a user's password after password recovery.
     *
     * @param email User's email.
     * @param password New password.
     * @param listener Callback for the result.
     */
    fun passwordUpdateAfterRecover(email: String, password: String, listener: OnFinished) {
        logInfoWithBoolean("passwordUpdateAfterRecover() - useSocket: ", TAG, useSocket)
        
        if (networkState.isOnline) {
            // Recovery always goes over REST, whatever useSocket says.
            val requestUsers = RequestUsers(context)
            requestUsers.passwordUpdateAfterRecover(email, password, listener)
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Validates a user's password.
     *
     * @param email User's email.
     * @param password Password to verify.
     * @param listener Callback for the result.
     */
    fun passwordValidate(email: String, password: String, listener: OnFinished) {
        logInfoWithBoolean("passwordValidate() - useSocket: ", TAG, useSocket)
        
        if (canSendRequest(context)) {
            if (useSocket) {
                val socketUsers = SocketUsers(context)
                socketUsers.passwordValidate(email, password, listener)
            } else {
                val requestUsers = RequestUsers(context)
                requestUsers.passwordValidate(email, password, listener)
            }
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Sends a recover request for a user.
     *
     * @param pkUser The user's primary key.
     * @param listener Callback for the result.
     */
    fun recover(pkUser: Int, listener: OnFinished) {
        logInfoWithBoolean("recover() - useSocket: ", TAG, useSocket)
        
        if (networkState.isOnline) {
            // Always REST; the socket layer has no recover call here.
            val requestUsers = RequestUsers(context)
            requestUsers.recover(pkUser, listener)
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }

    /**
     * Searches for a user by email.
     *
     * @param email User's email.
     * @param jsonRegistration Optional registration-specific JSON data.
     * @param listener Callback for the search/user result.
     */
    fun search(email: String, jsonRegistration: JSONObject? = null, listener: OnSearchFinished) {
        logInfoWithBoolean("search() - useSocket: ", TAG, useSocket)
        
        if (networkState.isOnline) {
            // Search always goes over REST, like insert.
            val requestUsers = RequestUsers(context)
            requestUsers.search(email, jsonRegistration, listener)
        } else {
            listener.onSearch(false, messageNotNetwork, false, 0, false)
        }
    }

    /**
     * Updates a user's profile data.
     *
     * @param entity User entity with updated data.
     * @param listener Callback for the result.
     */
    fun update(entity: EntityUser, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)
        
        if (canSendRequest(context)) {
            if (useSocket) {
                val socketUsers = SocketUsers(context)
                socketUsers.update(entity, listener)
            } else {
                val requestUsers = RequestUsers(context)
                requestUsers.update(entity, listener)
            }
        } else {
            listener.onFinish(false, messageNotNetwork)
        }
    }
}
