/*
 * Applies card rows received as JSON under "table_cards" to the local database through the shared
 * AppDB instance. insertDefault adds only the rows that have no local match, while updateList
 * hands every row to the update path. Both methods call onCallback once the batch database call
 * has returned.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class DbCard(val context: Context) : Services() {

    private val db = AppDB.getInstance(context)
    companion object {
        const val TAG = "DB_CARDS"
        const val TABLE_NAME = "table_cards"
        const val PK_KEY = "pk_card"
    }

    fun insertDefault(jsonData: JSONObject,
                      onCallback: () -> Unit) {

        val jsonArray: JSONArray = getArray(jsonData, TABLE_NAME)
        val list = ArrayList<EntityUserCards>()
        for (i in 0 until jsonArray.length()) {
            val json = getJsonObject(jsonArray, i)
            val data = EntityUserCards(json)
            // Looks up by both pk_user_card and fk_preference, so a card key stored under a
            // different preference still counts as new and is inserted.
            val entity = db.daoUserCards().get(data.pk_user_card, data.fk_preference)
            if (entity == null) {
                list.add(data)
            }
        }
        // One batch insert after the loop; if every row already exists, an empty list is still
        // passed to insertUserCards.
        db.insertUserCards(list)
        onCallback()
    }

    fun updateList(jsonData: JSONObject,
                 onCallback: () -> Unit) {

        val jsonArray = getArray(jsonData, TABLE_NAME)
        val list = ArrayList<EntityUserCards>()
        for (i in 0 until jsonArray.length()) {
            val json = getJsonObject(jsonArray, i)
            list.add(EntityUserCards(json))
        }
        // Unlike insertDefault, there is no existence check here, so rows with no local copy also
        // go to updateUserCards.
        db.updateUserCards(list)
        onCallback()
    }
}
