/*
 * Seeds the card catalogue with ten named cards, then seeds the user's card layout with one row
 * per card, and ends with a single onEnd call. insertAll writes the cards first and then hands off
 * to insertUserCards. That callback forwards to the caller's listener, so the card rows exist
 * before the user rows that point to them through fk_card. The preference and user keys come from
 * DbQuery once, at construction.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.entity.EntityCard
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services

class DbCards(private val context: Context) {

    companion object {
        const val TAG = "DB_CARDS"
    }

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

    /**
     * Derives both keys from the position. For example, position 0 gets pk_user_card 1 and
     * order_card 0, and insertUserCards passes fk_card 1 with it.
     */
    private fun getEntityUserCards(position: Int, fkCard: Int): EntityUserCards {
        val entity = EntityUserCards()
        entity.pk_user_card = (position + 1)
        entity.order_card = position
        entity.fk_card = fkCard
        entity.fk_preference = fkPreference
        entity.fk_user = fkUser
        entity.server_update = 1
        entity.shown = 1
        return entity
    }

    private fun insertUserCards(listener: Services.OnProcessed){
        // Only rows for the current preference key are checked, so the layout is seeded once per
        // preference.
        val list = database.daoUserCards().getList(fkPreference).toMutableList()
        if(list.isEmpty()){
            // The inclusive range 0..9 gives ten rows whose fk_card runs from 1 to 10, matching
            // the pk_card values seeded in insertAll.
            for(i in 0..9) list.add(getEntityUserCards(i, (i+1)))
            database.insertUserCards(list)
        }
        listener.onEnd()
    }

    fun insertAll(listener: Services.OnProcessed){
        Log.i(TAG, "insertAll()")
        var list = database.daoCards().getList()
        if(list.isEmpty()){
            // card_type runs from 0 to 9 alongside pk_card 1 to 10.
            list = listOf(
                getEntityCard(1, "buttons",                 0),
                getEntityCard(2, "balance",                 1),
                getEntityCard(3, "balance_previous",        2),
                getEntityCard(4, "flow_recent_days",        3),
                getEntityCard(5, "summary_by_category",     4),
                getEntityCard(6, "last_ten_movements",      5),
                getEntityCard(7, "last_thirty_days",        6),
                getEntityCard(8, "balance_accounts",        7),
                getEntityCard(9, "balance_debts",           8),
                getEntityCard(10, "balance_budgets",         9)
            )
            database.daoCards().insertAll(list)
        }
        // Runs even when cards already exist, so a preference with no user cards still gets its
        // layout.
        insertUserCards { listener.onEnd() }
    }
}
