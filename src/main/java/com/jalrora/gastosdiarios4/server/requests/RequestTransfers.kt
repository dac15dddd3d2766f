/*
 * Sends transfer requests (insert, update, delete) to the table-movements endpoint, where a
 * transfer is a pair of expense and income movements. Insert and update serialize the expense with
 * getJsonTransfer, passing the income account and both amounts, plus a pictures object, then send
 * it. The send callback goes to syncLocal, which rebuilds both movements from the response,
 * reconciles them through db.synchronizeTransfer, then adds and removes pictures as the response
 * lists them. Delete posts both movement keys, and on the server's answer DbDelete removes the
 * pair locally.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

class RequestTransfers(val context: Context) : Services() {
    /**
     * Shared database handle for picture and transfer writes and for the user and subscription
     * lookups in update.
     */
    private val db: AppDB = AppDB.getInstance(context)

    // Entries are either picture names attached to every given movement or picture records from the server
    fun insertPictures(jsonPictures: JSONArray, vararg entities: EntityMovement) {
        // An empty array does nothing.
        if (jsonPictures.length() > 0) {
            Log.i(TAG, "insertPictures()")
            for (i in 0 until jsonPictures.length()) {
                val element: Any = jsonPictures.get(i)
                // A string becomes one picture row per given movement, marked server_insert = 1
                // and linked to that movement's key and user. For example, 2 names and 2 movements
                // give 4 rows. With no movements passed, string entries insert nothing.
                if (element is String) {
                    for (entity in entities) {
                        val entityPicture: EntityPicture = EntityPicture()
                        entityPicture.name = element
                        entityPicture.server_insert = 1
                        entityPicture.fk_movement = entity.pk_movement
                        entityPicture.fk_user = entity.fk_user
                        db.insertPicture(entityPicture)
                    }
                } else if (element is JSONObject) {
                    val entityPicture: EntityPicture = EntityPicture(element)
                    // A server record is inserted only when no local picture has its key, so
                    // repeated syncs do not duplicate rows.
                    if (db.daoPictures().get(entityPicture.pk_picture) == null) {
                        db.insertPicture(entityPicture)
                    }
                }
            }
        }
    }

    private fun deletePictures(jsonArray: JSONArray) {
        // Each element is read as an int picture key and deleted. An empty array is a no-op.
        for (i in 0 until jsonArray.length()) {
            db.daoPictures().delete(jsonArray.getInt(i))
        }
    }


    fun delete(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        listener: OnFinished
    ) {
        Log.i(TAG, "delete()")
        val uploadRecord = JSONObject()
        // The request identifies the pair by both movement keys, plus the current subscription and
        // user keys from DbQuery.
        uploadRecord.put(PK_MOVEMENT_1, entityExpense.pk_movement.toInt())
        uploadRecord.put(PK_MOVEMENT_2, entityIncome.pk_movement.toInt())
        uploadRecord.put("fk_subscription", DbQuery(context).fkSubscription)
        uploadRecord.put("fk_user", DbQuery(context).fkUser)
        val params: JSONObject = getParams("transfer-delete", uploadRecord)
        // deleteTransfer gets a callback with the server message and an onDeleted action. The
        // callback removes both movements through DbDelete and runs onDeleted once that finishes.
        deleteTransfer(
            context,
            URL,
            params,
            { message, onDeleted ->
                DbDelete(context).transfer(entityExpense, entityIncome, message) { onDeleted() }
            },
            listener
        )
    }

    fun insert(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        jsonPictures: JSONArray,
        listener: OnFinished
    ) {
        Log.i(TAG, "insert()")
        val uploadRecord = JSONObject()
        // The "insert" mode passes null where update passes the income movement's key.
        uploadRecord.put(
            "record", entityExpense.getJsonTransfer(
                "insert",
                entityIncome.fk_account.toInt(), null, entityExpense.amount, entityIncome.amount
            )
        )
        // On insert the pictures object carries only the names. Update also sends email, user,
        // subscription and pk_delete.
        val picturesObject = JSONObject()
        picturesObject.put("names", jsonPictures)
        uploadRecord.put("pictures", picturesObject)
        val params: JSONObject = getParams("transfer-insert", uploadRecord)
        send(
            context,
            URL,
            params,
            { response, success ->
                syncLocal(entityExpense, entityIncome, response, success, listener)
            },
            listener
        )
    }

    fun update(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        jsonPictures: JSONArray,
        jsonPkPicturesDelete: JSONArray,
        listener: OnFinished
    ) {
        Log.i(TAG, "update()")
        // Both lookups use the expense's fk_user and are dereferenced with !! below. Update
        // therefore needs a local user row and subscription row for that user, or it throws a
        // NullPointerException.
        val entityUser: EntityUser? = db.daoUser().get(entityExpense.fk_user)
        val entitySubscription: EntitySubscription? =
            db.daoSubscriptions().getByFkUser(entityExpense.fk_user)
        val uploadRecord = JSONObject()
        uploadRecord.put(
            "record", entityExpense.getJsonTransfer(
                "update",
                entityIncome.fk_account.toInt(), entityIncome.pk_movement, entityExpense.amount,
                entityIncome.amount
            )
        )
        val picturesObject = JSONObject()
        picturesObject.put("email", entityUser!!.email)
        picturesObject.put("fk_user", entityExpense.fk_user.toInt())
        picturesObject.put("fk_subscription", entitySubscription!!.pk_subscription.toInt())
        picturesObject.put("names", jsonPictures)
        // Picture keys to remove. The server's own pk_delete list in the response is what
        // syncLocal deletes locally.
        picturesObject.put("pk_delete", jsonPkPicturesDelete)
        uploadRecord.put("pictures", picturesObject)
        val params: JSONObject = getParams("transfer-update", uploadRecord)
        send(
            context,
            URL,
            params,
            { response, success ->
                syncLocal(entityExpense, entityIncome, response, success, listener)
            },
            listener
        )
    }

    private fun syncLocal(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement, response: JSONObject, success: Boolean, listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            val dataJson: JSONObject = getJsonObject(response, "data")
            val movementExpenseJson: JSONObject = getJsonObject(dataJson, "movement_expense")
            val movementIncomeJson: JSONObject = getJsonObject(dataJson, "movement_income")
            val movementExpense: EntityMovement = EntityMovement(movementExpenseJson)
            val movementIncome: EntityMovement = EntityMovement(movementIncomeJson)
            // Gets the server and local versions of both movements. If it returns false, the
            // caller is told of the failure with the local-confirmation message and the method
            // returns early, skipping the picture changes and the final onFinish.
            if (!db.synchronizeTransfer(
                    movementExpense,
                    entityExpense,
                    movementIncome,
                    entityIncome
                )
            ) {
                val message: String =
                    context.getString(R.string.message_transfer_local_confirmation_failed)
                listener.onFinish(false, message)
                return
            }
            val jsonArrayTablePictures: JSONArray =
                getJsonArray(dataJson, "table_pictures")
            // No movements are passed, so only JSONObject entries (server picture records) have
            // any effect here.
            insertPictures(jsonArrayTablePictures)
            val pkPicturesDelete: JSONArray = getJsonArray(dataJson, "pk_delete")
            deletePictures(pkPicturesDelete)
        }
        // Reached on server failure and after a complete local sync.
        listener.onFinish(success, getMessage(response))
    }

    companion object {
        const val TAG = "REQUEST_TRANSFERS"
        /**
         * A getter, so the URL is rebuilt from URL_ROOT on each access.
         */
        val URL get() = "${Services.URL_ROOT}/table-movements"
        /**
         * JSON keys for the expense and income movement keys in the delete request.
         */
        const val PK_MOVEMENT_1 = "pk_movement_1"
        const val PK_MOVEMENT_2 = "pk_movement_2"

    }
}
