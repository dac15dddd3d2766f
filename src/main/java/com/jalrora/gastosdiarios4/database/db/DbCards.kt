/*
 * Applies the user's card rows that the server sends as JSON, under "table_cards", to the local
 * AppDB database. Cards are matched by pk_user_card alone, so there is no merging of two rows as
 * in the account and budget handlers: a known id is updated in place and an unknown one is
 * inserted. syncArray caches the local ids in listCardIds for save, while insertArray and
 * insertDefault skip rows already present. Every public method ends by calling its callback or
 * listener.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

class DbCards(val context: Context): Services() {

    companion object {
        const val TAG = "DB_CARDS"
        const val TABLE_NAME = "table_cards"
        const val PK_KEY = "pk_card"
    }

    private val db: AppDB = AppDB.getInstance(context)
    /**
     * Holds the local card ids from the last syncArray; it starts empty, so sync relies on the
     * database exist check instead.
     */
    private var listCardIds = emptySet<Int?>()

    /**
     * The cached set is checked first and the exist query runs only when the id is missing from
     * it.
     */
    private fun save(entityServer: EntityUserCards) {
        if (listCardIds.contains(entityServer.pk_user_card)
            || db.daoUserCards().exist(entityServer.pk_user_card)) db.updateUserCard(entityServer)
        else db.insertUserCard(entityServer)
    }

    fun insertArray (jsonArray: JSONArray, listener: OnProcessed) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbCards.insertArray()")
            // Skips any id already stored locally; the set is not updated inside the loop, so an
            // id repeated within the array is queued twice.
            val listIds = db.daoUserCards().getList().map { it.pk_user_card }.toSet()
            val listCards = mutableListOf<EntityUserCards>()

            (0 until jsonArray.length()).forEach { index ->
                val entityServer = EntityUserCards(getJsonObject(jsonArray, index))
                if (!listIds.contains(entityServer.pk_user_card)) listCards.add(entityServer)
            }
            db.insertUserCards(listCards)
        }
        listener.onEnd()
    }

    fun insertDefault(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "insertDefault()")
            val jsonArray = getJsonArray(jsonData, "table_cards")
            val listCards = mutableListOf<EntityUserCards>()

            (0 until jsonArray.length()).forEach { index ->
                val jsonObject = getJsonObject(jsonArray, index)
                val entity =  EntityUserCards(jsonObject)

                // Each item costs one database query, and an item is skipped only when a row with
                // the same pk_user_card and fk_preference pair already exists.
                if (db.daoUserCards().get(entity.pk_user_card, entity.fk_preference) == null)
                    listCards.add(entity)
            }
            db.insertUserCards(listCards)
        }
        onCallback()
    }

    //Synchronize one item from Server
    fun sync(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "DbCards.sync()")
            val jsonObject = getJsonObject(jsonData, "table_cards")
            val entityServer = EntityUserCards(jsonObject)
            save(entityServer)
        }
        onCallback()
    }

    //Synchronize the whole array from server
    fun syncArray (jsonArray: JSONArray, onCallback: () -> Unit) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbCards.syncArray()")
            // Ids inserted during the loop are not added to the set; a repeated id in the same
            // array is still caught by the exist query.
            this.listCardIds = db.daoUserCards().getList().map { it.pk_user_card }.toSet()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                val entityServer = EntityUserCards(jsonObject)
                save(entityServer)
            }
        }
        onCallback()
    }

    /**
     * Sends every parsed card to updateUserCards with no existence check and no insert fallback.
     */
    fun updateList(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "updateList()")
            val jsonArray = getJsonArray(jsonData, "table_cards")
            val listCards = mutableListOf<EntityUserCards>()

            (0 until jsonArray.length()).forEach { index ->
                val jsonObject = getJsonObject(jsonArray, index)
                listCards.add(EntityUserCards(jsonObject))
            }
            db.updateUserCards(listCards)
        }
        onCallback()
    }

}
