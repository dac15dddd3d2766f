/*
 * Builds JSON payloads for movement requests and passes each one to WebSocketManager.sendRequest
 * under the table name "table_movements", together with the affected entities and the caller's
 * listener. Single-record operations go through the private send helper, which wraps the entity in
 * a one-element list. Batch operations call sendRequest directly with the whole list. User and
 * subscription keys come from the local database, either through the first movement's fk_user or
 * through DbQuery, depending on the method.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SocketMovements(
    val context: Context
) : Services() {
    /**
     * Database handle used to look up the subscription and user rows that go into the
     * insertCreditInstallments and update payloads.
     */
    private val database = AppDB.getInstance(context)

    companion object { const val TAG = "SOCKET_MOVEMENTS" }

    /**
     * Sends every installment in one request, but the user key is taken from the first entity
     * only, so all entities are expected to share one fk_user. With an empty list, fk_user is 0
     * and the subscription lookup runs for 0. If no subscription row is found, fk_subscription is
     * sent as 0.
     */
    fun insertCreditInstallments(
        entities: List<EntityMovement>,
        pictureNames: List<String> = emptyList(),
        listener: OnFinished
    ) {
        val entity = entities.firstOrNull()

        val entityUser = entity?.fk_user ?: 0
        val entitySubscription: EntitySubscription? =
            database.daoSubscriptions()
                .getByFkUser(entityUser)

        val jsonMovements = JSONArray().apply {
            entities.forEach { put(it.getJson("insert", false)) }
        }
        // pictureNames defaults to empty, and that still sends a "pictures" key holding an empty
        // array.
        val jsonPictures = JSONArray().apply { pictureNames.forEach { put(it) } }

        val jsonData = JSONObject().apply {
            put("movements", jsonMovements)
            put("fk_user", entityUser)
            put("fk_subscription", entitySubscription?.pk_subscription ?: 0)
            put("pictures", jsonPictures)
        }
        WebSocketManager.sendRequest("credit-installments-insert", "table_movements", entities, jsonData, listener)
    }

    @Throws(JSONException::class)
    private fun send(function: String, entity: EntityMovement, jsonData: JSONObject, listener: OnFinished) {
        WebSocketManager.sendRequest(function, "table_movements", listOf(entity), jsonData, listener)
    }

    /**
     * Keys come from DbQuery, not from the entity. pk_movement must be non-null, or `!!` throws a
     * NullPointerException before anything is sent.
     */
    fun delete(entity: EntityMovement, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("id", entity.pk_movement!!)
            put("fk_subscription", DbQuery(context).getFkSubscription())
            put("fk_user", DbQuery(context).getFkUser())
        }
        send("movement-delete", entity, jsonData, listener)
    }

    /**
     * Only ids are sent, one per movement in list order. The user comes from the first movement (0
     * when the list is empty), while the subscription comes from DbQuery.
     */
    fun deleteMultiple(entities: List<EntityMovement>, listener: OnFinished) {
        val userId = entities.firstOrNull()?.fk_user ?: 0
        val subscriptionId = DbQuery(context).getFkSubscription()

        val jsonMovementIds = JSONArray().apply {
            entities.forEach { put(it.pk_movement!!) }
        }

        val jsonData = JSONObject().apply {
            put("ids", jsonMovementIds)
            put("fk_user", userId)
            put("fk_subscription", subscriptionId)
        }

        WebSocketManager.sendRequest("movement-delete-multiple", "table_movements", entities, jsonData, listener)
    }

    /**
     * Unlike update, the pictures object here carries only the names array.
     */
    fun insert(entity: EntityMovement, jsonPictures: JSONArray, listener: OnFinished) {
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("insert", false))
        val jsonObjectPictures = JSONObject()
        jsonObjectPictures.put("names", jsonPictures)
        jsonData.put("pictures", jsonObjectPictures)
        send("movement-insert", entity, jsonData, listener)
    }

    /**
     * entity.fk_user and the subscription's pk_subscription must both be non-null, or `!!` throws
     * before sending. pk_delete lists the picture keys to remove, sent alongside the new names.
     */
    fun update(entity: EntityMovement, jsonPictures: JSONArray, jsonPkPicturesDelete: JSONArray, listener: OnFinished) {
        val entityUser = database.daoUser().get(entity.fk_user)
        val entitySubscription = database.daoSubscriptions().getByFkUser(entity.fk_user)

        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("update", false))
        val jsonObjectPictures = JSONObject()
        jsonObjectPictures.put("email", entityUser.email)
        jsonObjectPictures.put("fk_user", entity.fk_user!!)
        jsonObjectPictures.put("fk_subscription", entitySubscription.pk_subscription!!)
        jsonObjectPictures.put("names", jsonPictures)
        jsonObjectPictures.put("pk_delete", jsonPkPicturesDelete)
        jsonData.put("pictures", jsonObjectPictures)
        send("movement-update", entity, jsonData, listener)
    }

    fun updateMultiple(
        entities: List<EntityMovement>,
        fkAccount: Int,
        fkCategory: Int?,
        fkSubcategory: Int?,
        listener: OnFinished
    ) {
        val entity = entities.firstOrNull()
        val fkUserId = entity?.fk_user ?: 0
        val fkSubscription = DbQuery(context).getFkSubscription()

        val jsonMovementIds = JSONArray().apply {
            entities.forEach { put(it.pk_movement!!) }
        }

        val jsonRecord = JSONObject().apply {
            put("ids", jsonMovementIds)
            put("fk_account", fkAccount)
            // org.json removes a key when put is given null, so JSONObject.NULL keeps the key
            // present with an explicit JSON null. For example, fkCategory = null sends
            // "fk_category": null.
            put("fk_category", fkCategory ?: JSONObject.NULL)
            put("fk_subcategory", fkSubcategory ?: JSONObject.NULL)
            put("fk_user", fkUserId)
            put("fk_subscription", fkSubscription)
        }

        val jsonData = JSONObject().apply {
            put("record", jsonRecord)
        }

        WebSocketManager.sendRequest("movement-update-multiple", "table_movements", entities, jsonData, listener)
    }
}
