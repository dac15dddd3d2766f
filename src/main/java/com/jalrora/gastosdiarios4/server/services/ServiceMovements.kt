/*
 * Sends movement changes, single or in batches, to the server through a socket or request client
 * chosen once per instance from the stored service preference. Each public method checks
 * canSendRequest(context), then passes its arguments, including picture JSON arrays and foreign
 * keys, unchanged to a fresh SocketMovements or RequestMovements. When sending is refused, the two
 * delete methods remove movements locally through DbDelete. Insert hands its pictures to
 * RequestMovements.insertPictures before reporting, and the remaining methods only report the
 * no-network message.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestMovements
import com.jalrora.gastosdiarios4.server.sockets.SocketMovements
import org.json.JSONArray

class ServiceMovements(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)
    /**
     * False when no preference is stored; fixed for this instance's lifetime.
     */
    private val useSocket = DbQuery(context).entityPreference?.service == 1

    //region [CRUD CONTROLLERS]
    fun delete(entity: EntityMovement, listener: OnFinished) {
        Log.i(TAG, "delete() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).delete(entity, listener)
            } else {
                RequestMovements(context).delete(entity, listener)
            }
        } else {
            DbDelete(context).movement(entity, null) { this.reportNoNetwork(listener) }
        }
    }

    fun deleteMultiple(entities: List<EntityMovement>, listener: OnFinished) {
        Log.i(TAG, "deleteMultiple() - useSocket: $useSocket, count: ${entities.size}")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).deleteMultiple(entities, listener)
            } else {
                RequestMovements(context).deleteMultiple(entities, listener)
            }
        } else {
            // An empty list is not filtered out; it reaches DbDelete.movementGroup as is, and the
            // listener is told only if movementGroup runs the lambda.
            DbDelete(context).movementGroup(entities, null) { this.reportNoNetwork(listener) }
        }
    }

    fun insert(entity: EntityMovement, jsonPictures: JSONArray, listener: OnFinished) {
        Log.i(TAG, "insert() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).insert(entity, jsonPictures, listener)
            } else {
                RequestMovements(context).insert(entity, jsonPictures, listener)
            }
        } else {
            // Runs before reportNoNetwork, so the picture call happens in the offline case even
            // though the movement itself is not sent; it goes to RequestMovements whatever
            // useSocket says.
            RequestMovements(context).insertPictures(jsonPictures, entity)
            this.reportNoNetwork(listener)
        }
    }

    /**
     * pictureNames defaults to an empty list, so callers without pictures may omit it; with no
     * network, this method saves nothing locally for the installments.
     */
    fun insertCreditInstallments(entities: List<EntityMovement>, pictureNames: List<String> = emptyList(), listener: OnFinished) {
        Log.i(TAG, "insertCreditInstallments() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).insertCreditInstallments(entities, pictureNames, listener)
            } else {
                RequestMovements(context).insertCreditInstallments(entities, pictureNames, listener)
            }
        } else {
            this.reportNoNetwork(listener)
        }
    }

    fun update(entity: EntityMovement, jsonPictures: JSONArray, jsonPkPicturesDelete: JSONArray, listener: OnFinished) {
        Log.i(TAG, "update() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).update(entity, jsonPictures, jsonPkPicturesDelete, listener)
            } else
                RequestMovements(context).update(entity, jsonPictures, jsonPkPicturesDelete, listener)
        } else
            this.reportNoNetwork(listener)
    }

    /**
     * fkAccount is required while fkCategory and fkSubcategory may be null; all three go to the
     * client unchanged, with no check here.
     */
    fun updateMultiple(entities: List<EntityMovement>, fkAccount: Int, fkCategory: Int?, fkSubcategory: Int?, listener: OnFinished) {
        Log.i(TAG, "updateMultiple() - useSocket: $useSocket, count: ${entities.size}")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketMovements(context).updateMultiple(entities, fkAccount, fkCategory, fkSubcategory, listener)
            } else {
                RequestMovements(context).updateMultiple(entities, fkAccount, fkCategory, fkSubcategory, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }
    //endregion

    //region [NETWORK AND MESSAGES CONTROLLERS]
    private fun reportNoNetwork(listener: OnFinished) =
        listener.onFinish(true, messageNotNetwork)
    //endregion

    companion object {
        const val TAG = "SERVICE_MOVEMENTS"
    }
}
