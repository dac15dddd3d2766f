/*
 * Sends create, update and delete operations for expense movements to the server through
 * RequestManager, and writes the Room tables directly when no request can be sent or the request
 * times out. Each public request method builds a JSON envelope with getParams. It then routes the
 * response, timeout and error callbacks to small handlers that call the sync or local helpers and
 * finally the caller's listener. Local fallbacks leave markers for later upload: server_insert or
 * server_update set to 1 on rows, and EntityDeleted rows for removed movements and pictures.
 * Successful update replies store the server date and reset server_update, while insert replies
 * store the server's movement and pictures.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fkSubscription is written into every EntityDeleted marker this class creates, while getParams
 * looks up its own subscription from the movement's account.
 */
class RequestMovement(private val context: Context, private val fkSubscription: Int) : Services() {

    private val TAG = "REQUEST_MOVEMENT"
    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)

    /**
     * When online, the server's reply only decides whether a deletion marker is kept; the local
     * row is removed on a response and on a timeout alike. A request error leaves the movement in
     * place and reports false.
     */
    fun requestDelete(entity: EntityMovement, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete", null, null)
            requestManager.delete(
                params,
                { response, success, message ->
                    onDeleteResponse(entity, listener, response, success, message)
                },
                { timeOut -> deleteLocalOnTimeout(entity, listener, timeOut) },
                { error -> notifyDeleteError(listener, error) }
            )
        } else {
            // Offline is treated as an unconfirmed delete, so a marker is queued.
            deleteLocal(entity, false, "", listener)
        }
    }

    private fun onDeleteResponse(
        entity: EntityMovement,
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // The response body is ignored here; only the success flag matters, and it decides whether
        // a marker is written.
        Log.i(TAG, "message: $message")
        deleteLocal(entity, success, message, listener)
    }

    private fun deleteLocalOnTimeout(
        entity: EntityMovement,
        listener: OnFinished,
        timeOut: String
    ) {
        deleteLocal(entity, false, timeOut, listener)
    }

    private fun notifyDeleteError(listener: OnFinished, error: Exception) {
        val message = "requestDelete(): $error"
        listener.onFinish(false, message)
    }

    /**
     * Any outcome other than a server-confirmed delete (a failed reply, a timeout or offline)
     * records an EntityDeleted row so the server delete can be sent later. The listener then gets
     * true with the server or timeout message.
     */
    private fun deleteLocal(
        entity: EntityMovement,
        success: Boolean,
        message: String,
        listener: OnFinished
    ) {
        if (!success) {
            // Mark the movement for deletion on the server unless it is already marked
            val deletedMovement = database.daoMarkedForDelete().get(
                "table_movements",
                entity.pk_movement
            )
            // The lookup keeps at most one marker per movement when the same pk is deleted again
            // before syncing.
            if (deletedMovement == null) {
                database.daoMarkedForDelete().insert(
                    EntityDeleted(
                        "table_movements",
                        "pk_movement",
                        entity.pk_movement.toInt(),
                        fkSubscription,
                        entity.fk_user
                    )
                )
            }
        }
        database.daoMovements().delete(entity)
        // Reports true even when success was false, because the local delete went through.
        listener.onFinish(true, message)
    }

    /**
     * Pictures are passed as image names. When online, the reply is synced and its movement key is
     * returned; on a timeout or offline only local picture rows are written.
     */
    fun requestInsert(
        entity: EntityMovement,
        listPictures: List<String>,
        listener: OnSavedMovement,
    ) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val jsonPictures = getJsonPictures(listPictures)
            val params = getParams(entity, "insert", jsonPictures, null)
            requestManager.insert(
                params,
                { response, success, message ->
                    onInsertResponse(entity, listener, response, success, message)
                },
                { timeOut ->
                    insertLocalOnTimeout(entity, listPictures, listener, timeOut)
                },
                { error -> notifyInsertError(listener, error) }
            )
        } else {
            insertLocal(entity, listPictures, listener)
        }
    }

    private fun onInsertResponse(
        entity: EntityMovement,
        listener: OnSavedMovement,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // pkMovement is 0 when the reply does not pass successAndNotError, and the listener still
        // gets the reply's own success flag alongside it.
        val pkMovement = syncInsert(entity, response)
        listener.onSave(success, message, pkMovement)
    }

    private fun insertLocalOnTimeout(
        entity: EntityMovement,
        listPictures: List<String>,
        listener: OnSavedMovement,
        timeOut: String
    ) {
        insertLocal(entity, listPictures, listener)
    }

    /**
     * Writes only EntityPicture rows, each flagged server_insert = 1 and linked through the
     * movement's local pk_movement; the movement row itself is not written here.
     */
    private fun insertLocal(
        entity: EntityMovement,
        listNameImages: List<String>,
        listener: OnSavedMovement,
    ) {
        Log.i(TAG, "insertLocal()")
        val listPictures = ArrayList<EntityPicture>()
        for (nameImage in listNameImages) {
            val entityPicture = EntityPicture()
            entityPicture.name = nameImage
            entityPicture.server_insert = 1
            entityPicture.fk_movement = entity.pk_movement
            listPictures.add(entityPicture)
        }
        //Bulk Insert
        database.daoPictures().insertAll(listPictures)
        // The key reported is daoMovements().pkMax, the highest movement key in the table, rather
        // than entity.pk_movement.
        listener.onSave(true, "", database.daoMovements().pkMax)
    }

    private fun notifyInsertError(listener: OnSavedMovement, error: Exception) {
        val message = "requestInsert(): $error"
        // 0 tells the caller that no movement key is available.
        listener.onSave(false, message, 0)
    }

    /**
     * listPictures holds new image names to add and listPkPicturesDelete holds picture keys to
     * remove; both go to the server together, or both are applied locally.
     */
    fun requestUpdate(
        entity: EntityMovement,
        listPictures: List<String>,
        listPkPicturesDelete: List<Int>,
        listener: OnFinished,
    ) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val jsonPictures = getJsonPictures(listPictures)
            val jsonPkPicturesDelete = getJsonPkPicturesDelete(listPkPicturesDelete)
            val params = getParams(
                entity,
                "update",
                jsonPictures,
                jsonPkPicturesDelete
            )
            requestManager.update(
                params,
                { response, success, message ->
                    onUpdateResponse(
                        entity,
                        listPkPicturesDelete,
                        listener,
                        response,
                        success,
                        message
                    )
                },
                { timeOut ->
                    updateLocalOnTimeout(
                        entity,
                        listPictures,
                        listPkPicturesDelete,
                        listener,
                        timeOut
                    )
                },
                { error -> notifyUpdateError(listener, error) }
            )
        } else {
            updateLocal(entity, listPictures, listPkPicturesDelete, listener)
        }
    }

    private fun onUpdateResponse(
        entity: EntityMovement,
        listPkPictures: List<Int>,
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // On a failed reply the database is left unchanged, and only the server's message is
        // passed on.
        if (success) {
            syncUpdate(response, entity, listPkPictures)
        }
        listener.onFinish(success, message)
    }

    private fun updateLocalOnTimeout(
        entity: EntityMovement,
        listPictures: List<String>,
        listPictureMovementDelete: List<Int>,
        listener: OnFinished,
        timeOut: String
    ) {
        updateLocal(entity, listPictures, listPictureMovementDelete, listener)
    }

    private fun notifyUpdateError(listener: OnFinished, error: Exception) {
        val message = "requestUpdate(): $error"
        listener.onFinish(false, message)
    }

    /**
     * server_update = 1 flags the movement as edited but not yet synced, and syncUpdate resets it
     * to 0 once the server confirms. New pictures get server_update = 1 too, and removed pictures
     * go through the marker overload of deleteLocal.
     */
    private fun updateLocal(
        entity: EntityMovement,
        listPictures: List<String>,
        listPkPicturesDelete: List<Int>,
        listener: OnFinished
    ) {
        //UPDATE MOVEMENT
        Log.i(TAG, "updateLocal()")
        entity.server_update = 1
        database.updateMovement(entity)
        //ADD PICTURES SELECTED
        for (picture in listPictures) {
            database.insertPicture(getEntityPictureMovement(entity, picture))
        }
        //DELETED PICTURES IN THE MOVEMENT
        deleteLocal(listPkPicturesDelete)
        listener.onFinish(true, "")
    }

    /**
     * Builds the envelope: the request name, database "MAIN", option "table_movements", a data
     * object and, when given, the picture arrays. For "insert" and "update" the data is the
     * movement's JSON plus the subscription and user found through the movement's fk_account. Any
     * other request name is handled as a delete. For example, requestInsert sends pictures but no
     * pk_pictures_delete, and requestDelete sends neither.
     */
    private fun getParams(
        entityMovement: EntityMovement,
        request: String,
        jsonPictures: JSONArray?,
        jsonPkPicturesDelete: JSONArray?
    ): JSONObject {
        val daoSubscription = database.daoSubscriptions()
        //Subscription
        val entitySubscription = daoSubscription.getByFkAccount(
            entityMovement.fk_account!!.toInt())
        val pkSubscription = entitySubscription?.pk_subscription
        val fkUser = entitySubscription?.fk_user
        //JSON Param
        val main = JSONObject()
        try {
            main.put("request", request)
            main.put("database", "MAIN")
            main.put("option", "table_movements")
            if (request == "insert" || request == "update") {
                val json = entityMovement.getJson(request, false)
                json.put("fk_subscription", pkSubscription)
                json.put("fk_user", fkUser)
                main.put("data", json)
            } else {
                //DELETE
                if (pkSubscription != null) {
                    // The data key is added only when a subscription exists for the account;
                    // otherwise the delete envelope has no data key.
                    main.put(
                        "data",
                        entityMovement.getJsonDelete(pkSubscription)
                    )
                }
            }
            if (jsonPictures != null) {
                main.put("pictures", jsonPictures)
            }
            if (jsonPkPicturesDelete != null) {
                main.put("pk_pictures_delete", jsonPkPicturesDelete)
            }
        } catch (e: JSONException) {
            // On a JSONException the error is captured, and the partly filled object is still
            // returned and sent.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return main
    }

    /**
     * Reads data.table_movements[0] as the server's copy of the movement, hands it together with
     * the local copy to updateMovement, and then adds server pictures not yet stored. For example,
     * a reply whose first movement has pk_movement 57 returns 57, and a reply that fails
     * successAndNotError returns 0 and writes nothing.
     */
    private fun syncInsert(entityLocal: EntityMovement, response: JSONObject?): Int {
        Log.i(TAG, "syncInsert()")
        var pkMovement = 0
        if (successAndNotError(response)) {
            val data = getJsonObject(response, "data")
            val arrayMovements = getArray(data, "table_movements")
            val jsonMovement = getJsonObject(arrayMovements, 0)
            val entityServer = EntityMovement(jsonMovement, false)
            Log.i(TAG, "entityServer: $entityServer")
            Log.i(TAG, "entityLocal: $entityLocal")
            database.updateMovement(entityServer, entityLocal)
            //Parse Pictures
            insertPictures(getArray(data, "table_pictures"))
            pkMovement = entityServer.pk_movement!!.toInt()
        }
        return pkMovement
    }

    /**
     * Runs only after a successful reply. It stores the server_date, resets server_update to 0,
     * deletes the requested picture rows, and adds each server picture whose pk_picture is not yet
     * local. For example, with local pictures 3 and 4 and a server reply listing 3, 4 and 9, only
     * 9 is inserted.
     */
    private fun syncUpdate(
        response: JSONObject?,
        entityLocal: EntityMovement,
        listPkPicturesDelete: List<Int>?
    ) {
        Log.i(TAG, "syncUpdate()")
        val data = getJsonObject(response, "data")
        val arrayMovements = getArray(data, "table_movements")
        val jsonMovement = getJsonObject(arrayMovements, 0)
        val arrayPictures = getArray(data, "table_pictures")
        //Movement
        entityLocal.server_date = getString(jsonMovement, "server_date")
        entityLocal.server_update = 0
        database.updateMovement(entityLocal)
        //Pictures
        if (listPkPicturesDelete != null) {
            database.daoPictures().delete(listPkPicturesDelete)
        }
        // Keys are read after the deletions above, and server pictures whose key is already in
        // this list are skipped.
        val listPkPicturesInDB = database.daoPictures().getList(entityLocal.pk_movement)
            .map { it.pk_picture }
        for (i in 0 until arrayPictures.length()) {
            val jsonPicture = getJsonObject(arrayPictures, i)
            val entityPicture = EntityPicture(jsonPicture)
            if (!listPkPicturesInDB.contains(entityPicture.pk_picture)) {
                database.insertPicture(entityPicture)
            }
        }
    }

    /**
     * A null list yields an empty array, so insert and update requests always carry a pictures
     * key, which may be empty.
     */
    private fun getJsonPictures(listPictures: List<String>?): JSONArray {
        val jsonArray = JSONArray()
        if (listPictures != null) {
            for (name in listPictures) {
                jsonArray.put(name)
            }
        }
        return jsonArray
    }

    /**
     * Works like getJsonPictures, so every update request carries pk_pictures_delete, which may be
     * empty.
     */
    private fun getJsonPkPicturesDelete(listPkPictures: List<Int>?): JSONArray {
        val jsonArray = JSONArray()
        if (listPkPictures != null) {
            for (pkPicture in listPkPictures) {
                jsonArray.put(pkPicture)
            }
        }
        return jsonArray
    }

    /**
     * Pictures added during an offline or timed-out update are flagged server_update = 1, whereas
     * insertLocal flags its pictures server_insert = 1.
     */
    private fun getEntityPictureMovement(
        entityMovement: EntityMovement,
        nameImage: String
    ): EntityPicture {
        val entityPicture = EntityPicture()
        entityPicture.fk_movement = entityMovement.pk_movement
        entityPicture.name = nameImage
        entityPicture.server_update = 1
        return entityPicture
    }

    /**
     * Each picture row is read before it is deleted, because its pk_picture and fk_user go into
     * the EntityDeleted marker. Unlike the movement overload, this one does not check for an
     * existing marker.
     */
    private fun deleteLocal(listPictureMovementDelete: List<Int>) {
        //MARK PICTURES TO DELETE INSIDE OF TABLE DELETED PICTURES
        val daoPictures = database.daoPictures()
        val daoDelete = database.daoMarkedForDelete()
        for (pkPicture in listPictureMovementDelete) {
            val entityPicture = daoPictures.get(pkPicture)
            daoDelete.insert(
                EntityDeleted(
                    "table_pictures",
                    "pk_picture",
                    entityPicture.pk_picture!!.toInt(),
                    fkSubscription,
                    entityPicture.fk_user
                )
            )
            daoPictures.delete(pkPicture)
        }
        //PICTURES HAVE BEEN MARKED TO DELETE
    }

    /**
     * Empty arrays are skipped. Otherwise each picture is inserted only when no local row has its
     * pk_picture, so a repeated reply adds nothing new.
     */
    private fun insertPictures(jsonArrayPictures: JSONArray) {
        Log.i(TAG, "insertPictures()")
        if (!isEmpty(jsonArrayPictures)) {
            val size = jsonArrayPictures.length()
            var pkPicture: Int
            for (i in 0 until size) {
                val jsonObject = getJsonObject(jsonArrayPictures, i)
                pkPicture = getInt(jsonObject, "pk_picture")
                if (database.daoPictures().get(pkPicture) == null) {
                    val picture = EntityPicture(jsonObject)
                    database.insertPicture(picture)
                }
            }
        }
    }

}
