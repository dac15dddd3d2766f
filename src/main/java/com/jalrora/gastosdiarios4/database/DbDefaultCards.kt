/*
 * Seeds a catalog of ten card definitions, then the per-preference rows that order and show them.
 * insertAll() fills the cards table if it is empty and only then calls insertUserCards(), so every
 * fk_card points to a card that has already been inserted. The caller's listener fires once, after
 * both steps, on the same thread.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityCard
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services

class DbDefaultCards(val context: Context) {

    /**
     * These are read once at construction; insertUserCards() uses them both to filter existing
     * rows and to stamp new ones.
     */
    private val fkPreference = DbQuery(context).fkPreference
    private val fkUser = DbQuery(context).fkUser
    private val database = AppDB.getInstance(context)

    private fun getEntityCard(pk_card: Int, name: String, card_type: Int): EntityCard {
        val entity = EntityCard()
        entity.pk_card = pk_card
        entity.name = name
        entity.card_type = card_type
        return entity
    }

    private fun getEntityUserCards(position: Int, fkCard: Int): EntityUserCards {
        val entity = EntityUserCards()
        // Position i becomes key i + 1 and order i; for example, i = 0 gives pk_user_card 1 and
        // order_card 0.
        entity.pk_user_card = position + 1
        entity.order_card = position
        entity.fk_card = fkCard
        entity.fk_preference = fkPreference
        entity.fk_user = fkUser
        entity.server_update = 1
        entity.shown = 1
        return entity
    }

    private fun insertUserCards(listener: Services.OnProcessed){

        val list = database.daoUserCards().getList(fkPreference).toMutableList()
        // Seeds only when this preference has no rows. It creates ten rows that link card i + 1 to
        // order i, all shown, so card 1 comes first and card 10 last.
        if (list.isEmpty()){
            for (i in 0..9){
                list.add(getEntityUserCards(i, i + 1))
            }
            database.insertUserCards(list)
        }
        listener.onEnd()

    }

    fun insertAll(listener: Services.OnProcessed) {
        Log.i(TAG, "insertAll()")
        if (database.daoCards().getList().isEmpty()) {
            // Card keys run from 1 to 10 with card_type 0 to 9, matching the fk_card values that
            // insertUserCards() generates.
            val list = listOf(
                getEntityCard(1, "buttons", 0),
                getEntityCard(2, "balance", 1),
                getEntityCard(3, "balance_previous", 2),
                getEntityCard(4, "flow_recent_days", 3),
                getEntityCard(5, "summary_by_category", 4),
                getEntityCard(6, "last_ten_movements", 5),
                getEntityCard(7, "last_thirty_days", 6),
                getEntityCard(8, "balance_accounts", 7),
                getEntityCard(9, "balance_debts", 8),
                getEntityCard(10, "balance_budgets", 9)
            )
            database.daoCards().insertAll(list)
        }
        // The lambda passed as OnProcessed forwards completion, so listener.onEnd() runs exactly
        // once, after the user cards have been checked.
        insertUserCards { listener.onEnd() }
    }

    companion object {
        const val TAG = "DB_DEFAULT_CARDS"
    }
}
