/*
 * Sends movement inserts, updates and deletes to the server through RequestManager when
 * canSendRequest allows, and otherwise applies the same change to the local AppDb, flagged for a
 * later sync. Each public method builds its JSON with getParams and hands RequestManager three
 * callbacks. The success callback runs a sync method that copies server values into local rows.
 * The timeout callback falls back to the matching local method, and the error callback only
 * reports failure to the listener. Pictures go out as arrays of file names and come back as
 * table_pictures rows, stored only if their key is new.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.stream.Collectors

/**
 * fk_subscription is written into every EntityDeleted tracking row this class creates.
 */
class RequestMovement(private val context: Context, private val fk_subscription: Int): Services() {

    private val TAG = "REQUEST_MOVEMENT"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    /** INSERT */
    fun requestInsert(
        entity: EntityMovement,
        listPictures: List<String>,
        listener: OnSavedMovement) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val jsonImages = getJsonPictures(listPictures)
            val params = getParams(entity, "insert", jsonImages, null)
            // The success callback reports syncInsert's result, which is 0 when the response fails
            // successAndNotError. A timeout (its argument is ignored) saves the pictures locally
            // instead. An error reports pk 0 and stores nothing.
            requestManager.insert(
                params,
                { json, success, message ->
                    listener.onSave(success, message, syncInsert(entity, json))
                },
                { _ -> insertLocal(entity, listPictures, listener) },
                { error -> listener.onSave(false, "requestInsert(): $error", 0) }
            )
        } else insertLocal(entity, listPictures, listener)
    }

    /**
     * Only the picture rows are written here, each with server_insert = 1 and fk_movement taken
     * from entityLocal.pk_movement; the movement row itself is not inserted by this method, and
     * the listener receives whatever getPkMax returns.
     */
    private fun insertLocal(
        entityLocal: EntityMovement,
        fileNames: List<String>,
        listener: OnSavedMovement) {
        Log.i(TAG, "insertLocal()")
        val listSave = ArrayList<EntityPicture>()
        for (fileName in fileNames) {
            val entityPicture = EntityPicture()
            entityPicture.run {
                name = fileName
                server_insert = 1
                fk_movement = entityLocal.pk_movement
            }
            listSave.add(entityPicture)
        }
        // With no file names this inserts an empty list, and the listener is still called.
        appDb.daoPictures().insertAll(listSave)
        listener.onSave(true, "", appDb.daoMovements().getPkMax())
    }

    /**
     * Takes the server's copy of the movement from the response and lets appDb.updateMovement
     * reconcile it with the local entity, then adds the returned pictures; returns the server pk,
     * or 0 when successAndNotError rejects the response.
     */
    private fun syncInsert(entityLocal: EntityMovement, response: JSONObject): Int {
        Log.i(TAG, "syncInsert()")
        if (successAndNotError(response)) {
            val data = getJsonObject(response, "data")
            // Only index 0 of table_movements is read; any further rows are ignored.
            val jsonMovement = getJsonObject(getArray(data, "table_movements"), 0)
            val entityServer = EntityMovement(jsonMovement, false)
            Log.i(TAG, "entityServer: $entityServer")
            Log.i(TAG, "entityLocal: $entityLocal")
            appDb.updateMovement(entityServer, entityLocal)
            val jsonArrayPictures = getArray(data, "table_pictures")
            insertPictures(jsonArrayPictures)
            return entityServer.pk_movement
        }
        return 0
    }

    /** UPDATE */
    fun requestUpdate(
        entity: EntityMovement,
        listPictures: List<String>,
        listPkPicturesDelete: List<Int>,
        listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val jsonImages = getJsonPictures(listPictures)
            val jsonPkPicturesDelete = getJsonPkPicturesDelete(listPkPicturesDelete)
            val params = getParams(
                entity,
                "update",
                jsonImages,
                jsonPkPicturesDelete
            )
            // On a success flag, syncUpdate runs before the listener is called, so local rows are
            // already current when onFinish fires; a timeout falls back to updateLocal with the
            // same inputs.
            requestManager.update(
                params,
                { json, success, message ->
                    if (success) syncUpdate(json, entity, listPkPicturesDelete)
                    listener.onFinish(success, message)
                },
                { _ -> updateLocal(entity, listPictures, listPkPicturesDelete, listener) },
                { error -> listener.onFinish(false, "requestUpdate(): $error") }
            )
        } else updateLocal(entity, listPictures, listPkPicturesDelete, listener)
    }

    private fun updateLocal(
        entityMovement: EntityMovement,
        fileNameList: List<String>,
        listPkPicturesDelete: List<Int>,
        listener: OnFinished) {
        Log.i(TAG, "updateLocal()")
        // server_update = 1 marks the movement as changed while not synced with the server.
        entityMovement.server_update = 1
        appDb.updateMovement(entityMovement)
        for (fileName in fileNameList) {
            val entityPicture = getEntityPictureMovement(entityMovement, fileName)
            appDb.insertPicture(entityPicture)
        }
        // Each removed picture also gets a marked-for-delete row, so the deletion can be sent
        // later.
        deleteLocal(listPkPicturesDelete)
        listener.onFinish(true, "")
    }

    /**
     * Copies server_date from the first table_movements row and clears server_update. It then
     * deletes the requested pictures without writing tracking rows, unlike deleteLocal(list).
     * Finally it inserts returned pictures whose pk is not yet stored for this movement; for
     * example, with stored pks [4, 5] and a response holding 5 and 7, only 7 is inserted.
     */
    private fun syncUpdate(
        response: JSONObject,
        entityMovement: EntityMovement,
        listPkPicturesDelete: List<Int>?) {
        Log.i(TAG, "syncUpdate()")
        val data = getJsonObject(response, "data")
        val jsonArrayMovement = getArray(data, "table_movements")
        val jsonObjectMovement = getJsonObject(jsonArrayMovement,0)
        val jsonArrayPicture = getArray(data, "table_pictures")
        entityMovement.server_date = getString(jsonObjectMovement,"server_date")
        entityMovement.server_update = 0
        appDb.updateMovement(entityMovement)
        if (listPkPicturesDelete != null)
            appDb.daoPictures().delete(listPkPicturesDelete)

        // This list is read after the deletions above, so a just-deleted pk that the server still
        // returns would be inserted again.
        val listPkPictures = appDb.daoPictures().getList(entityMovement.pk_movement)
            .stream()
            .mapToInt { it.pk_picture }
            .boxed()
            .collect(Collectors.toList())

        for (i in 0 until jsonArrayPicture.length()) {
            val jsonObject = getJsonObject(jsonArrayPicture, i)
            val entityPicture = EntityPicture(jsonObject)
            // INSERT PICTURE IF NOT STORED YET
            if (!listPkPictures.contains(entityPicture.pk_picture))
                appDb.insertPicture(entityPicture)
        }
    }

    /** DELETE */
    fun requestDelete(entity: EntityMovement, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete", null, null)
            // Only a server-reported success skips the tracking row; a failure flag, a timeout or
            // no connection all record the delete for later, while the error callback leaves the
            // movement in place.
            requestManager.delete(params,
                { _, success, message ->
                    Log.i(TAG, "message: $message")
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut -> deleteLocal(entity, false, timeOut, listener) },
                { error -> listener.onFinish(false, "requestDelete(): $error") }
            )
        } else deleteLocal(entity, false, "", listener)
    }

    /**
     * When success is false, a table_movements tracking row is added unless one already exists for
     * this pk, so repeated attempts create no duplicates. The movement is then deleted in every
     * case, and the listener always gets true with the message passed through.
     */
    private fun deleteLocal(
        entityMovement: EntityMovement,
        success: Boolean,
        message: String,
        listener: OnFinished) {
        if (!success) {
            // INSERT TO TRACK DELETE
            if (appDb.daoMarkedForDelete()
                    .get("table_movements", entityMovement.pk_movement) == null) {
                val entityDeleted = EntityDeleted(
                    "table_movements",
                    "pk_movement",
                    entityMovement.pk_movement,
                    fk_subscription,
                    entityMovement.fk_user
                )
                appDb.daoMarkedForDelete().insert(entityDeleted)
            }
        }
        // DELETE MOVEMENT
        appDb.daoMovements().delete(entityMovement)
        listener.onFinish(true, message)
    }

    private fun getEntityPictureMovement(
        entityMovement: EntityMovement,
        fileName: String): EntityPicture {
        val entityPicture = EntityPicture()
        entityPicture.run {
            fk_movement = entityMovement.pk_movement
            name = fileName
            // Uses server_update = 1, whereas insertLocal marks its pictures with server_insert =
            // 1.
            server_update = 1
        }
        return entityPicture
    }

    private fun deleteLocal(listPkPicturesDelete: List<Int>) {
        for (i in listPkPicturesDelete.indices) {
            // Each picture row is read before it is deleted, because its fk_user is needed for the
            // tracking row.
            val entityPicture = appDb.daoPictures().get(listPkPicturesDelete[i])
            val entityDeleted = EntityDeleted(
                "table_pictures",
                "pk_picture",
                entityPicture.pk_picture,
                fk_subscription,
                entityPicture.fk_user
            )
            appDb.daoMarkedForDelete().insert(entityDeleted)
            appDb.daoPictures().delete(listPkPicturesDelete[i])
        }
    }

    /**
     * Pictures whose pk_picture is already stored are skipped, so replaying the same response adds
     * no duplicates.
     */
    private fun insertPictures(jsonArray: JSONArray) {
        Log.i(TAG, "insertPictures()")
        if (!isEmpty(jsonArray)) {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                val pk_picture = getInt(jsonObject, "pk_picture")
                if (appDb.daoPictures()[pk_picture] == null) {
                    val entityPicture = EntityPicture(jsonObject)
                    appDb.insertPicture(entityPicture)
                }
            }
        }
    }

    /** AUXILIARY */
    private fun getParams(
        entityMovement: EntityMovement,
        request: String,
        jsonPictures: JSONArray?,
        jsonPkPicturesDelete: JSONArray?): JSONObject {
        // The subscription is looked up through the movement's fk_account.
        val entitySubscription = appDb
            .daoSubscriptions()
            .getByFkAccount(entityMovement.fk_account)
        val subscriptionId: Int?
        val userId: Int?
        if (entitySubscription != null) {
            subscriptionId = entitySubscription.pk_subscription
            userId = entitySubscription.fk_user
        }
        else {
            subscriptionId = null
            userId = null
        }
        val params = JSONObject()
        try {
            params.run {
                put("request", request)
                put("database", "MAIN")
                put("option", "table_movements")
                // For insert and update, fk_subscription and fk_user are put even when no
                // subscription was found, and are then null.
                if (request == "insert" || request == "update") {
                    val dataObject = entityMovement.getJson(request, false)
                    dataObject.put("fk_subscription", subscriptionId)
                    dataObject.put("fk_user", userId)
                    put("data", dataObject)
                }
                else {
                    // A delete with no matching subscription is sent without a data object.
                    if (subscriptionId != null)
                        put("data", entityMovement.getJsonDelete(subscriptionId))
                }
                if (jsonPictures != null) put("pictures", jsonPictures)
                if (jsonPkPicturesDelete != null) put("pk_pictures_delete", jsonPkPicturesDelete)
            }
        } catch (e: JSONException) {
            // The partly built params object is still returned after an exception.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    /**
     * A null list yields an empty array, so insert and update always send a pictures key, possibly
     * empty.
     */
    private fun getJsonPictures(list: List<String>?): JSONArray {
        val jsonArray = JSONArray()
        if (list != null)
            for (filename in list) jsonArray.put(filename)
        return jsonArray
    }

    private fun getJsonPkPicturesDelete(listPkPictures: List<Int>?): JSONArray {
        val jsonArray = JSONArray()
        if (listPkPictures != null)
            for (fkPicture in listPkPictures) jsonArray.put(fkPicture)
        return jsonArray
    }
}
