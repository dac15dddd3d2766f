/*
 * Treats a transfer as two EntityMovement records, an expense and an income, and sends both
 * together to WebSocketManager.sendRequest under "table_movements". delete sends only the two
 * movement keys, plus subscription and user keys taken from DbQuery. insert and update send one
 * record built by the expense entity's getJsonTransfer, which receives the income account and both
 * amounts. They also send a "pictures" object; update fills it with data read from the local
 * AppDB.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Transferencias
 */

class SocketTransfers(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_TRANSFERS"

        // Keys
        const val PK_MOVEMENT_1 = "pk_movement_1"
        const val PK_MOVEMENT_2 = "pk_movement_2"
    }

    /**
     * The entity list is passed straight through, with no wrapping, and every caller here supplies
     * exactly the two movements of the transfer, expense first.
     */
    private fun send(
        event: String,
        entities: List<EntityMovement>,
        jsonData: JSONObject,
        listener: OnFinished,
    ) {

        WebSocketManager.sendRequest(event, "table_movements", entities, jsonData, listener)
    }

    /**
     * Eliminar una transferencia.
     */
    fun delete(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        listener: OnFinished
    ) {

        // Parameters
        val json = JSONObject()
        // Both movements must already have primary keys; a null key throws before anything is
        // sent.
        json.put(PK_MOVEMENT_1, entityExpense.pk_movement!!)
        json.put(PK_MOVEMENT_2, entityIncome.pk_movement!!)
        // A separate DbQuery instance is created for each of the two lookups.
        json.put("fk_subscription", DbQuery(context).fkSubscription)
        json.put("fk_user", DbQuery(context).fkUser)

        send(
            "transfer-delete",
            listOf(entityExpense, entityIncome),
            json,
            listener)
    }

    /**
     * Guardar una transferencia.
     */
    fun insert(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        jsonPictures: JSONArray,
        listener: OnFinished
    ) {

        // Parameters
        val json = JSONObject()
        // The record is built from the expense entity; the income side contributes only its
        // account, its amount and, in update, its key. Insert passes null where update passes
        // entityIncome.pk_movement.
        json.put(
            "record",
            entityExpense.getJsonTransfer(
                "insert",
                entityIncome.fk_account!!,
                null,
                entityExpense.amount,
                entityIncome.amount))

        // Insert's pictures object holds only the names array, while update also adds email, user,
        // subscription and the keys to delete.
        val pictures = JSONObject()
        pictures.put("names", jsonPictures)
        json.put("pictures", pictures)

        send(
            "transfer-insert",
            listOf(entityExpense, entityIncome),
            json,
            listener)
    }

    /**
     * Actualizar una transferencia.
     */
    fun update(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        jsonPictures: JSONArray,
        jsonPkPicturesDelete: JSONArray,
        listener: OnFinished
    ) {

        // Parameters
        val db = AppDB.getInstance(context)
        // Both lookups use the expense's fk_user, so the user and subscription belong to the
        // expense's owner. Their email and pk_subscription are then read without a null check.
        val entityUser = db.daoUser().get(entityExpense.fk_user)
        val entitySubscription = db.daoSubscriptions().getByFkUser(entityExpense.fk_user)

        val json = JSONObject()
        json.put(
            "record",
            entityExpense.getJsonTransfer(
                "update",
                entityIncome.fk_account!!,
                entityIncome.pk_movement,
                entityExpense.amount,
                entityIncome.amount))

        val pictures = JSONObject()
        pictures.put("email", entityUser.email)
        // fk_user and pk_subscription use `!!`, so a missing key throws before the request is
        // sent.
        pictures.put("fk_user", entityExpense.fk_user!!)
        pictures.put("fk_subscription", entitySubscription.pk_subscription!!)
        pictures.put("names", jsonPictures)
        pictures.put("pk_delete", jsonPkPicturesDelete)
        json.put("pictures", pictures)

        send(
            "transfer-update",
            listOf(entityExpense, entityIncome),
            json,
            listener)
    }
}
