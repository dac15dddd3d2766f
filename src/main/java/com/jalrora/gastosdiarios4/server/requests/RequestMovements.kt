/*
 * Sends movement changes (single delete, bulk delete, insert, update, bulk update and credit
 * installments) to the table-movements endpoint and mirrors the outcome in the local database.
 * Each public operation builds a JSON request, hands it to RequestManager.send with three
 * callbacks (server response, error message, exception) and reports back through OnFinished. On a
 * successful single insert or update, syncLocal folds the server's returned rows into local
 * tables, first account, category and subcategory, then the movement itself, then pictures. When
 * the request produces an error message instead, most operations still apply the change locally
 * and report success, so local state can run ahead of the server.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

class RequestMovements(val context: Context) : Services() {

    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "REQUEST_MOVEMENTS"
        // A getter rather than a stored value, so the address is rebuilt from Services.URL_ROOT on
        // every access.
        val URL get() = "${Services.URL_ROOT}/table-movements"
    }


    //******************************************* Delete *******************************************

    fun delete(entity: EntityMovement, listener: OnFinished) {
        Log.i(TAG, "delete()")
        // Hands the request URL, the parameter builder and the local deletion step to the
        // inherited delete, which decides when deleteLocal runs.
        delete(context, URL, entity, ::getParamsDelete, ::deleteLocal, listener)
    }

    fun getParamsDelete(entity: EntityMovement): JSONObject {
        val params = JSONObject()
        params.put("event", "movement-delete")

        val paramsData = JSONObject()
        paramsData.put("id", entity.pk_movement.toInt())
        paramsData.put("fk_user", entity.fk_user.toInt())
        // The subscription key is read from local state through DbQuery rather than from the
        // movement, so it reflects the current session's subscription.
        paramsData.put("fk_subscription", DbQuery(context).fkSubscription) // Obtained locally
        params.put("data", paramsData)

        return params

    }

    fun deleteLocal(entity: EntityMovement, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "deleteLocal()")
        // serverDate may be null; it is passed through to DbDelete unchanged.
        DbDelete(context).movement(entity, serverDate) { onCallback() }
    }


    //************************************* Delete Multiple ****************************************

    fun deleteMultiple(entities: List<EntityMovement>, listener: OnFinished) {
        Log.i(TAG, "deleteMultiple() — ${entities.size} entities")
        val firstEntity = entities.firstOrNull()
        // An empty list yields fk_user 0, and a non-empty one takes the user from the first entity
        // only, so all entities are assumed to belong to that user.
        val fkUser = firstEntity?.fk_user ?: 0
        val fkSubscription = DbQuery(context).fkSubscription

        val idsArray = JSONArray()
        entities.forEach { idsArray.put(it.pk_movement.toInt()) }

        val paramsData = JSONObject()
        paramsData.put("ids", idsArray)
        paramsData.put("fk_user", fkUser)
        paramsData.put("fk_subscription", fkSubscription)

        val params = JSONObject()
        params.put("event", "movement-delete-multiple")
        params.put("data", paramsData)

        // Bulk events pass 5000 as the third argument where the single-record events in this class
        // pass 3000.
        RequestManager(context).send(
            URL, params, 5000,
            { response, success, message ->
                if (success) {
                    // The server's date is passed to DbDelete on the accepted path; the fallback
                    // paths pass null instead.
                    val serverDate = getString(getJsonObject(response, "data"), "server_date")
                    DbDelete(context).movementGroup(entities, serverDate) { listener.onFinish(true, message) }
                } else {
                    // A response that arrives but is not successful leaves local rows untouched,
                    // unlike the error and exception paths below.
                    listener.onFinish(false, message)
                }
            },
            { message ->
                // Delete locally even when the server did not accept the request
                DbDelete(context).movementGroup(entities, null) { listener.onFinish(true, message) }
            },
            { e ->
                DbDelete(context).movementGroup(entities, null) {
                    // Even after an exception the movements are removed locally and the listener
                    // receives true, with the exception text as the message.
                    listener.onFinish(true, "deleteMultiple(): ${e.message}")
                }
            }
        )
    }

    //******************************************* Insert *******************************************

    fun insert(entity: EntityMovement, jsonPictures: JSONArray, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val params = getParamsInsert(entity, jsonPictures)
        // Success goes through syncLocal without deleting old pictures; an error message stores
        // the picture names locally against this movement and still reports true; an exception
        // reports false with no local writes.
        RequestManager(context).send(
            URL, params, 3000,
            { response, success, _ -> syncLocal(entity, response, success, false, listener) },
            { message ->
                insertPictures(jsonPictures, entity)
                listener.onFinish(true, message)
            },
            { e -> listener.onFinish(false, "send(): ${e.message}") }
        )
    }

    /**
     * Any account, category or subcategory still flagged server_insert == 1 is bundled under
     * "pendings" so the server can create it together with the movement that refers to it.
     */
    fun getParamsInsert(entity: EntityMovement, jsonPictures: JSONArray): JSONObject {
        val entityAccount: EntityAccount? = db.daoAccounts().get(entity.fk_account)
        val entityCategory: EntityCategory? = db.daoCategories().get(entity.fk_category)
        val entitySubcategory: EntitySubCategory? = db.daoSubcategories().get(entity.fk_subcategory)

        // ✅ For backend previous (only with server_insert = 1)
        val pendings = JSONObject()

        // Add Previous account (only if server_insert = 1)
        val account = entityAccount?.takeIf { it.server_insert == 1 }?.apply {
            pendings.put("table_accounts", this.getJson("insert"))
        }

        // Add Previous category (only if server_insert = 1)
        val category = entityCategory?.takeIf { it.server_insert == 1 }?.apply {
            pendings.put("table_categories", this.getJson("insert"))
        }

        // Add subcategory (Only if server_insert == 1)
        val subcategory = entitySubcategory?.takeIf {it.server_insert == 1}?.apply {
            pendings.put("table_subcategories",
                this.getJson("insert", false))
        }


        // Record
        val jsonEntityMovements = entity.getJson("insert", false)

        // ✅ Picture names
        val jsonObjectPictures = JSONObject()
        // jsonPictures is sent as-is under "names"; insertPictures later treats its entries as
        // plain strings.
        jsonObjectPictures.put("names", jsonPictures)

        // Build a single JSON object.
        val paramsJsonObject = JSONObject()
        paramsJsonObject.put("record", jsonEntityMovements)
        paramsJsonObject.put("pictures", jsonObjectPictures)

        // Add only if pendings has something
        if (pendings.length() > 0) {
            // With nothing pending the "pendings" key is omitted entirely rather than sent as an
            // empty object.
            paramsJsonObject.put("pendings", pendings)
        }

        val params = getParams("movement-insert", paramsJsonObject)

        return params

    }

    /**
     * Handles two input shapes: picture names paired with a local movement, or full picture
     * objects from a server response with no movement given; other combinations are skipped
     * silently.
     */
    fun insertPictures(jsonPictures: JSONArray, entity: EntityMovement? = null) {
        // Validate.
        if (jsonPictures.length() < 1) return

        Log.i(TAG, "insertPictures()")

        // Iterate
        for (i in 0 until jsonPictures.length()) {
            val jsonObject = jsonPictures.get(i)

            // For example, a name "a.jpg" with an entity becomes a new local picture, while a
            // JSONObject passed with a non-null entity matches neither branch and is ignored.
            when {
                // Entity is provided, jsonObject is a picture name
                entity != null && jsonObject is String -> {
                    val entityPicture = EntityPicture().apply {
                        this.name = jsonObject
                        this.server_insert = 1
                        // server_insert = 1 flags the picture as not yet on the server, and it is
                        // tied to the movement's current local key.
                        this.fk_movement = entity.pk_movement // Local ID
                    }
                    db.insertPicture(entityPicture)
                }
                // Called from syncLocal(): jsonObject is JSONObject
                entity == null && jsonObject is JSONObject -> {
                    val entityPicture = EntityPicture(jsonObject)

                    // ✅ Verify duplicates (by pk_picture).
                    val existing = db.daoPictures().get(entityPicture.pk_picture)
                    // A server picture whose pk_picture already exists locally is not inserted
                    // again, so the same response can be replayed without duplicates.
                    if (existing == null) {
                        db.insertPicture(entityPicture)
                    }
                }
            }
        }
    }


    /**
     * deleteOldPictures is false when called from insert and true from update; the listener is
     * called once whether or not the response succeeded.
     */
    private fun syncLocal(entityLocal: EntityMovement,
    response: JSONObject, success: Boolean, deleteOldPictures: Boolean, listener: OnFinished) {
        Log.i(TAG, "syncLocal()")

        if (success) {
            val jsonData = getJsonObject(response, "data")
            val jsonEntityMovement = getJsonObject(jsonData, "table_movements")
            val entityMovement = EntityMovement(jsonEntityMovement)

            // Related tables are synced before the movement so that the server's account, category
            // and subcategory rows are present locally when the movement row is replaced.
            syncAccount(entityLocal, jsonData)
            syncCategory(entityLocal, jsonData)
            syncSubcategory(entityLocal, jsonData)
            // The server's version of the movement replaces the local one; entityLocal identifies
            // which local row is replaced.
            db.updateMovement(entityMovement, entityLocal)
            // Called without an entity, so each entry must be a picture object; plain names would
            // be skipped.
            insertPictures(getJsonArray(jsonData, "table_pictures"))

            if (deleteOldPictures) {
                // The keys listed under "pk_delete" in the response are removed locally, which
                // only the update flow requests.
                deletePictures(getJsonArray(jsonData, "pk_delete"))
            }
        }

        listener.onFinish(success, getMessage(response))

    }




    //******************************************* Update *******************************************

    fun update(entity: EntityMovement, jsonPictures: JSONArray, jsonPkPicturesDelete: JSONArray, listener: OnFinished) {
        Log.i(TAG, "update()")
        val params = getParamsUpdate(entity, jsonPictures, jsonPkPicturesDelete)
        // When the server cannot be reached with a result, updateLocal applies the change locally
        // and flags it for a later upload; an exception reports false without local changes.
        RequestManager(context).send(
            URL, params, 3000,
            { response, success, _ -> syncLocal(entity, response, success, true, listener) },
            { _ -> updateLocal(entity, jsonPictures, jsonPkPicturesDelete, listener) },
            { e -> listener.onFinish(false, "send(): ${e.message}") }
        )
    }

    private fun getParamsUpdate(entity: EntityMovement, jsonPictures: JSONArray, jsonPkPicturesDelete: JSONArray): JSONObject {

        // User and subscription are looked up by the movement's fk_user; the email and
        // subscription key go into the pictures block.
        val entityUser: EntityUser = db.daoUser().get(entity.fk_user)

        val entitySubscription : EntitySubscription = db.daoSubscriptions().getByFkUser(entity.fk_user)

        val entityAccount: EntityAccount? = db.daoAccounts().get(entity.fk_account)

        val entityCategory: EntityCategory? = db.daoCategories().get(entity.fk_category)

        val entitySubcategory: EntitySubCategory? = db.daoSubcategories().get(entity.fk_subcategory)

        // ✅ For backend previous (only with server_insert = 1)
        val pendings = JSONObject()

        // Add Previous account (only if server_insert = 1)
        val account = entityAccount?.takeIf { it.server_insert == 1 }?.apply {
            pendings.put("table_accounts", this.getJson("insert"))
        }

        // Add Previous category (only if server_insert = 1)
        val category = entityCategory?.takeIf { it.server_insert == 1 }?.apply {
            pendings.put("table_categories", this.getJson("insert"))
        }

        // Add subcategory (Only if server_insert == 1)
        val subcategory = entitySubcategory?.takeIf {it.server_insert == 1}?.apply {
            pendings.put("table_subcategories",
                this.getJson("insert", false))
        }

        // Built with the "update" action, unlike the "insert" action used for the pending related
        // rows above.
        val jsonEntityMovement = entity.getJson("update", false)

        val jsonObjectPictures = JSONObject()
        jsonObjectPictures.put("email", entityUser.email)
        jsonObjectPictures.put("fk_user", entity.fk_user.toInt())
        jsonObjectPictures.put("fk_subscription", entitySubscription.pk_subscription.toInt())
        jsonObjectPictures.put("names", jsonPictures)
        // Keys of pictures the user removed travel alongside the new names so the server can
        // delete them in the same request.
        jsonObjectPictures.put("pk_delete", jsonPkPicturesDelete)

        // Build a single JSON object.
        val paramsJsonObject = JSONObject()
        paramsJsonObject.put("record", jsonEntityMovement)
        paramsJsonObject.put("pictures", jsonObjectPictures)

        // Add only if pendings has something
        if (pendings.length() > 0) {
            paramsJsonObject.put("pendings", pendings)
        }

        val params = getParams("movement-update", paramsJsonObject)

        return params

    }

    /**
     * Only sends the request; no local rows are changed here on any path, and an error message is
     * still reported as success.
     */
    fun updateMultiple(
        entities: List<EntityMovement>,
        fkAccount: Int,
        fkCategory: Int?,
        fkSubcategory: Int?,
        listener: OnFinished
    ) {

        // Get data from call
        Log.i(TAG, "updateMultiple() — ${entities.size} entities")
        val firstEntity = entities.firstOrNull()
        // As in deleteMultiple, fk_user comes from the first entity, or 0 for an empty list.
        val fkUser = firstEntity?.fk_user ?: 0
        val fkSubscription = DbQuery(context).fkSubscription

        val idsArray = JSONArray()
        entities.forEach { idsArray.put(it.pk_movement.toInt()) }

        val paramsRecord = JSONObject()
        paramsRecord.put("ids", idsArray)
        paramsRecord.put("fk_account", fkAccount)
        // JSONObject.put with a null value removes the key in org.json, so JSONObject.NULL is used
        // to send an explicit null that clears the category.
        if (fkCategory != null)
            paramsRecord.put("fk_category", fkCategory)
        else
            paramsRecord.put("fk_category", JSONObject.NULL)

        if (fkSubcategory != null) {
            paramsRecord.put("fk_subcategory", fkSubcategory)
        } else {
            paramsRecord.put("fk_subcategory", JSONObject.NULL)
        }

        paramsRecord.put("fk_user", fkUser)
        paramsRecord.put("fk_subscription", fkSubscription)

        val paramsData = JSONObject()
        paramsData.put("record", paramsRecord)

        val params = JSONObject()
        params.put("event", "movement-update-multiple")
        params.put("data", paramsData)

        RequestManager(context).send(
            URL, params, 5000,
            { _, success, message -> listener.onFinish(success, message) },
            { message -> listener.onFinish(true, message) },
            { e -> listener.onFinish(false, "updateMultiple(): ${e.message}") }
        )
    }

    /**
     * Each element must be an integer picture key; getInt throws JSONException on a non-numeric
     * entry, stopping the loop partway.
     */
    fun deletePictures(jsonPkPictures: JSONArray) {

        for (i in 0 until jsonPkPictures.length()) {
            val delJsonObject = jsonPkPictures.getInt(i)
            db.daoPictures().delete(delJsonObject)
        }

    }

    //***************************** Accounts y Categories / Installments ***************************

    fun insertCreditInstallments(entities: List<EntityMovement>,
                                 pictureNames: List<String> = emptyList(),
                                 listener: OnFinished) {

        // Get data from call
        Log.i(TAG, "insertCreditInstallments()")

        val firstEntity = entities.firstOrNull()
        val fkUser = firstEntity?.fk_user ?: 0
        // Unlike the other bulk calls, the subscription key is looked up by user in the database,
        // with 0 when no subscription is found or the list is empty.
        val fkSubscription = db.daoSubscriptions().getByFkUser(fkUser)?.pk_subscription ?: 0

        // Movements array
        val movementsArray = JSONArray()
        // Every movement is serialized with the "insert" action; their order here matters because
        // syncLocalInstallments pairs server rows to local ones by position.
        entities.forEach { entity ->
            movementsArray.put(entity.getJson("insert", false))
        }

        // Picture names
        val picturesArray = JSONArray()
        pictureNames.forEach { name -> picturesArray.put(name) }

        val params = JSONObject()
        params.put("movements", movementsArray)
        params.put("fk_user", fkUser)
        params.put("fk_subscription", fkSubscription)
        params.put("pictures", picturesArray) // Temporal names array.
        // The request carries the movements, user, subscription and picture names directly, with
        // no "record" wrapper.
        val request = getParams("credit-installments-insert", params)

        // An error message reports true without writing anything locally; the movements keep
        // whatever state they already had.
        RequestManager(context).send(
            URL, request, 3000,
            { response, success, _ -> syncLocalInstallments(entities, response, success, listener) },
            { message -> listener.onFinish(true, message) },
            { e -> listener.onFinish(false, "insertCreditInstallments(): ${e.message}") }
        )

    }

    /**
     * An empty "table_accounts" object means the server sent no account, and nothing is changed.
     */
    private fun syncAccount(entity: EntityMovement, jsonData: JSONObject) {
        Log.i(TAG, "syncAccount()")
        val jsonEntityAccount = getJsonObject(jsonData, "table_accounts")
        // The local row is found through the movement's local fk_account, so this must run before
        // the movement is replaced by the server version.
        val entityAccount = db.daoAccounts().get(entity.fk_account)

        // Insert new account or update
        if (jsonEntityAccount.length() > 0) {

            // Create objects
            val insertAccount = EntityAccount(jsonEntityAccount)

            // Is update?
            if (entityAccount != null) {
                // An existing local account is replaced by the server copy, which may carry a
                // different key.
                db.updateAccount(insertAccount, entityAccount)
                Log.i(TAG, "Account updated!")
            }
            // Insert
            else {
                // Without a local match, the server account is inserted as a new row.
                db.insertAccount(insertAccount)
                Log.i(TAG, "Account inserted!")
            }

        } else Log.i(TAG, "No account to sync!")
    }

    /**
     * Same steps as syncAccount, keyed by the movement's fk_category and the "table_categories"
     * object.
     */
    private fun syncCategory(entity: EntityMovement, jsonData: JSONObject) {
        Log.i(TAG, "syncCategory()")
        val jsonEntityCategory = getJsonObject(jsonData, "table_categories")
        val entityCategory = db.daoCategories().get(entity.fk_category)

        // Insert new category or update
        if (jsonEntityCategory.length() > 0) {

            // Create objects
            val insertCategory = EntityCategory(jsonEntityCategory)

            // Is update?
            if (entityCategory != null) {
                db.updateCategory(insertCategory, entityCategory)
                Log.i(TAG, "Category updated!")
            }
            // Insert
            else {
                db.insertCategory(insertCategory)
                Log.i(TAG, "Category inserted!")
            }

        } else Log.i(TAG, "No category to sync!")
    }

    /**
     * Same steps as syncAccount, keyed by the movement's fk_subcategory and the
     * "table_subcategories" object.
     */
    private fun syncSubcategory(entity: EntityMovement, jsonData: JSONObject) {
        Log.i(TAG, "syncSubcategory()")
        val jsonEntitySubcategory = getJsonObject(jsonData, "table_subcategories")
        val entitySubcategory = db.daoSubcategories().get(entity.fk_subcategory)

        // Insert new subcategory or update
        if (jsonEntitySubcategory.length() > 0) {

            // Create objects
            val insertSubcategory = EntitySubCategory(jsonEntitySubcategory)

            // Is update?
            if (entitySubcategory != null) {
                db.updateSubcategory(insertSubcategory, entitySubcategory)
                Log.i(TAG, "Subcategory updated!")
            }
            // Insert
            else {
                db.insertSubcategory(insertSubcategory)
                Log.i(TAG, "Subcategory inserted!")
            }

        } else Log.i(TAG, "No subcategory to sync!")
    }

    private fun syncLocalInstallments(localEntities: List<EntityMovement>, response: JSONObject, success: Boolean, listener: OnFinished) {

        Log.i(TAG, "syncLocalInstallments()")

        if (success) {

            val jsonData = getJsonObject(response, "data")

            // Update each movement
            val jsonMovements = getJsonArray(jsonData, "table_movements")
            // Rows are matched by index; with 3 server rows and 4 local entities, count is 3 and
            // the fourth local movement stays unchanged.
            val count = minOf(jsonMovements.length(), localEntities.size)
            for (i in 0 until count) {
                val serverMovement = EntityMovement(jsonMovements.getJSONObject(i))
                db.updateMovement(serverMovement, localEntities[i])
            }

            // Update pictures
            val jsonPictures = getJsonArray(jsonData, "table_pictures")
            for (i in 0 until jsonPictures.length()) {
                val serverPicture = EntityPicture(jsonPictures.getJSONObject(i))
                // Pictures are matched by file name, so two local pictures sharing a name would
                // match the same lookup; server pictures with no local match are ignored.
                val localPicture = db.daoPictures().getByName(serverPicture.name)

                if (localPicture != null) {
                    // Passes the server key, the local key, the server's movement key and the
                    // name, so the local picture row can be switched to the server's identifiers.
                    db.daoPictures().recordSynchronized(
                        serverPicture.pk_picture,
                        localPicture.pk_picture,
                        serverPicture.fk_movement,
                        serverPicture.name
                    )
                    Log.i(TAG, "Picture synced: ${serverPicture.name} " +
                            "local=${localPicture.pk_picture} → server=${serverPicture.pk_picture}")
                }
            }
        }

        listener.onFinish(success, getMessage(response))

    }

    private fun updateLocal(entity: EntityMovement, jsonPictures: JSONArray,
        jsonPkPictures: JSONArray, listener: OnFinished) {

        Log.i(TAG, "updateLocal()")
        // server_update = 1 marks the movement as changed locally but not yet confirmed by the
        // server.
        entity.server_update = 1
        db.updateMovement(entity)
        insertPictures(jsonPictures, entity)
        // New names are stored before the removed keys are deleted; both use the arrays the caller
        // supplied for the server request.
        deletePictures(jsonPkPictures)
        // Reports success with an empty message even though the server never confirmed the change.
        listener.onFinish(true, "")
    }

}
